/*
 * Turns an incoming Message into an EffectRequest. It reads the reply messenger, the effect type
 * in arg1 and, for fromMessage, an image Uri from the data bundle. Both methods return null when
 * the message has no replyTo or no data bundle. Both throw IllegalArgumentException for any effect
 * type other than the cinematic one, but fromMessage does so only once an image Uri is present.
 */
package com.google.android.wallpaper.effects

import android.net.Uri
import android.os.Message
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.STATUS_CINEMATIC_GENERATE

internal object EffectRequestCompanion {
    fun fromMessage(message: Message): EffectRequest? {
        var imageUri: Uri? = null
        // Without a reply messenger or a bundle nothing can be answered, so the message yields no
        // request.
        if (message.replyTo == null || message.data == null) return null
        if (message.data.containsKey("com.google.android.wallpaper.effects.wallpaper_image")) {
            imageUri = message.data.getParcelable("com.google.android.wallpaper.effects.wallpaper_image")
        }
        // A message with no image Uri falls through to null, and the effect type is never checked.
        if (imageUri != null) {
            if (message.arg1 == STATUS_CINEMATIC_GENERATE) {
                return EffectRequest(
                    imageUri = imageUri,
                    effectType = message.arg1,
                    clientMessenger = message.replyTo
                )
            } else {
                throw IllegalArgumentException("Invalid effect type.")
            }
        }
        return null
    }

    /**
     * Used for model download, where no image is involved; the request carries a null imageUri.
     */
    fun fromMessageWithNoImageUri(message: Message): EffectRequest? {
        if (message.replyTo == null || message.data == null) return null
        if (message.arg1 == STATUS_CINEMATIC_GENERATE) {
            return EffectRequest(
                imageUri = null,
                effectType = message.arg1,
                clientMessenger = message.replyTo
            )
        } else {
            throw IllegalArgumentException("Invalid effect type.")
        }
    }
}
