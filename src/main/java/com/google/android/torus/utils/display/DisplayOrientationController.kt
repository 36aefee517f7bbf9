package com.google.android.torus.utils.display

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.WindowManager

/**
 * Follows the rotation of the context's display. The rotation is read in [update] and, between
 * [start] and [stop], on each change the display manager reports; the listener hears of changes.
 */
class DisplayOrientationController(
  context: Context,
  private val listener: DisplayOrientationListener,
) {
  enum class DisplayOrientation {
    PORTRAIT,
    LANDSCAPE,
  }

  interface DisplayOrientationListener {
    fun onDisplayOrientationChanged(orientation: DisplayOrientation, displayRotationDegrees: Int)
  }

  /** The context's display: its own for a display or window context, else the default one. */
  @Suppress("DEPRECATION")
  private val display = context.getSystemService(WindowManager::class.java)!!.defaultDisplay
  private val displayManager = context.getSystemService(DisplayManager::class.java)!!
  private var listening = false
  private val displayListener =
    object : DisplayManager.DisplayListener {
      override fun onDisplayAdded(displayId: Int) {}

      override fun onDisplayRemoved(displayId: Int) {}

      override fun onDisplayChanged(displayId: Int) {
        if (displayId == display.displayId) update()
      }
    }

  /** The display rotation in degrees: 0, 90, 180 or 270. */
  var rotation: Int = readRotationDegrees()
    private set

  fun start() {
    if (listening) return
    displayManager.registerDisplayListener(displayListener, Handler(Looper.getMainLooper()))
    listening = true
    update()
  }

  fun stop() {
    if (!listening) return
    displayManager.unregisterDisplayListener(displayListener)
    listening = false
  }

  fun update() {
    val degrees = readRotationDegrees()
    if (degrees != rotation) {
      rotation = degrees
      listener.onDisplayOrientationChanged(orientationFor(degrees), degrees)
    }
  }

  private fun readRotationDegrees(): Int =
    when (display.rotation) {
      Surface.ROTATION_90 -> 90
      Surface.ROTATION_180 -> 180
      Surface.ROTATION_270 -> 270
      else -> 0
    }

  /** Landscape when the display's wider side is horizontal at this rotation. */
  private fun orientationFor(degrees: Int): DisplayOrientation {
    val naturallyLandscape = display.mode.physicalWidth > display.mode.physicalHeight
    val quarterTurned = degrees == 90 || degrees == 270
    return if (naturallyLandscape != quarterTurned) DisplayOrientation.LANDSCAPE
    else DisplayOrientation.PORTRAIT
  }
}
