package com.google.android.torus.core.engine

import android.app.WallpaperColors
import android.service.wallpaper.WallpaperService

/**
 * A wallpaper engine as [com.google.android.torus.core.wallpaper.LiveWallpaper] drives it: the
 * calls follow the system engine's lifecycle. Events beyond these reach the engine through the
 * listener interfaces it implements.
 */
interface TorusEngine {
  /** Called first, with the system engine that hosts this one (preview, visibility, flags). */
  fun attach(host: WallpaperService.Engine)

  /** [isFirstActiveInstance] is true when no other engine of the service is alive. */
  fun create(isFirstActiveInstance: Boolean)

  /** The host's surface exists and can be drawn on. */
  fun surfaceCreated()

  /** The surface has a new size, in pixels. */
  fun resize(width: Int, height: Int)

  /** The host's surface is going away. */
  fun surfaceDestroyed()

  /** The wallpaper became visible; may be called again while already visible. */
  fun resume()

  /** The wallpaper is no longer visible. */
  fun pause()

  /** Draws at least one more frame, as soon as the engine is visible and has a surface. */
  fun requestRendering()

  fun computeWallpaperColors(): WallpaperColors?

  /**
   * The engine goes away; [clearAssets] is true when no other engine of the service is left, so
   * what the engines shared may be released.
   */
  fun destroy(clearAssets: Boolean)
}
