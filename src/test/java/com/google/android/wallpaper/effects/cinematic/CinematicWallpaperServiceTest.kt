/*
 * Drives the live wallpaper service through WallpaperHost, which attaches engines as preview or
 * applied wallpapers, and checks rendering, the intro animation, applying and reapplying, colours
 * and the release of shared resources. setUp generates a 400x300 effect before each test, so every
 * engine starts with that asset set, and its ID is kept in assetId for the checks. Destruction is
 * checked only after idle(), and each test reads state such as textures, preferences and files
 * after the engine calls that change it.
 */
package com.google.android.wallpaper.effects.cinematic

import android.app.WallpaperManager
import com.google.android.wallpaper.effects.WallpaperHost
import com.google.android.wallpaper.effects.generateEffect
import com.google.android.wallpaper.effects.idle
import com.google.android.wallpaper.effects.utils.CinematicWallpaperColorsUtils
import com.google.android.wallpaper.effects.utils.EngineDisplay
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The live wallpaper's jobs, its engines attached as the system attaches them. */
@RunWith(RobolectricTestRunner::class)
class CinematicWallpaperServiceTest {
  private val context = RuntimeEnvironment.getApplication()
  private var assetId = 0
  private lateinit var host: WallpaperHost

  @Before
  fun setUp() {
    // The 400x300 size is what the texture-size checks later expect.
    assetId = generateEffect(400, 300)
    host = WallpaperHost()
  }

  @Test
  fun dumpReportsTheEffectSets() {
    assertTrue(host.dump().contains("Cached assets ID: $assetId"))
  }

  @Test
  fun engineRendersTheEffectAndReleasesItWhenDestroyed() {
    val wallpaper = host.attach(preview = false)
    assertTrue(wallpaper.awaitLoaded())
    assertTrue(wallpaper.frames(100) > 0)
    assertEquals("400x300", wallpaper.textureSize)
    // The viewport follows the new surface size, while the texture keeps the photo's 400x300.
    wallpaper.resize(470, 320)
    assertEquals("470x320", wallpaper.viewport)
    // Held before destroy so it can still be checked once the engine is gone.
    val texture = wallpaper.texture
    wallpaper.engine.destroy()
    idle()
    assertTrue(texture.isDestroyed)
    assertTrue(wallpaper.scene.isDestroyed)
  }

  @Test
  fun previewPlaysItsIntroWithoutApplying() {
    val preview = host.attach(preview = true)
    // The intro starts fully blurred and, within 500 frames, ends with no blur and no camera roll.
    assertEquals(1f, preview.animation.blurValue)
    preview.frames(500)
    assertEquals(0f, preview.animation.blurValue)
    assertEquals(0f, preview.animation.cameraRoll)
    // A preview leaves no persistent asset set, so nothing was applied.
    assertTrue(CinematicPreferences.getListPersistentAssetsIds(context).isEmpty())
  }

  @Test
  fun applyingMakesThePreviewPersistentAndReapplyingSwapsInTheNewOne() {
    // Attaching with both flags applies the effect to home and lock, so both displays record the
    // same asset ID.
    val applied = host.attach(preview = false, which = WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
    assertEquals(assetId, CinematicPreferences.getActivePersistentAssetId(context, EngineDisplay.HOMESCREEN))
    assertEquals(assetId, CinematicPreferences.getActivePersistentAssetId(context, EngineDisplay.LOCKSCREEN))
    val files = context.createDeviceProtectedStorageContext().filesDir
    // Applying moves the set's files into device-protected storage and leaves no cached set
    // behind.
    assertTrue(File(files, "$assetId/cinematic_assets.pb").exists())
    assertFalse(CinematicPreferences.hasCachedAssets(context))

    // The new effect becomes the cached set that COMMAND_REAPPLY takes up, replacing the home
    // screen's asset ID and giving a 256x400 texture.
    val next = generateEffect(256, 400, "next.jpg")
    applied.command(WallpaperManager.COMMAND_REAPPLY)
    assertTrue(applied.awaitLoaded())
    assertEquals(next, CinematicPreferences.getActivePersistentAssetId(context, EngineDisplay.HOMESCREEN))
    assertEquals("256x400", applied.textureSize)
  }

  @Test
  fun colorsAreTheGeneratedEffects() {
    val wallpaper = host.attach(preview = false)
    wallpaper.engine.requestWallpaperColors()
    idle()
    assertEquals(CinematicPreferences.getAssetWallpaperColors(context, assetId), wallpaper.connection.colors)
    // Guards against the colour check passing merely because both sides hold the defaults.
    assertNotEquals(CinematicWallpaperColorsUtils.DEFAULT_COLORS, wallpaper.connection.colors)
  }

  @Test
  fun enginesShareTheLoadedAssetUntilTheLastIsDestroyed() {
    val preview = host.attach(preview = true)
    val applied = host.attach(preview = false)
    assertTrue(applied.awaitLoaded())
    val texture = applied.texture
    // Both engines hold the same texture object, not two loads of the same set.
    assertSame(preview.texture, texture)
    preview.engine.destroy()
    idle()
    // The texture survives the preview's destroy because the applied engine still uses it.
    assertFalse(texture.isDestroyed)
    applied.engine.destroy()
    idle()
    assertTrue(texture.isDestroyed)
  }
}
