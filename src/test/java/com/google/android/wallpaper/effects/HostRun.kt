package com.google.android.wallpaper.effects

import com.google.android.wallpaper.effects.cinematic.CinematicThumbnailProvider
import com.google.android.wallpaper.effects.cinematic.CinematicWallpaperService
import com.google.android.wallpaper.effects.cinematic.backup.CinematicWallpaperBackupAgent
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
  }

  companion object {
    const val EFFECT_AUTHORITY = "com.google.android.wallpaper.effects.effectprovider"
    const val THUMBNAIL_AUTHORITY = "com.google.android.wallpaper.effects.thumbnail"
  }
}
