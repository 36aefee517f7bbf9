/*
 * Holds one effect request: the image, the effect type and the reply messenger.
 */
package com.google.android.wallpaper.effects

import android.net.Uri
import android.os.Messenger

internal class EffectRequest(
    val imageUri: Uri?,
    internal val effectType: Int,
    internal val clientMessenger: Messenger,
)
