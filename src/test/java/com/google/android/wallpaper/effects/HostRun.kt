package com.google.android.wallpaper.effects

import android.net.Uri
import com.google.android.wallpaper.effects.cinematic.CinematicThumbnailProvider
import com.google.android.wallpaper.effects.cinematic.CinematicWallpaperService
import com.google.android.wallpaper.effects.cinematic.backup.CinematicWallpaperBackupAgent
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start: plays the system's part and no more. Robolectric is the Android host; each component is
 * created as Android creates it, and what each job returns is printed. Run it with
 * `mvn -q test -Dtest=HostRun -Dimage=photo.jpg` (README).
 */
@RunWith(RobolectricTestRunner::class)
class HostRun {
  @Test
  fun run() {
    val photo = File(System.getProperty("image") ?: error("Give a photo: -Dimage=photo.jpg"))
    Picker.installGenerationService()
    val picker = Picker(Uri.fromFile(photo.absoluteFile))
    println("up: ${picker.service.javaClass.simpleName}")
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

    if (effectsJobs(picker)) {
      wallpaperJobs(picker)
      providerAndBackupJobs(picker)
    } else {
      println("no effect: the wallpaper, provider and backup jobs need one, which a photo of suitable size and shape gives (e.g. 480x360); left out")
    }
    endJobs(picker)
  }

  /** The picker's requests, in the order it sends them, with each reply; true if the first request brought an effect. */
  private fun effectsJobs(picker: Picker): Boolean {
    var effect = false
    for ((name, what) in
      listOf("probe" to 6, "download model" to 9, "request effect" to 3, "request again" to 3, "resume" to 5)) {
      val reply = picker.send(what)
      val data = reply?.data
      println(
        "$name (what=$what) -> " +
          (reply?.let { "what=${it.what} arg1=${it.arg1} " } ?: "no reply") +
          (data?.keySet()?.sorted()?.joinToString { "$it=${data.get(it)}" } ?: "")
      )
      if (what == 3) printPreviewFiles(picker)
      if (name == "request effect") effect = data?.containsKey("ASSET_ID") == true
    }
    return effect
  }

  /** The picker's cancel and clear, last, since they drop the preview. */
  private fun endJobs(picker: Picker) {
    for ((name, what) in listOf("cancel" to 7, "clear" to 8)) {
      picker.send(what, waitMs = 0)
      println("$name (what=$what) -> no reply expected")
      printPreviewFiles(picker)
    }
  }

  private fun printPreviewFiles(picker: Picker) =
    println("  preview files: " + picker.previewFiles().joinToString { "${it.parentFile.name}/${it.name} (${it.length()} B)" })

  companion object {
    const val EFFECT_AUTHORITY = "com.google.android.wallpaper.effects.effectprovider"
    const val THUMBNAIL_AUTHORITY = "com.google.android.wallpaper.effects.thumbnail"
  }
}
