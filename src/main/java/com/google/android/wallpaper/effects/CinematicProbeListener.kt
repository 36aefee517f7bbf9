/*
 * Answers a probe request once the generation manager reports back. Under the handler's lock it
 * logs the task id and status, maps the status to a result code, and replies to the original
 * request with no error message.
 */
package com.google.android.wallpaper.effects

import android.app.wallpapereffectsgeneration.CinematicEffectResponse
import android.app.wallpapereffectsgeneration.WallpaperEffectsGenerationManager
import android.util.Log
import com.google.android.wallpaper.effects.utils.EffectResultUtils

/** Replies to a feature probe with the probe's result code (16, 32, 256, 5 or 2). */
internal class CinematicProbeListener(
    private val handler: WallpaperEffectsServiceRequestsHandler,
    private val request: EffectRequest,
) : WallpaperEffectsGenerationManager.CinematicEffectListener {
    override fun onCinematicEffectGenerated(response: CinematicEffectResponse) {
        // Taking the handler's lock keeps this reply in order with other work that takes the same
        // lock.
        synchronized(handler.lock) {
            Log.i(WallpaperEffectsService.TAG, "The cinematic effect response: taskId = " +
                    "${response.taskId}, status code = ${response.statusCode}")
            // The mapping is always asked with depth available, whatever the response holds.
            val resultCode = EffectResultUtils.getResultCode(response.statusCode, hasDepth = true)
            WallpaperEffectsServiceCompanion.replyToRequest(request, resultCode, handler.context, null)
        }
    }
}
