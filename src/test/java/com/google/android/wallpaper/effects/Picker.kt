package com.google.android.wallpaper.effects

import android.app.wallpapereffectsgeneration.IWallpaperEffectsGenerationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.google.android.wallpaper.effects.host.EffectsGenerationService
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

/**
 * The wallpaper picker's side of the effects service, for the start and the tests: it binds the
 * service with a photo, sends requests and collects the replies on the main looper.
 */
class Picker(val photo: Uri) {
  val context: Context = RuntimeEnvironment.getApplication()
  val replies = mutableListOf<Message>()
  private val messenger =
    Messenger(Handler(Looper.getMainLooper()) { replies.add(Message.obtain(it)) })
  val service: WallpaperEffectsService = Robolectric.setupService(WallpaperEffectsService::class.java)
  val binder =
    service.onBind(
      Intent(context, WallpaperEffectsService::class.java)
        .setData(photo)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )

  /** Sends `what` for [image] and waits until a reply arrives or [waitMs] passes; null if none. */
  fun send(what: Int, image: Uri = photo, waitMs: Long = 20_000): Message? {
    val count = replies.size
    Messenger(binder).send(
      Message.obtain(null, what, 1, 0).apply {
        replyTo = messenger
        data = Bundle().apply { putParcelable(WallpaperEffectsService.EffectRequest.WALLPAPER_IMAGE, image) }
      }
    )
    return awaitReply(count, waitMs)
  }

  fun awaitReply(count: Int = replies.size, waitMs: Long = 20_000): Message? {
    // Counted in sleeps, not read from the clock, which Robolectric may hold still.
    for (step in 0..waitMs / 10) {
      shadowOf(Looper.getMainLooper()).idle()
      if (replies.size > count) return replies[count]
      Thread.sleep(10)
    }
    return null
  }

  /** The preview set's files, in device-protected cache storage. */
  fun previewFiles(): List<File> {
    val cache = context.createDeviceProtectedStorageContext().cacheDir
    return cache.walkTopDown().filter { it.isFile }.sortedBy { it.path }.toList()
  }

  companion object {
    /** Registers the system's generation service; call before anything asks for it. */
    fun installGenerationService() =
      ShadowServiceManager.addBinderService(
        Context.WALLPAPER_EFFECTS_GENERATION_SERVICE,
        IWallpaperEffectsGenerationManager::class.java,
        EffectsGenerationService(),
      )

    /** A JPEG photo of [width]x[height], its halves in two colours, in the app's files. */
    fun photo(width: Int, height: Int, name: String = "photo.jpg"): Uri {
      val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      val pixels = IntArray(width * height) { if (it % width < width / 2) 0xffd04020.toInt() else 0xff2050c0.toInt() }
      bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
      val file = File(RuntimeEnvironment.getApplication().filesDir, name)
      file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
      return Uri.fromFile(file)
    }
  }
}
