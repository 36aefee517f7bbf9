package com.google.android.torus.core.wallpaper.listener

import android.os.Bundle

/**
 * Events of the live wallpaper that [com.google.android.torus.core.wallpaper.LiveWallpaper]
 * forwards to an engine implementing this interface.
 */
interface LiveWallpaperEventListener {
  /** The launcher's horizontal page offset, from 0 to 1, and the offset step between its pages. */
  fun onOffsetChanged(xOffset: Float, xOffsetStep: Float)

  /** The zoom-out level, from 0 (not zoomed out) to 1 (fully zoomed out). */
  fun onZoomChanged(zoom: Float)

  /** The same wallpaper was set again. */
  fun onWallpaperReapplied()

  /** The device is waking up. The extras carry the int "WAKE_ACTION_LOCATION_Y". */
  fun onWake(wakeExtras: Bundle)

  /** The device is going to sleep. The extras carry the int "WAKE_ACTION_LOCATION_Y". */
  fun onSleep(sleepExtras: Bundle)
}
