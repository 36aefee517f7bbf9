/*
 * Turns KTX image data into Filament objects through native code. Each create call passes the
 * engine's native pointer, the buffer, its remaining count and the sRGB flag to an external
 * function, then wraps the returned native handle in a Texture, Skybox or IndirectLight.
 * getSphericalHarmonics instead reads coefficients into an array that native code fills.
 */
package com.google.android.filament.utils

import com.google.android.filament.Engine
import com.google.android.filament.IndirectLight
import com.google.android.filament.Skybox
import com.google.android.filament.Texture
import java.nio.Buffer

object KTXLoader {
    class Options {
        /**
         * Passed unchanged to each native create call; false unless the caller sets it.
         */
        var srgb = false
    }

    fun createTexture(
        engine: Engine,
        buffer: Buffer,
        options: Options = Options()
    ): Texture {
        // The size is buffer.remaining(), so only data from the buffer's current position onward
        // is described.
        val nhandle = nCreateKTXTexture(engine.nativeObject, buffer, buffer.remaining(), options.srgb)
        return Texture(nhandle)
    }

    fun createSkybox(
        engine: Engine,
        buffer: Buffer,
        options: Options = Options()
    ): Skybox {
        val nhandle = nCreateSkybox(engine.nativeObject, buffer, buffer.remaining(), options.srgb)
        return Skybox(nhandle)
    }

    fun createIndirectLight(
        engine: Engine,
        buffer: Buffer,
        options: Options = Options()
    ): IndirectLight {
        val nhandle = nCreateIndirectLight(engine.nativeObject, buffer, buffer.remaining(), options.srgb)
        return IndirectLight(nhandle)
    }

    fun getSphericalHarmonics(buffer: Buffer): FloatArray? {
        // Native code fills this array in place; when it reports failure the array is dropped and
        // null is returned.
        val harmonics = FloatArray(27)
        val success = nGetSphericalHarmonics(buffer, buffer.remaining(), harmonics)
        return if (success) harmonics else null
    }

    private external fun nGetSphericalHarmonics(
        buffer: Buffer,
        size: Int,
        harmonics: FloatArray
    ): Boolean

    private external fun nCreateKTXTexture(
        engine: Long,
        buffer: Buffer,
        size: Int,
        srgb: Boolean
    ): Long

    private external fun nCreateSkybox(
        engine: Long,
        buffer: Buffer,
        size: Int,
        srgb: Boolean
    ): Long

    private external fun nCreateIndirectLight(
        engine: Long,
        buffer: Buffer,
        size: Int,
        srgb: Boolean
    ): Long
}
