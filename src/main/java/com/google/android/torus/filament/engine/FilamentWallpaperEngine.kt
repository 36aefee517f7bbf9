package com.google.android.torus.filament.engine

import android.content.Context
import android.service.wallpaper.WallpaperService
import android.view.Choreographer
import android.view.SurfaceHolder
import com.google.android.filament.Engine
import com.google.android.filament.Filament
import com.google.android.filament.Renderer
import com.google.android.filament.SwapChain
import com.google.android.torus.core.engine.TorusEngine

/**
 * A [TorusEngine] that renders with Filament. It owns the renderer and the swap chain of the
 * wallpaper's surface, and runs the frame loop on the [Choreographer]. The Filament engine is
 * shared by all instances alive at once (so they can share loaded assets), and destroyed with the
 * last one.
 *
 * While the wallpaper is visible and has a surface, each vsync calls [onUpdate], so the engine
 * follows sensors and state even while it draws nothing. A frame is drawn, [onRender] between the
 * renderer's `beginFrame` and `endFrame`, at the rate [updateFrameRate] sets; at 0 only when
 * [requestRendering] asks for one.
 *
 * @param context unused here; the subclass keeps its own.
 * @param surfaceHolder the wallpaper's surface holder, whose surface gets the swap chain.
 * @param config the renderer's clear options, or null to keep Filament's defaults.
 */
abstract class FilamentWallpaperEngine(
  @Suppress("UNUSED_PARAMETER") context: Context,
  private val surfaceHolder: SurfaceHolder,
  config: Renderer.ClearOptions?,
) : TorusEngine {
  val engine: Engine = (sharedEngine ?: Engine.create().also { sharedEngine = it }).also { engineUsers++ }
  val renderer: Renderer = engine.createRenderer()

  private lateinit var host: WallpaperService.Engine
  private var swapChain: SwapChain? = null
  private val choreographer = Choreographer.getInstance()
  private val frameCallback = Choreographer.FrameCallback { doFrame(it) }
  private var framesPerSecond = DEFAULT_FRAMES_PER_SECOND
  private var resumed = false
  private var destroyed = false
  private var frameRequested = false
  private var frameCallbackPosted = false
  private var lastFrameTimeNanos = NO_FRAME
  private var lastRenderTimeNanos = NO_FRAME

  init {
    config?.let { renderer.clearOptions = it }
  }

  fun isPreview(): Boolean = host.isPreview

  fun isVisible(): Boolean = host.isVisible

  /** [android.app.WallpaperManager.FLAG_SYSTEM] and/or [android.app.WallpaperManager.FLAG_LOCK]. */
  val wallpaperFlags: Int
    get() = host.wallpaperFlags

  /** Sets the frame rate; 0 means frames only on [requestRendering]. */
  fun updateFrameRate(fps: Float) {
    framesPerSecond = fps
    scheduleFrame()
  }

  /** Asks the system to query [computeWallpaperColors] again. */
  fun notifyWallpaperColorsChanged() {
    host.notifyColorsChanged()
  }

  abstract fun onCreate(isFirstInstance: Boolean)

  abstract fun onResume()

  abstract fun onPause()

  abstract fun onResize(width: Int, height: Int)

  /**
   * Called on each vsync, before a frame is drawn. Both arguments carry the time since the previous
   * call, in ms; it is 0 on the first call after the loop starts or resumes.
   */
  abstract fun onUpdate(frameTimeMs: Long, frameDeltaTimeMs: Long)

  /** Called inside the renderer's frame, after [onUpdate]. */
  abstract fun onRender()

  /** Called before the renderer, the swap chain and the Filament engine are destroyed. */
  abstract fun onDestroy(clearAssets: Boolean)

  override fun attach(host: WallpaperService.Engine) {
    this.host = host
  }

  override fun create(isFirstActiveInstance: Boolean) {
    onCreate(isFirstActiveInstance)
  }

  override fun surfaceCreated() {
    swapChain = engine.createSwapChain(surfaceHolder.surface)
    requestRendering()
  }

  override fun resize(width: Int, height: Int) {
    onResize(width, height)
    requestRendering()
  }

  override fun surfaceDestroyed() {
    stopFrames()
    swapChain?.let { engine.destroySwapChain(it) }
    swapChain = null
  }

  override fun resume() {
    resumed = true
    onResume()
    requestRendering()
  }

  override fun pause() {
    resumed = false
    stopFrames()
    onPause()
  }

  override fun requestRendering() {
    frameRequested = true
    scheduleFrame()
  }

  override fun destroy(clearAssets: Boolean) {
    stopFrames()
    destroyed = true
    onDestroy(clearAssets)
    engine.destroyRenderer(renderer)
    swapChain?.let { engine.destroySwapChain(it) }
    swapChain = null
    if (--engineUsers == 0) {
      engine.destroy()
      sharedEngine = null
    }
  }

  private fun scheduleFrame() {
    if (frameCallbackPosted) return
    if (resumed && !destroyed && swapChain != null) {
      frameCallbackPosted = true
      choreographer.postFrameCallback(frameCallback)
    } else {
      // The loop stops, so the next update has no previous one to measure from.
      lastFrameTimeNanos = NO_FRAME
    }
  }

  private fun stopFrames() {
    if (frameCallbackPosted) {
      choreographer.removeFrameCallback(frameCallback)
      frameCallbackPosted = false
    }
    lastFrameTimeNanos = NO_FRAME
  }

  private fun doFrame(frameTimeNanos: Long) {
    frameCallbackPosted = false
    val target = swapChain
    if (!resumed || destroyed || target == null) return
    val deltaMs =
      if (lastFrameTimeNanos == NO_FRAME) 0L
      else (frameTimeNanos - lastFrameTimeNanos) / NANOS_PER_MILLI
    lastFrameTimeNanos = frameTimeNanos
    onUpdate(deltaMs, deltaMs)
    // A frame is due once the interval of the current rate has passed, within a little slack for
    // vsync jitter; a requested frame is drawn at once.
    val intervalNanos =
      if (framesPerSecond > 0f) (NANOS_PER_SECOND / framesPerSecond).toLong() else Long.MAX_VALUE
    val due =
      lastRenderTimeNanos == NO_FRAME ||
        frameTimeNanos - lastRenderTimeNanos + FRAME_SLACK_NANOS >= intervalNanos
    if (frameRequested || due) {
      frameRequested = false
      lastRenderTimeNanos = frameTimeNanos
      if (renderer.beginFrame(target, frameTimeNanos)) {
        onRender()
        renderer.endFrame()
      }
    }
    scheduleFrame()
  }

  private companion object {
    init {
      Filament.init()
    }

    var sharedEngine: Engine? = null
    var engineUsers = 0

    /** The rate until the engine sets its own; engines assume 18 fps before their first update. */
    const val DEFAULT_FRAMES_PER_SECOND = 18f
    const val NO_FRAME = -1L
    const val NANOS_PER_SECOND = 1_000_000_000f
    const val NANOS_PER_MILLI = 1_000_000L
    const val FRAME_SLACK_NANOS = 2_000_000L
  }
}
