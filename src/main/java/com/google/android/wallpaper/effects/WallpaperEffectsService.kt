/*
 * Runs a bound Android service that takes Messenger requests for one image uri, asks the platform
 * WallpaperEffectsGenerationManager for a cinematic effect, caches the parsed assets and answers
 * the client. onBind creates a RequestsHandler tied to the intent's data uri, and handleMessage
 * dispatches on msg.what, launching decoding, probes and model downloads on a shared coroutine
 * scope. Answers return through replyToRequest or replyResume as MSG_RESPOND_EFFECT_DATA messages
 * whose Bundle carries a result code and the live wallpaper component. Download state is shared by
 * the download callback, a polling executor and probe requests, mostly read and written under one
 * lock, while interruptGeneration lets interrupt, cancel or clear messages drop pending generation
 * replies.
 */
package com.google.android.wallpaper.effects

import android.app.Service
import android.app.wallpapereffectsgeneration.CinematicEffectRequest
import android.app.wallpapereffectsgeneration.CinematicEffectResponse
import android.app.wallpapereffectsgeneration.WallpaperEffectsGenerationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.util.Size
import android.view.WindowManager
import com.google.android.wallpaper.effects.cinematic.CinematicEngine
import com.google.android.wallpaper.effects.cinematic.CinematicWallpaperService
import com.google.android.wallpaper.effects.cinematic.assets.CinematicAssetsFileManager
import com.google.android.wallpaper.effects.cinematic.assets.CinematicAssetsParser
import com.google.android.wallpaper.effects.utils.BitmapUtils
import com.google.android.wallpaper.effects.utils.EffectResultUtils
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** [Service] that generates wallpaper effects remotely. */
class WallpaperEffectsService : Service() {
  /**
   * Protocol constants shared with clients, plus the two helpers that build and send every reply
   * this service produces.
   */
  companion object {
    internal val TAG = WallpaperEffectsService::class.java.simpleName

    /**
     * Window, counted from startForegroundDownload, during which a model download still counts as
     * in progress; isModelDownloadingTimeOut compares the clock against it.
     */
    const val TIMEOUT_DOWNLOADING_MODEL_IN_MS = 60_000L

    /**
     * Values a client puts in Message.what; MSG_RESPOND_EFFECT_DATA is the only one the service
     * sends back.
     */
    internal const val MSG_RESPOND_EFFECT_DATA = 1
    internal const val MSG_REQUEST_EFFECT_FOR_IMAGE = 3
    internal const val MSG_INTERRUPT_EFFECT = 4
    internal const val MSG_RESUME_WALLPAPER = 5
    internal const val MSG_CHECK_FEATURE_AVAILABLE = 6
    internal const val MSG_CANCEL_EFFECT = 7
    internal const val MSG_CLEAR_WALLPAPER = 8
    internal const val MSG_REQUEST_DOWNLOAD_MODEL = 9
    // Accepted without any handling.
    internal const val MSG_IGNORED = 10

    /**
     * STATUS_CINEMATIC_GENERATE is compared with msg.arg1 on incoming messages, while
     * STATUS_RESUME goes out as arg1 of the resume reply; both equal 1.
     */
    internal const val STATUS_CINEMATIC_GENERATE = 1
    internal const val STATUS_RESUME = 1

    /**
     * Bundle keys read by the client from the reply data.
     */
    private const val RESULT_CODE = "RESULT_CODE"
    private const val ERROR_MESSAGE = "ERROR_MESSAGE"
    private const val ORIGINAL_STATUS_CODE = "ORIGINAL_STATUS_CODE"
    private const val ASSET_ID = "ASSET_ID"
    private const val EXTRA_LIVE_WALLPAPER_COMPONENT =
      "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"

    /**
     * Values sent under RESULT_CODE; only RESULT_CODE_OK counts as success when deciding whether
     * to attach an error message.
     */
    internal const val RESULT_CODE_OK = 0
    internal const val RESULT_FAILED = 1
    internal const val RESULT_FOUND_PERSISTENT_ASSETS = 64
    internal const val RESULT_MODEL_DOWNLOAD_SUCCESS = 512
    internal const val RESULT_MODEL_DOWNLOAD_FAILED = 1024
    internal const val RESULT_MODEL_DOWNLOADING = 2048

    /**
     * Task ids for requests that carry only a 1x1 bitmap; real generation requests use
     * "cinematic-task-" followed by the asset id.
     */
    private const val TASK_DOWNLOAD_MODEL_ONLY_ID = "cinematic-task-ml-download"
    private const val TASK_PROBE_FEATURE_ONLY_ID = "cinematic-task-probe"

    /**
     * Period between polling ticks in keepPollingStatus; the first tick runs with no delay.
     */
    internal const val POLL_DOWNLOAD_STATUS_DELAY_SECONDS = 3L

    /**
     * Long-side limits for the bitmap sent for generation, the cached thumbnail and the cached
     * original, plus the acceptance rules: long-to-short ratio at most 2.5 and long side at least
     * 256 pixels.
     */
    internal const val REQUEST_BITMAP_MAX_DIMEN = 2048
    internal const val MAX_THUMBNAIL_BITMAP_DIMEN = 512
    internal const val MAX_ORIGINAL_BITMAP_DIMEN = 4096
    internal const val CINEMATIC_MAX_IMAGE_RATIO = 2.5f
    internal const val CINEMATIC_MIN_IMAGE_DIMEN = 256

    /**
     * Sends one result to the request's client, with the request's effect type as arg1 so the
     * client can tell which effect the answer belongs to. A RemoteException from a dead client is
     * only logged, so a reply never throws back into a callback.
     */
    fun replyToRequest(
      request: EffectRequest,
      resultCode: Int,
      context: Context,
      errorMsg: String?,
      assetsId: Int? = null,
      originalResultCode: Int? = null,
    ) {
      val msg = Message.obtain(null, MSG_RESPOND_EFFECT_DATA, request.effectType, 0)
      val data = Bundle()
      data.putInt(RESULT_CODE, resultCode)
      // Any non-OK code gets the key, even with a null message; for example
      // RESULT_FOUND_PERSISTENT_ASSETS (64) is sent with ERROR_MESSAGE set to null.
      if (resultCode != RESULT_CODE_OK) {
        data.putString(ERROR_MESSAGE, errorMsg)
      }
      if (originalResultCode != null) {
        data.putInt(ORIGINAL_STATUS_CODE, originalResultCode)
      }
      if (assetsId != null) {
        data.putInt(ASSET_ID, assetsId)
      }
      // Every reply names CinematicWallpaperService, so the client learns which live wallpaper
      // component shows the result.
      data.putParcelable(
        EXTRA_LIVE_WALLPAPER_COMPONENT,
        ComponentName(context, CinematicWallpaperService::class.java),
      )
      msg.data = data

      try {
        request.clientMessenger.send(msg)
      } catch (e: RemoteException) {
        Log.e(TAG, "The connection is with exception:$e")
      }
    }

    /**
     * Answers a resume message with an OK code right away; it checks no download or asset state.
     */
    private fun replyResume(context: Context, clientMessenger: Messenger) {
      val msg = Message.obtain(null, MSG_RESPOND_EFFECT_DATA, STATUS_RESUME, 0)
      val data = Bundle()
      data.putInt(RESULT_CODE, RESULT_CODE_OK)
      data.putParcelable(
        EXTRA_LIVE_WALLPAPER_COMPONENT,
        ComponentName(context, CinematicWallpaperService::class.java),
      )
      msg.data = data
      try {
        clientMessenger.send(msg)
      } catch (e: RemoteException) {
        Log.e(TAG, "The connection is with exception:$e")
      }
    }
  }

  /**
   * SupervisorJob keeps one failing request coroutine from cancelling the others, and the Default
   * dispatcher keeps bitmap decoding off the handler's thread.
   */
  private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

  private var serviceMessenger: Messenger? = null

  override fun onBind(intent: Intent): IBinder? = bindLogic(applicationContext, intent)

  /**
   * Returning null refuses the binding. Each accepted bind creates a fresh RequestsHandler, so
   * download and interrupt state belong to that binding and its single image uri.
   */
  fun bindLogic(context: Context, intent: Intent): IBinder? {
    // A binding is only served when the intent carries flag bit 1 and an image uri.
    if ((intent.flags and Context.BIND_AUTO_CREATE) == 0) {
      return null
    }

    // This uri becomes the only image the handler serves; requests naming any other uri fall
    // through without an answer.
    val imageUri = intent.data ?: return null
    serviceMessenger = Messenger(RequestsHandler(context, scope, imageUri))
    return serviceMessenger!!.binder
  }

  /**
   * Handler() binds to the Looper of the thread that constructs it, so messages are handled there
   * while heavy work is moved to the coroutine scope and the answers arrive on callbackExecutor.
   */
  class RequestsHandler
  internal constructor(
    private val context: Context,
    private val scope: CoroutineScope,
    private val imageUri: Uri,
  ) : Handler() {
    private val cinematicAssetsFileManager = CinematicAssetsFileManager(context)
    // Set by interrupt, cancel and clear messages and reset by each new effect request; read under
    // the lock before a generation result is handled.
    var interruptGeneration: Boolean = false
      private set
    // Null when the platform offers no such service; download and probe then send nothing, and
    // processRequest replies with RESULT_FAILED.
    private val effectManager: WallpaperEffectsGenerationManager? =
      context.getSystemService(WallpaperEffectsGenerationManager::class.java)
    // Polling executor, replaced on each keepPollingStatus call and shut down once a result or the
    // timeout has been sent.
    var mScheduledExecutorService: ScheduledExecutorService? = null
      private set
    private val lock = Any()
    // True from startForegroundDownload until the download callback, a successful probe or the
    // timeout clears it.
    var isDownloading: Boolean = false
    private var downloadStartTime = 0L
    // Every answer from the generation manager runs on this one thread, so each probe or request
    // adds no thread of its own.
    private val callbackExecutor = Executors.newSingleThreadExecutor()

    override fun handleMessage(msg: Message) {
      when (msg.what) {
        MSG_REQUEST_EFFECT_FOR_IMAGE -> {
          val effectRequest = EffectRequest.fromMessage(msg)
          // Handler's own handleMessage does nothing, so a request without a replyTo, data or
          // matching uri gets no reply.
          if (effectRequest == null || imageUri != effectRequest.imageUri) {
            super.handleMessage(msg)
            return
          }
          // A new request is answered again, even after an earlier one was interrupted.
          interruptGeneration = false
          // Launched so decoding and scaling the image never block the handler thread.
          scope.launch { processRequest(effectRequest) }
        }
        MSG_REQUEST_DOWNLOAD_MODEL -> {
          val effectRequest = EffectRequest.fromMessageWithNoImageUri(msg)
          // Any arg1 other than STATUS_CINEMATIC_GENERATE is dropped without a reply.
          if (msg.arg1 == STATUS_CINEMATIC_GENERATE) {
            scope.launch { startForegroundDownload(effectRequest!!) }
          }
        }
        MSG_IGNORED -> {}
        // Interrupt and cancel behave the same: later generation results are dropped and the
        // preview copy of the assets is cleared.
        MSG_INTERRUPT_EFFECT -> {
          if (msg.arg1 == STATUS_CINEMATIC_GENERATE) {
            interruptGeneration = true
            CinematicEngine.clearPreviewAssets(context)
          }
        }
        MSG_CANCEL_EFFECT -> {
          if (msg.arg1 == STATUS_CINEMATIC_GENERATE) {
            interruptGeneration = true
            CinematicEngine.clearPreviewAssets(context)
          }
        }
        MSG_CLEAR_WALLPAPER -> {
          if (msg.arg1 == STATUS_CINEMATIC_GENERATE) {
            interruptGeneration = true
            // Unlike interrupt and cancel, this removes the persistent assets rather than the
            // preview copy.
            CinematicEngine.removePersistentAssets(context, 0)
          }
        }
        MSG_RESUME_WALLPAPER -> {
          replyResume(context, msg.replyTo)
        }
        MSG_CHECK_FEATURE_AVAILABLE -> {
          val effectRequest = EffectRequest.fromMessage(msg)
          if (effectRequest != null && imageUri == effectRequest.imageUri) {
            scope.launch { processCinematicProbe(effectRequest) }
          } else {
            super.handleMessage(msg)
          }
        }
        else -> super.handleMessage(msg)
      }
    }

    // Asks the manager to run the download-only task and records the start time for the timeout
    // check. The answer, on callbackExecutor, clears isDownloading and reports success or failure
    // to the client.
    fun startForegroundDownload(effectRequest: EffectRequest) {
      isDownloading = true
      downloadStartTime = System.currentTimeMillis()
      val requestBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
      val cinematicEffectRequest =
        CinematicEffectRequest(TASK_DOWNLOAD_MODEL_ONLY_ID, requestBitmap)

      effectManager?.generateCinematicEffect(
        cinematicEffectRequest,
        callbackExecutor,
      ) { response ->
        synchronized(lock) {
          // Status OK maps to RESULT_MODEL_DOWNLOAD_SUCCESS (512) with no message; any other
          // status maps to RESULT_MODEL_DOWNLOAD_FAILED (1024) with a localized message.
          val resultCode =
            if (response.statusCode == CinematicEffectResponse.CINEMATIC_EFFECT_STATUS_OK)
              RESULT_MODEL_DOWNLOAD_SUCCESS
            else RESULT_MODEL_DOWNLOAD_FAILED
          val errorMessage =
            if (response.statusCode == CinematicEffectResponse.CINEMATIC_EFFECT_STATUS_OK) null
            else context.getString(R.string.cinematic_download_failed)

          isDownloading = false
          replyToRequest(
            effectRequest,
            resultCode,
            context,
            errorMessage,
            assetsId = null,
            originalResultCode = null,
          )
        }
      }
    }

    // Sends the probe-only task with a 1x1 bitmap; the listener gets the manager's status, which
    // callers use to see whether the model is ready.
    fun probeCinematic(listener: WallpaperEffectsGenerationManager.CinematicEffectListener) {
      val requestBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
      val cinematicEffectRequest = CinematicEffectRequest(TASK_PROBE_FEATURE_ONLY_ID, requestBitmap)

      effectManager?.generateCinematicEffect(
        cinematicEffectRequest,
        callbackExecutor,
        listener,
      )
    }

    // Example: with downloadStartTime at 1,000 ms this turns true once the clock passes 61,000 ms.
    fun isModelDownloadingTimeOut(): Boolean =
      System.currentTimeMillis() > downloadStartTime + TIMEOUT_DOWNLOADING_MODEL_IN_MS

    // Shutting down the previous executor first keeps at most one poller per handler. Each tick
    // sends a probe and then checks the timeout, every three seconds until one path replies.
    fun keepPollingStatus(effectRequest: EffectRequest) {
      mScheduledExecutorService?.shutdownNow()
      mScheduledExecutorService = Executors.newScheduledThreadPool(1)
      mScheduledExecutorService?.scheduleAtFixedRate(
        {
          // The probe answers asynchronously on the callback executor, so the isDownloading check
          // below usually sees a success only on the next tick. Once the timeout has answered with
          // a failure, a late success is not sent as well.
          probeCinematic { response ->
            synchronized(lock) {
              // A probe that returns OK replies with success if the download is still marked
              // running or the window is still open; after the timeout has already replied, a late
              // OK is not sent again.
              if (response.statusCode == CinematicEffectResponse.CINEMATIC_EFFECT_STATUS_OK &&
                (isDownloading || !isModelDownloadingTimeOut())
              ) {
                isDownloading = false
                replyToRequest(
                  effectRequest,
                  RESULT_MODEL_DOWNLOAD_SUCCESS,
                  context,
                  errorMsg = null,
                  assetsId = null,
                  originalResultCode = null,
                )
                mScheduledExecutorService?.shutdownNow()
              }
            }
          }

          // Stops polling once any path, such as the download callback, has cleared isDownloading.
          // Under the lock, so a probe answering OK and the timeout never both reply.
          synchronized(lock) {
            // Keeps the shared timeout rule: 60 seconds after the download started, an unfinished
            // download is reported as RESULT_MODEL_DOWNLOAD_FAILED.
            if (!isDownloading) {
              mScheduledExecutorService?.shutdownNow()
            } else {
              if (isModelDownloadingTimeOut()) {
                isDownloading = false
                replyToRequest(
                  effectRequest,
                  RESULT_MODEL_DOWNLOAD_FAILED,
                  context,
                  errorMsg = context.getString(R.string.cinematic_download_failed),
                  assetsId = null,
                  originalResultCode = null,
                )
                mScheduledExecutorService?.shutdownNow()
              }
            }
          }
        },
        0,
        POLL_DOWNLOAD_STATUS_DELAY_SECONDS,
        TimeUnit.SECONDS,
      )
    }

    // Only the cinematic effect type is probed; any other type gets no reply.
    private fun processCinematicProbe(request: EffectRequest) {
      val effectType = request.effectType
      if (effectType != STATUS_CINEMATIC_GENERATE) {
        return
      }

      // While a download is running inside its window, the client hears RESULT_MODEL_DOWNLOADING
      // (2048) at once and a later 512 or 1024 from the poller.
      if (isDownloading && !isModelDownloadingTimeOut()) {
        keepPollingStatus(request)
        replyToRequest(
          request,
          RESULT_MODEL_DOWNLOADING,
          context,
          errorMsg = null,
          assetsId = null,
          originalResultCode = null,
        )
      } else {
        probeCinematic { response ->
          synchronized(lock) {
            Log.i(TAG, "The cinematic effect response: taskId = ${response.taskId}, " +
                      "status code = ${response.statusCode}")
            // The probe's status is mapped with hasDepth = true and sent without an error message.
            val resultCode = EffectResultUtils.getResultCode(response.statusCode, hasDepth = true)
            replyToRequest(
              request,
              resultCode,
              context,
              errorMsg = null,
              assetsId = null,
              originalResultCode = null,
            )
          }
        }
      }
    }

    // Checks the image size and shape, reuses cached assets for the same image when present, and
    // otherwise sends the scaled bitmap for generation and handles the answer in
    // onCinematicEffectResponse.
    private fun processRequest(request: EffectRequest) {
      val effectType = request.effectType
      if (effectType != STATUS_CINEMATIC_GENERATE) {
        replyToRequest(
          request,
          resultCode = RESULT_FAILED,
          context,
          errorMsg = context.getString(R.string.cinematic_failed_try_a_different_photo),
        )
        return
      }

      // Read only when isFailed is false, and isFailed turns false only after this is assigned.
      lateinit var requestBitmap: Bitmap
      var failedReasonStr = R.string.cinematic_failed_try_a_different_photo
      var isFailed = true
      try {
        val bitmapInfo = BitmapUtils.loadBitmapInfo(request.imageUri!!, context)
        // Only the image bounds are read here. Example: 4000x1500 gives ratio 2.67, above 2.5, so
        // it is refused; 1500x4000 gives 0.375, inverted to 2.67, also refused; 3000x2000 gives
        // 1.5 with long side 3000, accepted.
        val originalLargerDimen = max(bitmapInfo.outWidth, bitmapInfo.outHeight)
        val ratio = bitmapInfo.outWidth.toFloat() / bitmapInfo.outHeight
        // Ratio of the long side to the short side, whatever the orientation.
        val longToShortRatio = if (ratio < 1f) 1f / ratio else ratio
        if (!(longToShortRatio > CINEMATIC_MAX_IMAGE_RATIO) &&
          originalLargerDimen >= CINEMATIC_MIN_IMAGE_DIMEN
        ) {
          requestBitmap =
            BitmapUtils.createScaledBitmapWithMaxSize(
              request.imageUri,
              REQUEST_BITMAP_MAX_DIMEN,
              context,
              options = CinematicAssetsParser.bitmapDecodeOptions,
            )
          isFailed = false
        } else {
          failedReasonStr = R.string.cinematic_failed_image_format_not_suitable
        }
      } catch (e: IOException) {
        Log.w(TAG, e.toString())
      }

      // Local copy so the null check below smart-casts for the generation call.
      val effectManager = this.effectManager
      if (isFailed || effectManager == null) {
        replyToRequest(request, resultCode = RESULT_FAILED, context, context.getString(failedReasonStr))
        return
      }

      // If persistent assets exists and is not showing on preview, always use persistent asset
      // first.
      val assetsId = BitmapUtils.createIdForBitmap(imageUri, 128, context)
      val cinematicEffectRequest =
        CinematicEffectRequest("cinematic-task-$assetsId", requestBitmap)
      if (cinematicAssetsFileManager.hasPersistentAssets(assetsId)) {
        val previewAssetsId = cinematicAssetsFileManager.getPreviewAssetsId()
        if (previewAssetsId == null || assetsId != previewAssetsId) {
          // Copy persistent assets to cache only if they match the input image hashId.
          cinematicAssetsFileManager.clearPreviewAssets()
          cinematicAssetsFileManager.copyPersistentAssetsToCache(assetsId)
          cinematicAssetsFileManager.setPreviewAssets(assetsId)
        }
      }
      // After any copy above, a preview id equal to this image's id means assets are ready, so the
      // client gets RESULT_FOUND_PERSISTENT_ASSETS with the id and no generation runs.
      val previewAssetsId = cinematicAssetsFileManager.getPreviewAssetsId()
      if (previewAssetsId != null && assetsId == previewAssetsId) {
        replyToRequest(
          request,
          resultCode = RESULT_FOUND_PERSISTENT_ASSETS,
          context,
          errorMsg = null,
          assetsId,
        )
        return
      }
      // The answer arrives on callbackExecutor and is handled under the lock shared with the
      // download paths.
      effectManager.generateCinematicEffect(
        cinematicEffectRequest,
        callbackExecutor,
      ) { response ->
        synchronized(lock) {
          // Once an interrupt, cancel or clear has arrived, the response is dropped and no reply
          // is sent. The flag stays true until the next request for the image.
          if (!interruptGeneration) {
            if (!requestBitmap.isRecycled) {
              requestBitmap.recycle()
            }
            onCinematicEffectResponse(assetsId, request, response)
          }
        }
      }
    }

    // A status that cannot be used is reported at once with its mapped code, message and original
    // status. Otherwise it rebuilds the thumbnail and original from the image, parses the response
    // into assets, caches them as the new preview and replies.
    private fun onCinematicEffectResponse(
      assetsId: Int,
      request: EffectRequest,
      response: CinematicEffectResponse,
    ) {
      Log.i(TAG, "cinematic effect response taskId = ${response.taskId}, " +
                "status code = ${response.statusCode}")
      if (!EffectResultUtils.canUseEffect(response.statusCode)) {
        val resultCode = EffectResultUtils.getResultCode(response.statusCode, hasDepth = false)
        val errorMessage = EffectResultUtils.getErrorMessage(response.statusCode, context)
        replyToRequest(request, resultCode, context, errorMessage, assetsId, response.statusCode)
        return
      }

      // The true image bounds are used to detect downscaling and as the original size passed to
      // the parser.
      val bitmapInfo = BitmapUtils.loadBitmapInfo(imageUri, context)
      val originalScaledBitmapBasedOnMaxDimen: Bitmap =
        BitmapUtils.createScaledBitmapWithMaxSize(
          imageUri,
          MAX_THUMBNAIL_BITMAP_DIMEN,
          context,
        )

      val hasResponseException =
        try {
          val originalScaledBitmap =
            BitmapUtils.createScaledBitmapWithMaxSize(
              request.imageUri!!,
              MAX_ORIGINAL_BITMAP_DIMEN,
              context,
              true,
            )
          if (originalScaledBitmap.width != bitmapInfo.outWidth) {
            Log.w(
              TAG,
              "Original image has been scaled down to " +
                "${originalScaledBitmap.width}x${originalScaledBitmap.height}.",
            )
          }
          // An immutable copy is cached as the original, because originalScaledBitmap is recycled
          // right after parsing.
          val originalBitmap: Bitmap =
            originalScaledBitmap.copy(
              originalScaledBitmap.config ?: Bitmap.Config.ARGB_8888,
              /* isMutable= */ false,
            )

          // Compute display sizes (portrait & landscape)
          val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
          val bounds = windowManager.currentWindowMetrics.bounds
          // Portrait is taken straight from the current window bounds and landscape swaps them;
          // for example 1080x2400 bounds give 2400x1080 for landscape.
          val displaySizePortrait = Size(bounds.width(), bounds.height())
          val displaySizeLandscape = Size(displaySizePortrait.height, displaySizePortrait.width)

          val cinematicAssets =
            CinematicAssetsParser.fromCinematicResponse(
              response,
              originalScaledBitmap,
              Size(bitmapInfo.outWidth, bitmapInfo.outHeight),
              listOf(displaySizePortrait, displaySizeLandscape),
              assetsId,
              false,
            )
          originalScaledBitmap.recycle()

          // Preview assets are cleared and rewritten before the preview id is set, so the id is
          // updated only after the new files are written.
          cinematicAssetsFileManager.clearPreviewAssets()
          cinematicAssetsFileManager.cacheAssetsWithThumbnail(cinematicAssets, originalScaledBitmapBasedOnMaxDimen)
          cinematicAssetsFileManager.cacheOriginalImage(originalBitmap, cinematicAssets.assetsId)
          cinematicAssetsFileManager.setPreviewAssets(cinematicAssets.assetsId)

          originalScaledBitmapBasedOnMaxDimen.recycle()
          originalBitmap.recycle()
          false
        } catch (e: Exception) {
          Log.w(TAG, "Error while parsing CinematicEffectResponse:\n$e")
          true
        }
      // Any exception while building or caching assets is turned into a flag here, so the client
      // still gets one reply chosen from the status and that flag.
      val resultCode =
        EffectResultUtils.getResultCode(response.statusCode, false, true, hasResponseException)
      val errorMessage =
        EffectResultUtils.getErrorMessage(response.statusCode, context, hasResponseException)
      replyToRequest(request, resultCode, context, errorMessage, assetsId, response.statusCode)
    }
  }

  /**
   * One client request: the image (null for download requests), the effect type and the Messenger
   * that receives every reply.
   */
  class EffectRequest(
    val imageUri: Uri?,
    internal val effectType: Int,
    internal val clientMessenger: Messenger,
  ) {
    companion object {
      const val WALLPAPER_IMAGE = "com.google.android.wallpaper.effects.wallpaper_image"

      /**
       * Returns null when the message lacks a replyTo, data or an image uri; an arg1 other than
       * STATUS_CINEMATIC_GENERATE makes require throw IllegalArgumentException.
       */
      fun fromMessage(msg: Message): EffectRequest? {
        if (msg.replyTo == null || msg.data == null) {
          return null
        }
        val imageUri: Uri? =
          if (msg.data.containsKey(WALLPAPER_IMAGE))
            msg.data.getParcelable(WALLPAPER_IMAGE)
          else null
        if (imageUri == null) {
          return null
        }
        require(msg.arg1 == STATUS_CINEMATIC_GENERATE) { "Invalid effect type." }
        return EffectRequest(
          imageUri,
          effectType = msg.arg1,
          clientMessenger = msg.replyTo,
        )
      }

      /**
       * Same checks as fromMessage except that no image uri is read, so download requests need
       * only a replyTo, data and the cinematic effect type.
       */
      fun fromMessageWithNoImageUri(msg: Message): EffectRequest? {
        if (msg.replyTo == null || msg.data == null) {
          return null
        }
        require(msg.arg1 == STATUS_CINEMATIC_GENERATE) { "Invalid effect type." }
        return EffectRequest(
          null,
          effectType = msg.arg1,
          clientMessenger = msg.replyTo,
        )
      }
    }
  }
}
