package com.google.android.wallpaper.effects.utils

import android.app.wallpapereffectsgeneration.CinematicEffectResponse.CINEMATIC_EFFECT_STATUS_ANIMATION_FAILURE
import android.app.wallpapereffectsgeneration.CinematicEffectResponse.CINEMATIC_EFFECT_STATUS_CONTENT_TARGET_ERROR
import android.app.wallpapereffectsgeneration.CinematicEffectResponse.CINEMATIC_EFFECT_STATUS_CONTENT_TOO_FLAT
import android.app.wallpapereffectsgeneration.CinematicEffectResponse.CINEMATIC_EFFECT_STATUS_CONTENT_UNSUPPORTED
import android.app.wallpapereffectsgeneration.CinematicEffectResponse.CINEMATIC_EFFECT_STATUS_IMAGE_FORMAT_NOT_SUITABLE
import android.app.wallpapereffectsgeneration.CinematicEffectResponse.CINEMATIC_EFFECT_STATUS_NOT_READY
import android.app.wallpapereffectsgeneration.CinematicEffectResponse.CINEMATIC_EFFECT_STATUS_OK
import android.content.Context
import com.google.android.wallpaper.effects.R

/**
 * Static helper methods for wallpaper effects when returning [android.app.WallpaperManager]
 * operation results to perform different actions on DreamUi display, depending on processing status
 * and other conditions.
 */
object EffectResultUtils {

    /** Returns the corresponding error message to display, given [code], if a message should display. */
    fun getErrorMessage(
        code: Int,
        context: Context,
        useFallback: Boolean = false,
    ): String? =
        if (useFallback) context.getString(R.string.cinematic_failed_try_a_different_photo)
        else when (code) {
            // OK shows no message and is also a usable result in canUseEffect.
            CINEMATIC_EFFECT_STATUS_OK -> {
                null
            }
            CINEMATIC_EFFECT_STATUS_IMAGE_FORMAT_NOT_SUITABLE -> {
                context.getString(R.string.cinematic_failed_image_format_not_suitable)
            }
            CINEMATIC_EFFECT_STATUS_CONTENT_UNSUPPORTED -> {
                context.getString(R.string.cinematic_failed_content_unsupported)
            }
            CINEMATIC_EFFECT_STATUS_CONTENT_TARGET_ERROR -> {
                context.getString(R.string.cinematic_failed_content_target_error)
            }
            CINEMATIC_EFFECT_STATUS_CONTENT_TOO_FLAT -> {
                context.getString(R.string.cinematic_failed_cant_detect_depth)
            }
            CINEMATIC_EFFECT_STATUS_ANIMATION_FAILURE -> {
                context.getString(R.string.cinematic_failed_cant_create_animation)
            }
            else -> {
                // Any code not listed here, including NOT_READY, falls back to the generic retry
                // message.
                context.getString(R.string.cinematic_failed_try_again)
            }
        }

    /** Returns true if the effects enabled button should be activated, given [code]. */
    fun canUseEffect(code: Int): Boolean =
        when (code) {
            // NOT_READY and IMAGE_FORMAT_NOT_SUITABLE keep the button off even though the latter
            // has its own message.
            CINEMATIC_EFFECT_STATUS_OK,
            CINEMATIC_EFFECT_STATUS_CONTENT_UNSUPPORTED,
            CINEMATIC_EFFECT_STATUS_CONTENT_TARGET_ERROR,
            CINEMATIC_EFFECT_STATUS_CONTENT_TOO_FLAT,
            CINEMATIC_EFFECT_STATUS_ANIMATION_FAILURE ->
                true
            else -> false
        }

    /** Maps the effects result code and the given conditions to a DreamUi status code. */
    fun getResultCode(
        effectsResultCode: Int,
        hasDepth: Boolean = false,
        hasAnimation: Boolean = false,
        disabled: Boolean = false,
    ): Int =
        when {
            // disabled overrides the result code and both flags.
            disabled -> 1
            else ->
                when (effectsResultCode) {
                    CINEMATIC_EFFECT_STATUS_OK -> {
                        // hasDepth picks the depth variant of each status. For example,
                        // IMAGE_FORMAT_NOT_SUITABLE gives 256 with depth and 5 without.
                        if (hasDepth) 16 else 0
                    }
                    CINEMATIC_EFFECT_STATUS_NOT_READY -> {
                        if (hasDepth) 32 else 2
                    }
                    CINEMATIC_EFFECT_STATUS_IMAGE_FORMAT_NOT_SUITABLE -> {
                        if (hasDepth) 256 else 5
                    }
                    CINEMATIC_EFFECT_STATUS_CONTENT_UNSUPPORTED,
                    CINEMATIC_EFFECT_STATUS_CONTENT_TARGET_ERROR,
                    CINEMATIC_EFFECT_STATUS_CONTENT_TOO_FLAT,
                    CINEMATIC_EFFECT_STATUS_ANIMATION_FAILURE -> {
                        // For these statuses only hasAnimation matters. hasDepth is ignored.
                        if (hasAnimation) 128 else 5
                    }
                    else -> {
                        2
                    }
                }
        }
}
