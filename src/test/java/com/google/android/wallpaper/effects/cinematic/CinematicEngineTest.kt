/*
 * Attaches the generated cinematic effect as the live wallpaper through WallpaperHost and checks
 * how the engine reacts to sleep and wake commands, dark mode, page offsets, the gyroscope, power
 * save, user presence and a restore with missing assets. setUp generates a 400x300 effect through
 * the effects service before building the host, so each test has a preview set to apply. applied()
 * attaches a non-preview engine and waits for its assets to reach the scene. Some tests call
 * graphics helpers directly or swap the engine's rendering controller for a recording delegate.
 */
package com.google.android.wallpaper.effects.cinematic

import android.app.NotificationManager
import android.app.WallpaperManager
import android.os.PowerManager
import com.google.android.wallpaper.effects.Wallpaper
import com.google.android.wallpaper.effects.WallpaperHost
import com.google.android.wallpaper.effects.awaitValue
import com.google.android.wallpaper.effects.cinematic.graphics.DynamicCameraAnimation
import com.google.android.wallpaper.effects.cinematic.graphics.DynamicCameraAttributes
import com.google.android.wallpaper.effects.cinematic.graphics.GraphicsUtils
import com.google.android.wallpaper.effects.cinematic.graphics.RenderingController
import com.google.android.wallpaper.effects.cinematic.sensors.UserPresenceController.UserPresence
import com.google.android.wallpaper.effects.generateEffect
import com.google.android.wallpaper.effects.idle
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The applied wallpaper reacting to the device and recovering after a restore. */
@RunWith(RobolectricTestRunner::class)
class CinematicEngineTest {
  private val context = RuntimeEnvironment.getApplication()
  private var assetId = 0
  private lateinit var host: WallpaperHost

  @Before
  fun setUp() {
    // The id is kept for the restore test, which deletes that set's assets file.
    assetId = generateEffect(400, 300)
    host = WallpaperHost()
  }

  private fun applied(which: Int = WallpaperManager.FLAG_SYSTEM) =
    host.attach(preview = false, which = which).also { assertTrue(it.awaitLoaded()) }

  /**
   * Reads the red component of the first light's colour as scaled by intensity; 0 means that light
   * is fully down.
   */
  private val Wallpaper.ambientLight get() = (sceneMaterials[0].getParameter("lightColors") as FloatArray)[0]

  private fun setPowerSave(on: Boolean) = shadowOf(context.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(on)

  @Test
  fun sleepAndWakeTakeTheLightDownAndUpAndDarkModeSwitchesTheLut() {
    val wallpaper = applied()
    wallpaper.command(WallpaperManager.COMMAND_GOING_TO_SLEEP)
    // A full second of frames lets the sleep transition finish before the light is read.
    wallpaper.frames(1000)
    assertEquals(0f, wallpaper.ambientLight, 0.01f)
    // The power button's wake transition (one second) brings the ambient light to 48000 of 120000.
    wallpaper.command(WallpaperManager.COMMAND_WAKING_UP, y = 100)
    wallpaper.frames(1500)
    // 48000 / 120000 = 0.4; 1500 ms of frames cover the one-second wake transition with time to
    // spare.
    assertEquals(0.4f, wallpaper.ambientLight, 0.01f)
    host.setDarkMode(true)
    assertEquals("lut_dark.png", wallpaper.lut)
  }

  @Test
  fun sleepUnderPowerSaveTakesTheLightDown() {
    val wallpaper = applied()
    setPowerSave(true)
    wallpaper.command(WallpaperManager.COMMAND_GOING_TO_SLEEP)
    // Only 100 ms of frames run, yet under power save the light must already be 0.
    wallpaper.frames(100)
    assertEquals(0f, wallpaper.ambientLight, 0.01f)
  }

  @Test
  fun cameraAnimationLerpLeavesItsStartAnchor() {
    val animation = DynamicCameraAnimation(DynamicCameraAttributes(), DynamicCameraAttributes(floatArrayOf(0f, 0f, -3f)))
    animation.setAnimationLerpFactor(0.5f)
    animation.setAnimationLerpFactor(0.5f)
    // Two calls with factor 0.5 must leave the anchor's z at -2, not at the -1.5 that one half-way
    // step from 0 toward -3 gives.
    assertEquals(-2f, animation.currentAttributes.worldAnchorPoint[2])
  }

  @Test
  fun panAngleIsTheTangentsAngle() {
    // With both legs 1 the opposite angle is atan(1 / 1) = 45 degrees.
    assertEquals(45f, GraphicsUtils.getOppositeAngleForOrthogonalTriangle(1f, 1f), 0.01f)
  }

  @Test
  fun cameraFollowsThePageOffsetAndTheGyroscope() {
    val wallpaper = applied()
    wallpaper.frames(500)
    val yaw = wallpaper.cameraAttributes.orbitYawDegrees
    // Offsets are x 0.5 with x step 0.25 and zoom 0; after two seconds of frames the orbit yaw
    // must have grown.
    wallpaper.window.dispatchWallpaperOffsets(0.5f, 0f, 0.25f, 0f, 0f, false)
    idle()
    wallpaper.frames(2000)
    assertTrue(wallpaper.cameraAttributes.orbitYawDegrees > yaw)
    val pitch = wallpaper.cameraAttributes.orbitPitchDegrees
    // 100 ms at 0.5 rad/s of pitch is six gyroscope events, then a second of frames for the camera
    // to follow.
    wallpaper.tilt(0.5f, 0f, 100)
    wallpaper.frames(1000)
    assertTrue(wallpaper.cameraAttributes.orbitPitchDegrees > pitch)
  }

  @Test
  fun restoreWithoutAssetsBeforeSetupNotifiesAndSetsTheStaticPhoto() {
    // Applied to home and lock, then destroyed, so the next attach creates a fresh engine.
    applied(WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK).engine.destroy()
    idle()
    // A cloud restore brings back the preferences and photos, not the assets file.
    File(context.createDeviceProtectedStorageContext().filesDir, "$assetId/cinematic_assets.pb").delete()
    CinematicPreferences.setHasHomeRestoredAsset(context, true)
    CinematicPreferences.setHasLockRestoredAsset(context, true)
    // Both restore flags are set and setup is marked unfinished before the new attach, which then
    // finds the flags but no assets file.
    host.setSetupComplete(false)
    host.attach(preview = false, which = WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
    val wallpaperManager = WallpaperManager.getInstance(context)
    // awaitValue keeps idling the looper until the home bitmap appears or ten seconds pass.
    assertNotNull(awaitValue { shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM) })
    assertEquals(1, shadowOf(context.getSystemService(NotificationManager::class.java)).size())
  }

  @Test
  fun directChangeBetweenAwayAndLockedSendsOneLockChange() {
    val engine = applied().cinematic
    val locks = mutableListOf<Boolean>()
    val real = ReflectionHelpers.getField<RenderingController>(engine, "renderingController")
    // Swaps in a delegate that records lock changes and forwards every other call to the real
    // controller.
    ReflectionHelpers.setField(
      engine, "renderingController",
      object : RenderingController by real {
        override fun onDeviceLockStatusChange(isLocked: Boolean, isRestart: Boolean) {
          locks.add(isLocked)
        }
      },
    )
    engine.onUserPresenceChange(UserPresence.LOCKED, UserPresence.ACTIVE)
    engine.onUserPresenceChange(UserPresence.AWAY, UserPresence.LOCKED)
    engine.onUserPresenceChange(UserPresence.LOCKED, UserPresence.AWAY)
    engine.onUserPresenceChange(UserPresence.ACTIVE, UserPresence.LOCKED)
    // Across the four presence changes, only true and then false reach the controller.
    assertEquals(listOf(true, false), locks)
  }

  @Test
  fun powerSaveIgnoresOffsetZoomAndGyroscope() {
    val wallpaper = applied()
    wallpaper.frames(500)
    setPowerSave(true)
    // Zoom 0.5 and page offset 0.5 arrive with power save on, and both targets must stay 0.
    wallpaper.window.dispatchWallpaperOffsets(0.5f, 0f, 0.25f, 0f, 0.5f, false)
    idle()
    assertEquals(0f, wallpaper.animation.pageOffsetTarget)
    assertEquals(0f, wallpaper.animation.zoomLevelTarget)
    wallpaper.frames(100)
    // Neither tilting nor 500 more ms of frames may draw a single frame while power save is on.
    assertEquals(0, wallpaper.tilt(0.5f, 0f, 100) + wallpaper.frames(500))
  }

  @Test
  fun recoveryClearsOnlyTheRestoreFlagsItConsumed() {
    CinematicPreferences.setHasHomeRestoredAsset(context, true)
    CinematicPreferences.setHasLockRestoredAsset(context, true)
    // Attaching for home only consumes the home restore flag; the lock flag stays set.
    applied(WallpaperManager.FLAG_SYSTEM)
    assertFalse(CinematicPreferences.getHasHomeRestoredAsset(context))
    assertTrue(CinematicPreferences.getHasLockRestoredAsset(context))
  }
}
