/*
 * Live wallpaper service that creates a single CinematicWallpaperAssetsController in onCreate and
 * hands that shared instance to every CinematicEngine it creates. Each engine gets its own config
 * loaded from resources, and dump adds the controller's state after the base output.
 */
package com.google.android.wallpaper.effects.cinematic

import android.app.wallpaper.WallpaperDescription
import android.content.Context
import android.view.SurfaceHolder
import com.google.android.torus.core.engine.TorusEngine
import com.google.android.torus.core.wallpaper.LiveWallpaper
import com.google.android.wallpaper.effects.cinematic.assets.CinematicAssetsFileManager
import com.google.android.wallpaper.effects.cinematic.assets.CinematicWallpaperAssetsController
import com.google.android.wallpaper.effects.cinematic.config.CinematicConfig
import java.io.FileDescriptor
import java.io.PrintWriter
import java.util.Objects

/**
 * Cinematic WallpaperService implementation.
 *
 * Holds the [CinematicWallpaperAssetsController].
 */
class CinematicWallpaperService() : LiveWallpaper() {

  /**
   * Set only in onCreate; engine creation or dump before that would throw
   * UninitializedPropertyAccessException.
   */
  private lateinit var cinematicWallpaperAssetsController: CinematicWallpaperAssetsController

  override fun onCreate() {
    super.onCreate()
    // requireNonNull fails here with a NullPointerException if no main executor is available.
    cinematicWallpaperAssetsController =
      CinematicWallpaperAssetsController(
        CinematicAssetsFileManager(this),
        Objects.requireNonNull(mainExecutor)
      )
  }

  override fun getWallpaperEngine(
    context: Context,
    surfaceHolder: SurfaceHolder,
    description: WallpaperDescription?
  ): TorusEngine {
    // Loaded from resources again for each new engine.
    val config = CinematicConfig.fromResource(context)
    return CinematicEngine(
        context,
        surfaceHolder,
        cinematicWallpaperAssetsController,
        config
      )
  }

  override fun dump(fd: FileDescriptor, writer: PrintWriter, args: Array<out String>) {
    super.dump(fd, writer, args)
    cinematicWallpaperAssetsController.dump(writer)
  }
}
