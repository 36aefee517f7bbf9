/*
 * Initializes Filament core, then loads the texture-utils JNI library.
 */
package com.google.android.filament.utils

import com.google.android.filament.Filament

object TextureUtils {
    fun init() {
        Filament.init()
        System.loadLibrary("filament-texture-utils-jni")
    }
}
