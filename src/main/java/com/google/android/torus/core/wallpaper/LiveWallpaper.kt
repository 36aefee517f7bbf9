package com.google.android.torus.core.wallpaper

import android.app.WallpaperColors
import android.app.WallpaperManager
import android.app.wallpaper.WallpaperDescription
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.google.android.torus.core.content.ConfigurationChangeListener
import com.google.android.torus.core.engine.TorusEngine
import com.google.android.torus.core.wallpaper.listener.LiveWallpaperEventListener
import com.google.android.torus.core.wallpaper.listener.LiveWallpaperKeyguardEventListener

/**
 * A [WallpaperService] whose engines are [TorusEngine]s: each system engine makes one through
 * [getWallpaperEngine] and forwards the system's callbacks to it, and to the listener interfaces
 * it implements.
 */
abstract class LiveWallpaper : WallpaperService() {
  /** The engines created and not yet destroyed. */
  private val liveEngines = mutableListOf<LiveWallpaperEngine>()

  /**
   * Makes the engine for a new wallpaper engine of this service.
   *
   * @param context the context of the display the engine draws on.
   * @param surfaceHolder the holder of the engine's surface.
   * @param description the wallpaper's description, when the system passes one (API 36 and up).
   */
  abstract fun getWallpaperEngine(
    context: Context,
    surfaceHolder: SurfaceHolder,
    description: WallpaperDescription?,
  ): TorusEngine

  override fun onCreateEngine(): Engine = LiveWallpaperEngine(null)

  /** The API 36 entry point; on earlier platforms only [onCreateEngine] without one is called. */
  fun onCreateEngine(description: WallpaperDescription): Engine = LiveWallpaperEngine(description)

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    liveEngines.forEach { it.onConfigurationChanged(newConfig) }
  }

  private inner class LiveWallpaperEngine(private val description: WallpaperDescription?) :
    Engine() {
    private var torusEngine: TorusEngine? = null

    override fun onCreate(surfaceHolder: SurfaceHolder) {
      super.onCreate(surfaceHolder)
      val isFirstInstance = liveEngines.isEmpty()
      liveEngines.add(this)
      val engine =
        getWallpaperEngine(displayContext ?: this@LiveWallpaper, surfaceHolder, description)
      torusEngine = engine
      engine.attach(this)
      engine.create(isFirstInstance)
    }

    override fun onSurfaceCreated(holder: SurfaceHolder) {
      super.onSurfaceCreated(holder)
      torusEngine?.surfaceCreated()
    }

    override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
      super.onSurfaceChanged(holder, format, width, height)
      torusEngine?.resize(width, height)
    }

    override fun onSurfaceRedrawNeeded(holder: SurfaceHolder) {
      super.onSurfaceRedrawNeeded(holder)
      torusEngine?.requestRendering()
    }

    override fun onSurfaceDestroyed(holder: SurfaceHolder) {
      torusEngine?.surfaceDestroyed()
      super.onSurfaceDestroyed(holder)
    }

    override fun onVisibilityChanged(visible: Boolean) {
      super.onVisibilityChanged(visible)
      if (visible) torusEngine?.resume() else torusEngine?.pause()
    }

    override fun onOffsetsChanged(
      xOffset: Float,
      yOffset: Float,
      xOffsetStep: Float,
      yOffsetStep: Float,
      xPixelOffset: Int,
      yPixelOffset: Int,
    ) {
      super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset)
      (torusEngine as? LiveWallpaperEventListener)?.onOffsetChanged(xOffset, xOffsetStep)
      torusEngine?.requestRendering()
    }

    override fun onZoomChanged(zoom: Float) {
      super.onZoomChanged(zoom)
      (torusEngine as? LiveWallpaperEventListener)?.onZoomChanged(zoom)
      torusEngine?.requestRendering()
    }

    override fun onCommand(
      action: String?,
      x: Int,
      y: Int,
      z: Int,
      extras: Bundle?,
      resultRequested: Boolean,
    ): Bundle? {
      val eventListener = torusEngine as? LiveWallpaperEventListener
      val keyguardListener = torusEngine as? LiveWallpaperKeyguardEventListener
      when (action) {
        WallpaperManager.COMMAND_WAKING_UP -> eventListener?.onWake(withLocation(extras, y))
        WallpaperManager.COMMAND_GOING_TO_SLEEP -> eventListener?.onSleep(withLocation(extras, y))
        WallpaperManager.COMMAND_REAPPLY -> eventListener?.onWallpaperReapplied()
        WallpaperManager.COMMAND_KEYGUARD_GOING_AWAY -> keyguardListener?.onKeyguardGoingAway()
      }
      torusEngine?.requestRendering()
      return super.onCommand(action, x, y, z, extras, resultRequested)
    }

    override fun onComputeColors(): WallpaperColors? = torusEngine?.computeWallpaperColors()

    override fun onDestroy() {
      liveEngines.remove(this)
      torusEngine?.destroy(clearAssets = liveEngines.isEmpty())
      torusEngine = null
      super.onDestroy()
    }

    fun onConfigurationChanged(configuration: Configuration) {
      (torusEngine as? ConfigurationChangeListener)?.onConfigurationChanged(configuration)
      torusEngine?.requestRendering()
    }

    /**
     * The system passes where the wake or sleep action happened as the command's y; the engine
     * reads it from the extras, so it is added there unless the extras already carry it.
     */
    private fun withLocation(extras: Bundle?, y: Int): Bundle {
      val bundle = if (extras != null) Bundle(extras) else Bundle()
      if (!bundle.containsKey(WAKE_ACTION_LOCATION_Y)) bundle.putInt(WAKE_ACTION_LOCATION_Y, y)
      return bundle
    }
  }

  private companion object {
    const val WAKE_ACTION_LOCATION_Y = "WAKE_ACTION_LOCATION_Y"
  }
}
