/*
 * Checks which asset set CinematicWallpaperAssetsController hands an engine: a preview engine
 * takes the cached preview set and an applied engine the persistent one. When no set exists for an
 * applied engine, the controller returns null and this app's wallpaper is cleared on both home and
 * lock.
 */
package com.google.android.wallpaper.effects.cinematic.assets

import android.Manifest
import android.app.WallpaperManager
import android.content.ComponentName
import com.google.android.filament.Engine
import com.google.android.wallpaper.effects.cinematic.CinematicWallpaperService
import com.google.android.wallpaper.effects.generateEffect
import com.google.android.wallpaper.effects.utils.EngineDisplay
import com.google.common.util.concurrent.MoreExecutors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Which asset set an engine loads. */
@RunWith(RobolectricTestRunner::class)
class CinematicWallpaperAssetsControllerTest {
  private val context = RuntimeEnvironment.getApplication()
  private val files = CinematicAssetsFileManager(context)
  /**
   * directExecutor runs the loading on the calling thread, so the future's get in load does not
   * wait on another thread.
   */
  private val controller = CinematicWallpaperAssetsController(files, MoreExecutors.directExecutor())
  private val engine = Engine.create()

  private fun load(preview: Boolean) =
    controller.getCinematicEngineAssets(context, engine, preview, EngineDisplay.HOMESCREEN, true, false)?.get()

  @Test
  fun previewEnginePrefersThePreviewSetAndAppliedEngineThePersistentOne() {
    val applied = generateEffect(400, 300)
    // The first effect becomes the home screen's persistent set; the second stays cached as the
    // preview set.
    files.transferCacheAssetsToPersistentStorage(EngineDisplay.HOMESCREEN)
    val preview = generateEffect(256, 400, "next.jpg")
    assertEquals(preview, load(preview = true)!!.assetsId)
    assertEquals(applied, load(preview = false)!!.assetsId)
  }

  @Test
  fun missingAssetSetClearsThisAppsWallpaper() {
    // Granted so setWallpaperComponent is allowed to make this service the wallpaper.
    shadowOf(context).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT)
    val wallpaperManager = WallpaperManager.getInstance(context)
    wallpaperManager.setWallpaperComponent(ComponentName(context, CinematicWallpaperService::class.java))
    assertNotNull(wallpaperManager.getWallpaperInfo(WallpaperManager.FLAG_SYSTEM))
    // No effect was generated in this test, so the applied engine finds no set to load.
    assertNull(load(preview = false))
    assertNull(wallpaperManager.getWallpaperInfo(WallpaperManager.FLAG_SYSTEM))
    assertNull(wallpaperManager.getWallpaperInfo(WallpaperManager.FLAG_LOCK))
  }
}
