/*
 * Runs the effects service through Picker's messenger binding and checks its reply codes, the
 * preview files it writes and the timing of its jobs. Most tests install the real generation
 * service and an 800x600 photo through picker(). busyPicker() registers BusyGeneration instead,
 * which holds every non-probe task, so a test can act while a job is pending and later finish it
 * through the held listener. Replies are judged by the RESULT_CODE in their bundle. The last test
 * calls EffectResultUtils directly to pin how a status maps to a code and a message.
 */
package com.google.android.wallpaper.effects

import android.app.wallpapereffectsgeneration.CinematicEffectRequest
import android.app.wallpapereffectsgeneration.CinematicEffectResponse
import android.app.wallpapereffectsgeneration.ICinematicEffectListener
import android.app.wallpapereffectsgeneration.IWallpaperEffectsGenerationManager
import android.content.Context
import android.content.Intent
import com.google.android.wallpaper.effects.utils.EffectResultUtils
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowSystemClock

/** The effects service's jobs, through the real service and its handler. */
@RunWith(RobolectricTestRunner::class)
class WallpaperEffectsServiceTest {
  private val context: Context = RuntimeEnvironment.getApplication()

  /**
   * The generation service is installed before the Picker is built, because the Picker sets up and
   * binds the effects service in its constructor.
   */
  private fun picker(width: Int = 800, height: Int = 600): Picker {
    Picker.installGenerationService()
    return Picker(Picker.photo(width, height))
  }

  /** A generation service still busy: it answers probes "not ready" and holds every other task. */
  private class BusyGeneration : IWallpaperEffectsGenerationManager.Stub() {
    /**
     * Filled from the binder call and drained by the test thread through next(), so it is a
     * blocking queue.
     */
    val held = LinkedBlockingQueue<Pair<CinematicEffectRequest, ICinematicEffectListener>>()

    /** The next task held, once the service's worker has sent it. */
    fun next() = held.poll(20, TimeUnit.SECONDS)!!

    override fun generateCinematicEffect(request: CinematicEffectRequest, listener: ICinematicEffectListener) {
      // Probe tasks are told apart only by the -probe suffix of their task id and get a not-ready
      // response at once; any other task waits in held until the test answers it.
      if (request.taskId.endsWith("-probe")) {
        listener.onCinematicEffectGenerated(
          CinematicEffectResponse.Builder(CinematicEffectResponse.CINEMATIC_EFFECT_STATUS_NOT_READY, request.taskId).build()
        )
      } else {
        held.add(request to listener)
      }
    }

    override fun returnCinematicEffectResponse(response: CinematicEffectResponse) {}
  }

  private fun busyPicker(): Pair<Picker, BusyGeneration> {
    val busy = BusyGeneration()
    // Replaces any registered generation service; it must happen before the Picker below binds.
    ShadowServiceManager.addBinderService(
      Context.WALLPAPER_EFFECTS_GENERATION_SERVICE,
      IWallpaperEffectsGenerationManager::class.java,
      busy,
    )
    return Picker(Picker.photo(800, 600)) to busy
  }

  /**
   * Throws when no reply came, so it is used only where a reply is expected.
   */
  private fun code(reply: android.os.Message?) = reply!!.data.getInt("RESULT_CODE")

  @Test
  fun bindingNeedsThePhotoAndTheGrantFlag() {
    val picker = picker()
    assertNotNull(picker.binder)
    val service = picker.service
    // Binding without the read-grant flag, or without the photo as data, gives null.
    assertNull(service.onBind(Intent().setData(picker.photo)))
    assertNull(service.onBind(Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)))
  }

  @Test
  fun requestGeneratesThePreviewThenFindsItAgain() {
    val picker = picker()
    // The first request for a new photo gets code 0 and a fresh ASSET_ID; the preview directory is
    // named after that id and holds three non-empty files.
    val first = picker.send(3)!!
    assertEquals(0, code(first))
    val id = first.data.getInt("ASSET_ID")
    assertEquals(1, first.data.getInt("ORIGINAL_STATUS_CODE"))
    assertEquals(
      listOf("cinematic_assets.pb", "original.jpg", "thumbnail.jpg"),
      picker.previewFiles().map { "${it.name}" },
    )
    assertTrue(picker.previewFiles().all { it.parentFile!!.name == "$id" && it.length() > 0 })
    // Asking again for the same photo gives code 64 and the same id rather than a new set.
    val again = picker.send(3)!!
    assertEquals(64, code(again))
    assertEquals(id, again.data.getInt("ASSET_ID"))
  }

  @Test
  fun probeAnswersAvailable() {
    assertEquals(16, code(picker().send(6)))
  }

  @Test
  fun downloadAnswersSuccess() {
    assertEquals(512, code(picker().send(9)))
  }

  @Test
  // Instrumented, the service reads the clock Robolectric moves.
  @Config(instrumentedPackages = ["com.google.android.wallpaper.effects"])
  fun probeWhileDownloadingAnswersDownloadingThenTimesOut() {
    val (picker, busy) = busyPicker()
    // waitMs = 0 sends without waiting, since BusyGeneration holds the task and no reply comes;
    // next() then blocks until the service has handed the task over.
    assertNull(picker.send(9, waitMs = 0))
    busy.next()
    // A probe while the task is held gets 2048, where probeAnswersAvailable gets 16.
    assertEquals(2048, code(picker.send(6)))
    // The download started over a minute ago: the next poll gives up.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
    // No request is sent here: the 1024 reply is one the service sends by itself after the clock
    // moved 61 seconds.
    val timedOut = picker.awaitReply(waitMs = 10_000)
    assertEquals(1024, code(timedOut))
    assertEquals(context.getString(R.string.cinematic_download_failed), timedOut!!.data.getString("ERROR_MESSAGE"))
  }

  @Test
  fun cancelDropsThePreview() {
    val picker = picker()
    picker.send(3)
    assertTrue(picker.previewFiles().isNotEmpty())
    // Request 7 gets no reply; the preview files are already gone because send with waitMs = 0
    // still idles the main looper once before returning.
    assertNull(picker.send(7, waitMs = 0))
    assertTrue(picker.previewFiles().isEmpty())
    // The next request for the photo is generated and answered again.
    assertEquals(0, code(picker.send(3)))
  }

  @Test
  fun clearWhileGeneratingDropsTheAnswer() {
    val (picker, busy) = busyPicker()
    assertNull(picker.send(3, waitMs = 0))
    val (request, listener) = busy.next()
    // Request 8 arrives while generation is held; when the held listener then reports OK, the
    // service must neither reply within two seconds nor leave preview files.
    assertNull(picker.send(8, waitMs = 0))
    listener.onCinematicEffectGenerated(
      CinematicEffectResponse.Builder(CinematicEffectResponse.CINEMATIC_EFFECT_STATUS_OK, request.taskId).build()
    )
    assertNull(picker.awaitReply(waitMs = 2_000))
    assertTrue(picker.previewFiles().isEmpty())
  }

  @Test
  fun resumeAnswersOkWithTheWallpaperComponent() {
    val reply = picker().send(5)!!
    assertEquals(0, code(reply))
    // The reply to request 5 carries code 0 and the live wallpaper component extra.
    assertNotNull(reply.data.getParcelable<android.content.ComponentName>(
      "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"))
  }

  @Test
  fun unsuitablePhotosAreRefused() {
    val notSuitable = context.getString(R.string.cinematic_failed_image_format_not_suitable)
    // A 3000x1000 photo and a 200x150 photo are both refused with code 1 and the not-suitable
    // message; each size gets its own picker, photo file and binding.
    for ((width, height) in listOf(3000 to 1000, 200 to 150)) {
      val reply = picker(width, height).send(3)!!
      assertEquals(1, code(reply))
      assertEquals(notSuitable, reply.data.getString("ERROR_MESSAGE"))
    }
  }

  @Test
  fun requestForAnotherPhotoGetsNoReply() {
    val picker = picker()
    // The service was bound with the 800x600 photo, so a request naming other.jpg waits the full
    // five seconds and gets nothing.
    assertNull(picker.send(3, image = Picker.photo(320, 256, "other.jpg"), waitMs = 5_000))
  }

  @Test
  fun statusMapsToResultCodeAndMessage() {
    // Generation (no depth): OK, not ready, unsuitable image, usable but flawed, failed parse.
    assertEquals(0, EffectResultUtils.getResultCode(1, false, true, false))
    assertEquals(2, EffectResultUtils.getResultCode(2, false))
    assertEquals(5, EffectResultUtils.getResultCode(6, false))
    assertEquals(128, EffectResultUtils.getResultCode(9, false, true, false))
    // Status 1 gives 1 instead of 0 when the last flag is true.
    assertEquals(1, EffectResultUtils.getResultCode(1, false, true, true))
    // Probe (depth): available, not ready, unsuitable, anything else.
    assertEquals(16, EffectResultUtils.getResultCode(1, hasDepth = true))
    assertEquals(32, EffectResultUtils.getResultCode(2, hasDepth = true))
    assertEquals(256, EffectResultUtils.getResultCode(6, hasDepth = true))
    // With depth, status 0 falls to code 2.
    assertEquals(2, EffectResultUtils.getResultCode(0, hasDepth = true))
    assertTrue(EffectResultUtils.canUseEffect(10) && !EffectResultUtils.canUseEffect(6))
    // Status 1 has no message of its own; with useFallback = true it gets the
    // try-a-different-photo string.
    assertNull(EffectResultUtils.getErrorMessage(1, context))
    assertEquals(context.getString(R.string.cinematic_failed_cant_detect_depth), EffectResultUtils.getErrorMessage(9, context))
    assertEquals(context.getString(R.string.cinematic_failed_try_again), EffectResultUtils.getErrorMessage(2, context))
    assertEquals(
      context.getString(R.string.cinematic_failed_try_a_different_photo),
      EffectResultUtils.getErrorMessage(1, context, useFallback = true),
    )
  }
}
