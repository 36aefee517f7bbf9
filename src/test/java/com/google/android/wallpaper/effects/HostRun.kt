package com.google.android.wallpaper.effects

import android.app.wallpapereffectsgeneration.IWallpaperEffectsGenerationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.google.android.wallpaper.effects.cinematic.CinematicThumbnailProvider
import com.google.android.wallpaper.effects.cinematic.CinematicWallpaperService
import com.google.android.wallpaper.effects.cinematic.backup.CinematicWallpaperBackupAgent
import com.google.android.wallpaper.effects.host.EffectsGenerationService
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

/**
 * The start: plays the system's part and no more. Robolectric is the Android host; each component is
 * created as Android creates it, and what each job returns is printed. Run it with
 * `mvn -q test -Dtest=HostRun -Dimage=photo.jpg` (README).
 */
@RunWith(RobolectricTestRunner::class)
class HostRun {
  private val context: Context get() = RuntimeEnvironment.getApplication()

  @Test
  fun run() {
    val photo = File(System.getProperty("image") ?: error("Give a photo: -Dimage=photo.jpg"))
    // The system's generation service, registered before anything asks for it.
    ShadowServiceManager.addBinderService(
      Context.WALLPAPER_EFFECTS_GENERATION_SERVICE,
      IWallpaperEffectsGenerationManager::class.java,
      EffectsGenerationService(),
    )
    val effects = Robolectric.setupService(WallpaperEffectsService::class.java)
    println("up: ${effects.javaClass.simpleName}")
    val wallpaper = Robolectric.setupService(CinematicWallpaperService::class.java)
    println("up: ${wallpaper.javaClass.simpleName}")
    val effectProvider =
      Robolectric.setupContentProvider(WallpaperEffectProvider::class.java, EFFECT_AUTHORITY)
    println("up: ${effectProvider.javaClass.simpleName} ($EFFECT_AUTHORITY)")
    val thumbnailProvider =
      Robolectric.setupContentProvider(CinematicThumbnailProvider::class.java, THUMBNAIL_AUTHORITY)
    println("up: ${thumbnailProvider.javaClass.simpleName} ($THUMBNAIL_AUTHORITY)")
    val agent = Robolectric.setupBackupAgent(CinematicWallpaperBackupAgent::class.java)
    println("up: ${agent.javaClass.simpleName}")

    effectsJobs(effects, Uri.fromFile(photo))
  }

  /** The picker's side: bind with the photo, then ask for each job and print each reply. */
  private fun effectsJobs(effects: WallpaperEffectsService, photo: Uri) {
    val bind =
      Intent(context, WallpaperEffectsService::class.java)
        .setData(photo)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    val service = Messenger(effects.onBind(bind) ?: error("bind refused"))
    val client = Client()
    for ((name, what) in
      listOf(
        "probe" to 6,
        "download model" to 9,
        "request effect" to 3,
        "request again" to 3,
        "resume" to 5,
      )) {
      println("-> $name (what=$what)")
      service.send(request(what, photo, client.messenger))
      client.awaitReply(name)
      if (what == 3) printPreviewFiles()
    }
    for ((name, what) in listOf("cancel" to 7, "clear" to 8)) {
      println("-> $name (what=$what)")
      service.send(request(what, photo, client.messenger))
      shadowOf(Looper.getMainLooper()).idle()
      printPreviewFiles()
    }
  }

  private fun request(what: Int, photo: Uri, replyTo: Messenger): Message =
    Message.obtain(null, what, 1, 0).apply {
      this.replyTo = replyTo
      data = Bundle().apply { putParcelable(WallpaperEffectsService.EffectRequest.WALLPAPER_IMAGE, photo) }
    }

  private fun printPreviewFiles() {
    val cache = context.createDeviceProtectedStorageContext().cacheDir
    val files = cache.walkTopDown().filter { it.isFile }.toList()
    println("   preview files: " + files.joinToString { "${it.relativeTo(cache)} (${it.length()} B)" })
  }

  /** The picker's messenger: collects replies on the main looper. */
  private class Client {
    val replies = mutableListOf<Message>()
    val messenger = Messenger(Handler(Looper.getMainLooper()) { replies.add(Message.obtain(it)) })

    fun awaitReply(name: String) {
      val count = replies.size
      val deadline = System.currentTimeMillis() + 20_000
      while (replies.size == count && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
      }
      val reply = replies.getOrNull(count) ?: return println("   <- $name: no reply")
      val data = reply.data
      println(
        "   <- what=${reply.what} arg1=${reply.arg1} " +
          data.keySet().sorted().joinToString { "$it=${data.get(it)}" }
      )
    }
  }

  companion object {
    const val EFFECT_AUTHORITY = "com.google.android.wallpaper.effects.effectprovider"
    const val THUMBNAIL_AUTHORITY = "com.google.android.wallpaper.effects.thumbnail"
  }
}
