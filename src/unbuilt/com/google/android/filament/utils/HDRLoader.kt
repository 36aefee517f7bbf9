package com.google.android.filament.utils

import com.google.android.filament.Engine
import com.google.android.filament.Texture
import java.nio.Buffer

object HDRLoader {

    /**
     * Options to control the creation of the texture.
     */
    class Options {
        /**
         * The internal format of the texture. The default is [Texture.InternalFormat.RGB16F].
         */
        var desiredFormat = Texture.InternalFormat.RGB16F
    }

    /**
     * Creates a Filament texture from a buffer containing the contents of an HDR image.
     *
     * @param engine Reference to the Filament Engine
     * @param buffer Buffer containing the encoded HDR file
     * @param options Optional options that controls the texture format
     *
     * @return Texture on success, null on error
     */
    fun createTexture(engine: Engine, buffer: Buffer,
            options: Options = Options()): Texture? {
        // The byte count is taken from the buffer's position to its limit, and the format is
        // passed as its enum ordinal, so the native side must use the same ordering.
        val nativeTexture = nCreateHDRTexture(engine.nativeObject, buffer,
                buffer.remaining(), options.desiredFormat.ordinal)
        // A native handle of 0 means decoding or texture creation failed.
        return if (nativeTexture == 0L) null else Texture(nativeTexture)
    }

    private external fun nCreateHDRTexture(
        engine: Long,
        buffer: Buffer,
        remaining: Int,
        format: Int
    ): Long
}
