/*
 * Answers a request while the download is being polled. Only an OK status ends the poll: the
 * handler stops counting as downloading, the request gets the success code, and the scheduled
 * executor is shut down.
 */
package com.google.android.wallpaper.effects

import android.app.wallpapereffectsgeneration.CinematicEffectResponse
import android.app.wallpapereffectsgeneration.WallpaperEffectsGenerationManager
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.RESULT_MODEL_DOWNLOAD_SUCCESS

/** On a probe answered OK while polling, replies 512 and stops the poller. */
internal class PollingProbeListener(
    private val handler: WallpaperEffectsServiceRequestsHandler,
    private val request: EffectRequest,
) : WallpaperEffectsGenerationManager.CinematicEffectListener {
    override fun onCinematicEffectGenerated(response: CinematicEffectResponse) {
        synchronized(handler.lock) {
            // Any other status is ignored, so no reply is sent and the executor keeps running.
            if (response.statusCode == CinematicEffectResponse.CINEMATIC_EFFECT_STATUS_OK) {
                handler.isDownloading = false
                WallpaperEffectsServiceCompanion.replyToRequest(
                    request, RESULT_MODEL_DOWNLOAD_SUCCESS, handler.context, null)
                // The reply goes out before the shutdown. The safe call skips this when the
                // handler has no executor.
                handler.mScheduledExecutorService?.shutdownNow()
            }
        }
    }
}
