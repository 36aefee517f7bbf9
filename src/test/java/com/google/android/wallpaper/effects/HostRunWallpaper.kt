/*
 * Plays the system's part for the live wallpaper through a test host that attaches engines and
 * advances frames. A preview engine comes first. Next an engine applied to home and lock is
 * reapplied, asked for its colours, put through device events and resized. Both engines are then
 * destroyed. The device events cover waking and sleeping with the keyguard, dark mode, page
 * offsets, gyroscope tilt and power-save mode, each printed with frame counts and scene state. A
 * recovery part then replays a restore before setup completes, once without the effect's asset
 * file and once with it.
 */
package com.google.android.wallpaper.effects

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.WallpaperManager
import android.os.PowerManager
import com.google.android.wallpaper.effects.cinematic.CinematicPreferences
import com.google.android.wallpaper.effects.cinematic.backup.CinematicWallpaperBackupAgent
import com.google.android.wallpaper.effects.utils.EngineDisplay
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The system's side of the live wallpaper, after the effect is generated, in the device's order. */
fun wallpaperJobs(picker: Picker) {
  val host = WallpaperHost()
  // The dump is trimmed and indented two spaces to sit under its heading.
  println("wallpaper service dump:\n" + host.dump().trimEnd().prependIndent("  "))

  // The picker shows the preview.
  val preview = host.attach(preview = true)
  println("preview engine: ${preview.scene.entityCount} renderable(s) in the scene, texture ${preview.textureSize}")
  // Holds the milliseconds already run, so each step runs only the difference. Going from 96 to
  // 192 runs 96 ms of frames, and the first step, at 0, runs none.
  var shown = 0
  for (ms in listOf(0L, 48, 96, 192, 400, 1000, 2000, 3000)) {
    val frames = preview.frames(ms - shown)
    shown = ms.toInt()
    val a = preview.animation
    // Values print to three decimals, and reveal prints "-" while the final pass has no such
    // parameter.
    println(
      "  t=${ms}ms frames=$frames blur=${a.blurValue.f()} roll=${a.cameraRoll.f()} dolly=${a.dollyPositionValue.f()} " +
        "fovScale=${a.fovScale.f()} reveal=${preview.finalPass.getParameter("reveal") ?: "-"} camera ${preview.camera}"
    )
  }

  // The user applies it on home and lock.
  val applied = host.attach(preview = false, which = WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
  // The scene and texture are read only after loading finishes, so the printout shows the loaded
  // effect.
  applied.awaitLoaded()
  println("applied engine: ${applied.scene.entityCount} renderable(s), texture ${applied.textureSize}, frames=${applied.frames(500)} in 500 ms")
  printApplied(picker)

  // The user picks the same effect again and re-applies it.
  picker.send(3)
  // Read after the new request and before the reapply, to show which preview asset the reapply may
  // pick up.
  val pending = CinematicPreferences.getCachedAssetId(picker.context)
  applied.command(WallpaperManager.COMMAND_REAPPLY)
  applied.awaitLoaded()
  println("reapply (preview $pending pending) -> ${applied.scene.entityCount} renderable(s), texture ${applied.textureSize}")
  printApplied(picker)

  applied.engine.requestWallpaperColors()
  // Lets posted work run before the connection's colours are read.
  idle()
  println("wallpaper colours: ${applied.connection.colors}")

  deviceJobs(host, applied)

  // Captured first so the printout shows the viewport before and after the resize.
  val before = applied.viewport
  applied.resize(470, 320)
  println("resize $before -> ${applied.viewport}, frames=${applied.frames(100)} in 100 ms")

  // Kept across both engine destructions so its destroyed state can be printed after each one.
  val texture = applied.texture
  preview.engine.destroy()
  idle()
  println("preview engine destroyed: shared texture destroyed=${texture.isDestroyed}")
  applied.engine.destroy()
  idle()
  println(
    "applied engine destroyed: texture destroyed=${texture.isDestroyed}, " +
      "renderer destroyed=${applied.cinematic.renderer.isDestroyed}, Filament engine valid=${applied.cinematic.engine.isValid}"
  )
  // Runs last because it turns setup off and attaches and destroys engines of its own.
  recoveryJobs(host, picker)
}

/** The applied wallpaper reacting to the device. */
private fun deviceJobs(host: WallpaperHost, applied: Wallpaper) {
  // The keyguard shadow lets the locked state be set to match each sleep and wake command.
  val keyguard = shadowOf(host.service.getSystemService(KeyguardManager::class.java))
  fun printLight(event: String, frames: Int) =
    println("$event: frames=$frames lights [${applied.lights}] reveal=${applied.finalPass.getParameter("reveal")}")
  // A y of −1 marks the sleep event; otherwise y is passed with the waking-up command.
  for ((event, y) in listOf("wake (power button, y=100)" to 100, "sleep" to -1, "wake (lift, y=440)" to 440)) {
    if (y < 0) {
      // The keyguard is locked before the sleep command, in the order a device goes to sleep.
      keyguard.setKeyguardLocked(true)
      applied.command(WallpaperManager.COMMAND_GOING_TO_SLEEP)
    } else {
      applied.command(WallpaperManager.COMMAND_WAKING_UP, y)
    }
    printLight(event, applied.frames(1000))
  }
  // Presence and camera are captured before the keyguard leaves, so both before and after can be
  // printed.
  val presence = applied.presence
  val camera = applied.camera
  keyguard.setKeyguardLocked(false)
  applied.command(WallpaperManager.COMMAND_KEYGUARD_GOING_AWAY)
  val frames = applied.frames(1000)
  println("keyguard going away: presence $presence -> ${applied.presence}, frames=$frames camera $camera -> ${applied.camera}")

  host.setDarkMode(true)
  printLight("dark mode: isDark=${applied.finalPass.getParameter("isDark")} LUT=${applied.lut}", applied.frames(500))

  // The printout names the arguments: x 0.5, x step 0.25 and zoom 0.5, with no y offset and no
  // sync.
  applied.window.dispatchWallpaperOffsets(0.5f, 0f, 0.25f, 0f, 0.5f, false)
  idle()
  println("offsets x=0.5 (step 0.25) zoom=0.5: frames=${applied.frames(1000)} camera ${applied.camera} zoom=${applied.animation.zoomLevel.f()}")
  // tilt returns the frames it ran, added to the frames of the following second.
  val tilted = applied.tilt(0.5f, -0.5f, 100) + applied.frames(1000)
  println("gyroscope tilted: frames=$tilted rotation (${applied.gyroRotation.x.f()}, ${applied.gyroRotation.y.f()}) camera ${applied.camera}")

  // Power-save mode is turned on through the shadow; the next offsets and tilt show how the
  // wallpaper responds.
  shadowOf(host.service.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(true)
  applied.window.dispatchWallpaperOffsets(1f, 0f, 0.25f, 0f, 0f, false)
  idle()
  applied.frames(2000)
  println("power save, offsets x=1: page offset target ${applied.animation.pageOffsetTarget} (ignored)")
  // Uses the same tilt size and frame time as before, in the opposite direction, so the frame
  // count can be compared with the earlier tilt.
  val slowed = applied.tilt(-0.5f, 0.5f, 100) + applied.frames(1000)
  println("power save, gyroscope tilted: frames=$slowed (was $tilted), rotation (${applied.gyroRotation.x.f()}, ${applied.gyroRotation.y.f()})")
  // Power save and dark mode are turned back off so later jobs start from normal settings.
  shadowOf(host.service.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(false)
  host.setDarkMode(false)
}

/** The wallpaper starts after a restore, before setup completes. */
private fun recoveryJobs(host: WallpaperHost, picker: Picker) {
  val context = picker.context
  val storage = context.createDeviceProtectedStorageContext()
  val id = CinematicPreferences.getActivePersistentAssetId(context, EngineDisplay.HOMESCREEN)
  // The home screen's active asset id names the folder that holds the effect's asset file in
  // device-protected storage.
  val assets = File(storage.filesDir, "$id/cinematic_assets.pb")
  // Moved into the no-backup directory, the file is absent from its usual place, as after a cloud
  // restore that skips it.
  val aside = File(storage.noBackupFilesDir, assets.name)
  val agent = Robolectric.setupBackupAgent(CinematicWallpaperBackupAgent::class.java)
  val wallpaperManager = WallpaperManager.getInstance(context)
  fun flags() =
    "restore flags left: home=${CinematicPreferences.getHasHomeRestoredAsset(context)} lock=${CinematicPreferences.getHasLockRestoredAsset(context)}"
  // Setup is marked incomplete for both restores and marked complete again at the end.
  host.setSetupComplete(false)

  // A cloud restore brings back the preferences and the photos (.jpg), not the effect's assets.
  assets.renameTo(aside)
  agent.onRestoreFinished()
  val restored = host.attach(preview = false, which = WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
  // The home bitmap is awaited after attaching; the lock bitmap is then read once.
  val photo = awaitValue { shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM) }
  val lock = shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_LOCK)
  // Takes the latest posted notification, or none if nothing was posted.
  val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.lastOrNull()
  println(
    "restored without its assets, setup not complete: notification " +
      (notification?.let { "\"${it.extras.getCharSequence(Notification.EXTRA_TITLE)}\": \"${it.extras.getCharSequence(Notification.EXTRA_TEXT)}\"" } ?: "none") +
      "; static photo on home ${photo?.width}x${photo?.height}, on lock ${lock?.width}x${lock?.height}; live wallpaper cleared: " +
      "${wallpaperManager.getWallpaperInfo(WallpaperManager.FLAG_SYSTEM) == null}; ${flags()}"
  )
  // The first restored engine is destroyed before the file is moved back, so the second attach
  // starts fresh.
  restored.engine.destroy()
  idle()

  // A restore that brought the assets back too reloads them.
  aside.renameTo(assets)
  // Finishing the restore again, now with the asset file in place, sets up the reload.
  agent.onRestoreFinished()
  val reloaded = host.attach(preview = false, which = WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
  reloaded.awaitLoaded()
  println("restored with its assets, setup not complete: ${reloaded.scene.entityCount} renderable(s), texture ${reloaded.textureSize}; ${flags()}")
  reloaded.engine.destroy()
  idle()
  host.setSetupComplete(true)
}

private fun printApplied(picker: Picker) {
  val context = picker.context
  // Lists every file under the device-protected files directory, sorted by path so the output
  // order is stable.
  val files = context.createDeviceProtectedStorageContext().filesDir
  println(
    "  persistent: home=${CinematicPreferences.getActivePersistentAssetId(context, EngineDisplay.HOMESCREEN)} " +
      "lock=${CinematicPreferences.getActivePersistentAssetId(context, EngineDisplay.LOCKSCREEN)} " +
      "list=${CinematicPreferences.getListPersistentAssetsIds(context)}, files: " +
      files.walkTopDown().filter { it.isFile }.sortedBy { it.path }
        .joinToString { "${it.parentFile.name}/${it.name} (${it.length()} B)" } +
      "; preview files: ${picker.previewFiles().size}"
  )
}

/**
 * Formats with three decimals in the default locale, so 0.12345 prints as "0.123".
 */
private fun Float.f() = "%.3f".format(this)
