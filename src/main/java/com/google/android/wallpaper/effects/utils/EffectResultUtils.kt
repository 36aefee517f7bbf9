package com.google.android.wallpaper.effects.utils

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
            // Code 1 shows no message and is also a usable result in canUseEffect.
            1 -> {
                null
            }
            6 -> {
                context.getString(R.string.cinematic_failed_image_format_not_suitable)
            }
            7 -> {
                context.getString(R.string.cinematic_failed_content_unsupported)
            }
            8 -> {
                context.getString(R.string.cinematic_failed_content_target_error)
            }
            9 -> {
                context.getString(R.string.cinematic_failed_cant_detect_depth)
            }
            10 -> {
                context.getString(R.string.cinematic_failed_cant_create_animation)
            }
            else -> {
                // Any code not listed here, including 2, falls back to the generic retry message.
                context.getString(R.string.cinematic_failed_try_again)
            }
        }

    /** Returns true if the effects enabled button should be activated, given [code]. */
    fun canUseEffect(code: Int): Boolean =
        when (code) {
            // Codes 2 and 6 keep the button off even though 6 has its own message.
            1,
            7,
            8,
            9,
            10 ->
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
                    1 -> {
                        // hasDepth picks the depth variant of each status. For example, code 6
                        // gives 256 with depth and 5 without.
                        if (hasDepth) 16 else 0
                    }
                    2 -> {
                        if (hasDepth) 32 else 2
                    }
                    6 -> {
                        if (hasDepth) 256 else 5
                    }
                    7, 8, 9, 10 -> {
                        // For codes 7 to 10 only hasAnimation matters. hasDepth is ignored.
                        if (hasAnimation) 128 else 5
                    }
                    else -> {
                        2
                    }
                }
        }
}
