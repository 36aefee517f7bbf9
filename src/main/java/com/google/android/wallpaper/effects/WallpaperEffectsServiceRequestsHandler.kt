/*
 * Serves the cinematic wallpaper effect for the one image Uri this Handler was built with.
 * handleMessage dispatches on message.what; requests for that image, probes and model downloads
 * are launched in the coroutine scope, while cancel, interrupt and clear act at once. Generation
 * and probe requests go to WallpaperEffectsGenerationManager, whose answers arrive on a
 * single-thread executor. A successful answer is parsed into cinematic assets that are cached as
 * the preview through CinematicAssetsFileManager, and every outcome is reported back with
 * WallpaperEffectsServiceCompanion. State shared between these paths is interruptGeneration, which
 * drops late generation results, and the download flag with its start time, which drives a
 * scheduled polling task.
 */
package com.google.android.wallpaper.effects

import android.app.wallpapereffectsgeneration.CinematicEffectRequest
import android.app.wallpapereffectsgeneration.CinematicEffectResponse
import android.app.wallpapereffectsgeneration.WallpaperEffectsGenerationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.util.Log
import android.util.Size
import android.view.WindowManager

import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.CINEMATIC_MAX_IMAGE_RATIO
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.CINEMATIC_MIN_IMAGE_DIMEN
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.MAX_ORIGINAL_BITMAP_DIMEN
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.MAX_THUMBNAIL_BITMAP_DIMEN
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.MSG_CANCEL_EFFECT
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.MSG_CHECK_FEATURE_AVAILABLE
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.MSG_CLEAR_WALLPAPER
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.MSG_IGNORED
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.MSG_INTERRUPT_EFFECT
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.MSG_REQUEST_DOWNLOAD_MODEL
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.MSG_REQUEST_EFFECT_FOR_IMAGE
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.MSG_RESUME_WALLPAPER
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.POLL_DOWNLOAD_STATUS_DELAY_SECONDS
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.REQUEST_BITMAP_MAX_DIMEN
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.RESULT_CODE_OK
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.RESULT_FAILED
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.RESULT_FOUND_PERSISTENT_ASSETS
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.RESULT_MODEL_DOWNLOADING
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.RESULT_MODEL_DOWNLOAD_FAILED
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.STATUS_CINEMATIC_GENERATE
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.TIMEOUT_DOWNLOADING_MODEL_IN_MS
import com.google.android.wallpaper.effects.cinematic.CinematicEngine
import com.google.android.wallpaper.effects.cinematic.assets.CinematicAssetsFileManager
import com.google.android.wallpaper.effects.cinematic.assets.CinematicAssetsParser
import com.google.android.wallpaper.effects.utils.BitmapUtils
import com.google.android.wallpaper.effects.utils.EffectResultUtils

import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * This is for internal communication handling. It will take the incoming {@link Message}, consume it
 * and reply if necessary.
 */
internal class WallpaperEffectsServiceRequestsHandler(
    val context: Context,
    private val scope: CoroutineScope,
    private val imageUri: Uri,
) : Handler() {
    /**
     * Nullable: uses at 266 and 278 skip the call when it is absent, and processRequest replies
     * with a failure instead.
     */
    private val effectManager = context.getSystemService(WallpaperEffectsGenerationManager::class.java)
    private val cinematicAssetsFileManager = CinematicAssetsFileManager(context)
    /**
     * Held by the generation callback while it checks interruptGeneration, recycles the request
     * bitmap and handles the response.
     */
    val lock = Any()
    /**
     * Set when a cancel message arrives, so pending generation results are dropped, and cleared by
     * the next request for the image.
     */
    var interruptGeneration = false
        private set
    /**
     * Set by startForegroundDownload. The polling task clears it on timeout, and it stops polling
     * whenever it finds the flag false.
     */
    var isDownloading = false
    /**
     * Start time of the current download in wall-clock milliseconds, read by
     * isModelDownloadingTimeOut.
     */
    private var downloadStartTime: Long = 0L
    /**
     * At most one polling scheduler is kept here, because keepPollingStatus shuts the previous one
     * down before replacing it.
     */
    var mScheduledExecutorService: ScheduledExecutorService? = null
        private set
    /** Every answer from the generation manager runs on this one thread. */
    private val callbackExecutor = Executors.newSingleThreadExecutor()

    override fun handleMessage(message: Message) {
        when (message.what) {
            MSG_REQUEST_EFFECT_FOR_IMAGE -> {
                val request = EffectRequestCompanion.fromMessage(message)
                // Only requests about this handler's image are served. A missing request or a
                // different Uri goes to the base Handler, and the client gets no reply.
                if (request != null && imageUri == request.imageUri) {
                    // Cleared before launching so a cancel from an earlier request does not drop
                    // this generation's result.
                    interruptGeneration = false
                    scope.launch {
                        processRequest(request)
                    }
                } else {
                    super.handleMessage(message)
                }
            }

            // Interrupt and cancel are handled the same way. Both mark generation as interrupted,
            // so a pending callback skips its response, and both remove the preview assets.
            MSG_INTERRUPT_EFFECT -> {
                if (message.arg1 == STATUS_CINEMATIC_GENERATE) {
                    interruptGeneration = true
                    CinematicEngine.clearPreviewAssets(context)
                }
            }

            // Resume is answered directly to the message's replyTo, without building an
            // EffectRequest.
            MSG_RESUME_WALLPAPER -> {
                val replyMessenger = message.replyTo
                WallpaperEffectsServiceCompanion.replyResume(context, replyMessenger)
            }

            MSG_CHECK_FEATURE_AVAILABLE -> {
                val request = EffectRequestCompanion.fromMessage(message)
                if (request != null && imageUri == request.imageUri) {
                    scope.launch {
                        processCinematicProbe(request)
                    }
                } else {
                    super.handleMessage(message)
                }
            }

            MSG_CANCEL_EFFECT -> {
                if (message.arg1 == STATUS_CINEMATIC_GENERATE) {
                    interruptGeneration = true
                    CinematicEngine.clearPreviewAssets(context)
                }
            }

            // Also blocks any pending generation result, but removes the persistent assets instead
            // of the preview ones.
            MSG_CLEAR_WALLPAPER -> {
                if (message.arg1 == STATUS_CINEMATIC_GENERATE) {
                    interruptGeneration = true
                    CinematicEngine.removePersistentAssets(context, 0)
                }
            }

            MSG_REQUEST_DOWNLOAD_MODEL -> {
                // Parsed before arg1 is checked, so a non-cinematic type throws from the parser
                // before this branch is reached.
                val request = EffectRequestCompanion.fromMessageWithNoImageUri(message)
                if (message.arg1 == STATUS_CINEMATIC_GENERATE) {
                    scope.launch {
                        startForegroundDownload(request!!)
                    }
                }
            }

            MSG_IGNORED -> {
                // NO_OP
            }

            else -> {
                super.handleMessage(message)
            }
        }
    }

    /**
     * Records the start time for the timeout check and sends a 1x1 placeholder under a fixed
     * download task id. ForegroundDownloadListener receives the answer on the callback executor.
     */
    fun startForegroundDownload(request: EffectRequest) {
        isDownloading = true
        downloadStartTime = System.currentTimeMillis()
        val requestBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val cinematicRequest = CinematicEffectRequest("cinematic-task-ml-download", requestBitmap)
        effectManager?.generateCinematicEffect(
            cinematicRequest,
            callbackExecutor,
            ForegroundDownloadListener(this, request))
    }

    /**
     * The probe also sends a 1x1 placeholder. Its answer runs on the callback executor.
     */
    fun probeCinematic(listener: WallpaperEffectsGenerationManager.CinematicEffectListener) {
        val requestBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val request = CinematicEffectRequest("cinematic-task-probe", requestBitmap)
        effectManager?.generateCinematicEffect(
            request,
            callbackExecutor,
            listener)
    }

    /**
     * A download started at time S counts as timed out only once the clock is strictly past S +
     * TIMEOUT_DOWNLOADING_MODEL_IN_MS.
     */
    fun isModelDownloadingTimeOut(): Boolean {
        return System.currentTimeMillis() > downloadStartTime + TIMEOUT_DOWNLOADING_MODEL_IN_MS
    }

    /**
     * Each call restarts polling from scratch.
     */
    fun keepPollingStatus(request: EffectRequest) {
        mScheduledExecutorService?.shutdownNow()
        mScheduledExecutorService = Executors.newScheduledThreadPool(1)
        // The task first runs at once (initial delay 0) and then every
        // POLL_DOWNLOAD_STATUS_DELAY_SECONDS. Each tick sends a probe before checking the download
        // flag, so the tick that stops polling still sends one probe.
        mScheduledExecutorService?.scheduleAtFixedRate({
            probeCinematic(PollingProbeListener(this, request))
            if (isDownloading) {
                // On timeout the client is told the download failed, and the flag is cleared so
                // later probes do not keep reporting a download in progress.
                if (isModelDownloadingTimeOut()) {
                    isDownloading = false
                    WallpaperEffectsServiceCompanion.replyToRequest(
                        request,
                        RESULT_MODEL_DOWNLOAD_FAILED,
                        context,
                        context.getString(R.string.cinematic_download_failed)
                    )
                    mScheduledExecutorService?.shutdownNow()
                }
            } else {
                mScheduledExecutorService?.shutdownNow()
            }
        }, 0, POLL_DOWNLOAD_STATUS_DELAY_SECONDS, TimeUnit.SECONDS)
    }

    /**
     * Effect types other than cinematic get no reply at all.
     */
    private fun processCinematicProbe(request: EffectRequest) {
        if (request.effectType == STATUS_CINEMATIC_GENERATE) {
            // A download that is still within its time limit is not probed directly. Instead
            // polling starts and the client is told the model is downloading.
            if (isDownloading && !isModelDownloadingTimeOut()) {
                // Keep polling but always response stop download
                keepPollingStatus(request)
                WallpaperEffectsServiceCompanion.replyToRequest(request, RESULT_MODEL_DOWNLOADING, context, null)
            } else {
                probeCinematic(CinematicProbeListener(this, request))
            }
        }
    }

    /**
     * Validates the image, reuses cached assets for it when they exist, and otherwise asks the
     * manager to generate them. Every path except an interrupted generation ends in a reply.
     */
    private fun processRequest(request: EffectRequest) {
        if (request.effectType == STATUS_CINEMATIC_GENERATE) {
            // Check if the image is valid bitmap.
            var resultCode: Int = RESULT_FAILED
            var errorMessageResId = R.string.cinematic_failed_try_a_different_photo
            // Assigned only on the success branch, and read only when resultCode is OK, so the
            // lateinit value is always set by the time it is used.
            lateinit var bitmap: Bitmap
            try {
                val requestImageUri = request.imageUri!!
                val bitmapInfo = BitmapUtils.loadBitmapInfo(
                    requestImageUri,
                    context,
                )
                val width = bitmapInfo.outWidth
                val height = bitmapInfo.outHeight
                val maxDimension: Int = width.coerceAtLeast(height)
                // The ratio is folded to at least 1 so portrait and landscape are judged alike.
                // For example, 1000x2000 gives 0.5, which becomes 2.0, and its longest side is
                // 2000.
                val ratio = width.toFloat() / height
                val aspectRatio = if (ratio < 1) 1 / ratio else ratio
                if (aspectRatio > CINEMATIC_MAX_IMAGE_RATIO || maxDimension < CINEMATIC_MIN_IMAGE_DIMEN) {
                    errorMessageResId = R.string.cinematic_failed_image_format_not_suitable
                } else {
                    bitmap = BitmapUtils.createScaledBitmapWithMaxSize(
                        requestImageUri,
                        REQUEST_BITMAP_MAX_DIMEN,
                        context,
                        options = CinematicAssetsParser.bitmapDecodeOptions,
                    )
                    resultCode = RESULT_CODE_OK
                }
            } catch (e: IOException) {
                // The image provided by the client is not openable.
                Log.w(WallpaperEffectsService.TAG, e.toString())
            }
            // With no manager, a valid image still ends in the failure reply below, carrying the
            // message id chosen above.
            if (resultCode == RESULT_CODE_OK && effectManager != null) {
                // The handler's imageUri is used here, which equals request.imageUri because
                // handleMessage only forwards requests whose Uri matches.
                val assetsId = BitmapUtils.createIdForBitmap(imageUri, 128, context)
                val cinematicRequest = CinematicEffectRequest("cinematic-task-" + assetsId, bitmap)
                // Persistent assets for this image are copied into the preview cache unless they
                // are already the preview, so the check below can answer without generating.
                if (cinematicAssetsFileManager.hasPersistentAssets(assetsId)) {
                    val currentAssetsId = cinematicAssetsFileManager.getPreviewAssetsId()
                    if (currentAssetsId == null || assetsId != currentAssetsId) {
                        cinematicAssetsFileManager.clearPreviewAssets()
                        cinematicAssetsFileManager.copyPersistentAssetsToCache(assetsId)
                        cinematicAssetsFileManager.setPreviewAssets(assetsId)
                    }
                }
                // Read again because the copy above may have just changed it. A preview left by an
                // earlier generation of the same image also matches here.
                val currentAssetsId = cinematicAssetsFileManager.getPreviewAssetsId()
                if (currentAssetsId != null && assetsId == currentAssetsId) {
                    WallpaperEffectsServiceCompanion.replyToRequest(
                        request,
                        RESULT_FOUND_PERSISTENT_ASSETS,
                        context,
                        null,
                        assetsId
                    )
                } else {
                    // The callback runs on the single-thread executor. If a cancel, interrupt or
                    // clear arrived meanwhile, the response is discarded and no reply is sent.
                    effectManager.generateCinematicEffect(
                        cinematicRequest,
                        callbackExecutor,
                        object: WallpaperEffectsGenerationManager.CinematicEffectListener {
                            override fun onCinematicEffectGenerated(cinematicEffectResponse: CinematicEffectResponse) {
                                synchronized(lock) {
                                    if (!interruptGeneration) {
                                        if (!bitmap.isRecycled) {
                                            // The request bitmap is no longer needed once the
                                            // manager has answered.
                                            bitmap.recycle()
                                        }
                                        onCinematicEffectResponse(assetsId, request, cinematicEffectResponse)
                                    }
                                }
                            }
                        }
                    )
                }
            } else {
                WallpaperEffectsServiceCompanion.replyToRequest(request, RESULT_FAILED, context, context
                    .getString(errorMessageResId))
            }
        } else {
            // Not supported effect type.
            WallpaperEffectsServiceCompanion.replyToRequest(request, RESULT_FAILED, context, context
                .getString(R.string.cinematic_failed_try_a_different_photo))
        }
    }

    /**
     * Turns a generation response into cached preview assets and reports the outcome, always with
     * the asset id and the framework status code.
     */
    private fun onCinematicEffectResponse(
            assetsId: Int,
            request: EffectRequest,
            cinematicEffectResponse: CinematicEffectResponse) {
        Log.i(WallpaperEffectsService.TAG, "cinematic effect response " +
                "taskId = ${cinematicEffectResponse.taskId}, " +
                "status code = ${cinematicEffectResponse.statusCode}")
        // An unusable status is reported straight away, mapped to a result code and message, and
        // nothing is parsed or cached.
        if (!EffectResultUtils.canUseEffect(cinematicEffectResponse.statusCode)) {
            WallpaperEffectsServiceCompanion.replyToRequest(
                request,
                EffectResultUtils.getResultCode(cinematicEffectResponse.statusCode, false),
                context,
                EffectResultUtils.getErrorMessage(cinematicEffectResponse.statusCode, context),
                assetsId,
                cinematicEffectResponse.statusCode
            )
            return
        }

        // Only the decoded bounds of the full image are needed here, for the original size passed
        // to the parser and the downscale check below.
        val originalImageOptions = BitmapUtils.loadBitmapInfo(imageUri, context)
        val thumbnailImage = BitmapUtils.createScaledBitmapWithMaxSize(imageUri, MAX_THUMBNAIL_BITMAP_DIMEN, context)
        var parsingError = false

        try {
            val originalImageContent =
                BitmapUtils.createScaledBitmapWithMaxSize(request.imageUri!!, MAX_ORIGINAL_BITMAP_DIMEN, context, true)
            // A width that differs from the decoded bounds means the image was shrunk to
            // MAX_ORIGINAL_BITMAP_DIMEN. This is only logged, and the true size is still passed to
            // the parser.
            if (originalImageContent.width != originalImageOptions.outWidth) {
                Log.w(WallpaperEffectsService.TAG, "Original image has been scaled down to "
                        + "${originalImageContent.width}"
                        + "x"
                        + "${originalImageContent.height}"
                        + ".")
            }
            // The copy outlives originalImageContent, which is recycled right after parsing but is
            // still needed for cacheOriginalImage. It falls back to ARGB_8888 when the source
            // reports no config.
            val originalImageCopy = originalImageContent
                    .copy(originalImageContent.config ?: Bitmap.Config.ARGB_8888, false)
            val bounds: Rect =
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics.bounds
            // Both orientations are covered: a 1080x2400 window gives 1080x2400 and 2400x1080.
            val displaySizePortrait = Size(bounds.width(), bounds.height())
            val displaySizeLandscape = Size(displaySizePortrait.height, displaySizePortrait.width)
            // Assets are produced for both display orientations and tagged with assetsId.
            val assets = CinematicAssetsParser.fromCinematicResponse(
                cinematicEffectResponse,
                originalImageContent,
                Size(originalImageOptions.outWidth, originalImageOptions.outHeight),
                listOf(displaySizePortrait, displaySizeLandscape),
                assetsId,
                false
            )
            originalImageContent.recycle()
            // The old preview is cleared first and the new id is set last, after the assets,
            // thumbnail and original have been written. If any step throws, setPreviewAssets is
            // not reached and parsingError is reported.
            cinematicAssetsFileManager.clearPreviewAssets()
            cinematicAssetsFileManager.cacheAssetsWithThumbnail(assets, thumbnailImage)
            cinematicAssetsFileManager.cacheOriginalImage(originalImageCopy, assets.assetsId)
            cinematicAssetsFileManager.setPreviewAssets(assets.assetsId)
            thumbnailImage.recycle()
            originalImageCopy.recycle()
        } catch (e: Exception) {
            // Any failure while decoding, parsing or caching is caught here and turned into a
            // flag, so the client still gets a reply.
            Log.w(WallpaperEffectsService.TAG, "Error while parsing CinematicEffectResponse:\n$e")
            parsingError = true
        }

        // The final code and message both take parsingError into account, so a usable status with
        // a failed parse is not reported as plain success.
        val resultCode = EffectResultUtils.getResultCode(cinematicEffectResponse.statusCode, false, true, parsingError)
        val errorMessage = EffectResultUtils.getErrorMessage(cinematicEffectResponse.statusCode, context, parsingError)
        // status code from framework, assets Id passed back too.
        WallpaperEffectsServiceCompanion.replyToRequest(request, resultCode, context, errorMessage, assetsId,
            cinematicEffectResponse.statusCode
        )
    }
}
