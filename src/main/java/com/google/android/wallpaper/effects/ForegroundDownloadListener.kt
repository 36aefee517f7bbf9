/*
 * Finishes a model download request when the generation manager answers. Under the handler's lock
 * it clears the handler's downloading flag and replies with the success or failure code.
 */
package com.google.android.wallpaper.effects

import android.app.wallpapereffectsgeneration.CinematicEffectResponse
import android.app.wallpapereffectsgeneration.WallpaperEffectsGenerationManager
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.RESULT_MODEL_DOWNLOAD_FAILED
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.RESULT_MODEL_DOWNLOAD_SUCCESS

/** Replies to a model download with 512 on success, or 1024 with the download-failed message. */
internal class ForegroundDownloadListener(
    private val handler: WallpaperEffectsServiceRequestsHandler,
    private val request: EffectRequest,
) : WallpaperEffectsGenerationManager.CinematicEffectListener {
    override fun onCinematicEffectGenerated(response: CinematicEffectResponse) {
        synchronized(handler.lock) {
            // Only the exact OK status counts as success; any other status is a failure.
            val isOk = response.statusCode == CinematicEffectResponse.CINEMATIC_EFFECT_STATUS_OK
            val errorMessage =
                if (isOk) null else handler.context.getString(R.string.cinematic_download_failed)
            // The flag is cleared before the reply, under the same lock, so code that checks it
            // under that lock never sees a download still marked as running after its reply.
            handler.isDownloading = false
            WallpaperEffectsServiceCompanion.replyToRequest(
                request,
                if (isOk) RESULT_MODEL_DOWNLOAD_SUCCESS else RESULT_MODEL_DOWNLOAD_FAILED,
                handler.context,
                errorMessage)
        }
    }
}
