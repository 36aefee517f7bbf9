package com.google.android.wallpaper.effects

import android.app.WallpaperManager
import com.google.android.wallpaper.effects.cinematic.CinematicPreferences
import com.google.android.wallpaper.effects.utils.EngineDisplay

/** The system's side of the live wallpaper, after the effect is generated, in the device's order. */
fun wallpaperJobs(picker: Picker) {
  val host = WallpaperHost()
  println("wallpaper service dump:\n" + host.dump().trimEnd().prependIndent("  "))

  // The picker shows the preview.
  val preview = host.attach(preview = true)
  println("preview engine: ${preview.scene.entityCount} renderable(s) in the scene, texture ${preview.textureSize}")
  var shown = 0
  for (ms in listOf(0L, 48, 96, 192, 400, 1000, 2000, 3000)) {
    val frames = preview.frames(ms - shown)
    shown = ms.toInt()
    val a = preview.animation
    println(
      "  t=${ms}ms frames=$frames blur=${a.blurValue.f()} roll=${a.cameraRoll.f()} dolly=${a.dollyPositionValue.f()} " +
        "fovScale=${a.fovScale.f()} reveal=${preview.finalPass.getParameter("reveal") ?: "-"} camera ${preview.camera}"
    )
  }

  // The user applies it on home and lock.
  val applied = host.attach(preview = false, which = WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
  applied.awaitLoaded()
  println("applied engine: ${applied.scene.entityCount} renderable(s), texture ${applied.textureSize}, frames=${applied.frames(500)} in 500 ms")
  printApplied(picker)

  // The user picks the same effect again and re-applies it.
  picker.send(3)
  val pending = CinematicPreferences.getCachedAssetId(picker.context)
  applied.command(WallpaperManager.COMMAND_REAPPLY)
  applied.awaitLoaded()
  println("reapply (preview $pending pending) -> ${applied.scene.entityCount} renderable(s), texture ${applied.textureSize}")
  printApplied(picker)

  applied.engine.requestWallpaperColors()
  idle()
  println("wallpaper colours: ${applied.connection.colors}")

  val before = applied.viewport
  applied.resize(470, 320)
  println("resize ${before} -> ${applied.viewport}, frames=${applied.frames(100)} in 100 ms")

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
}

private fun printApplied(picker: Picker) {
  val context = picker.context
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

private fun Float.f() = "%.3f".format(this)
