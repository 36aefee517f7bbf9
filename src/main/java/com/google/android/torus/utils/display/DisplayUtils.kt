/*
 * Computes the smaller side of a display in density-independent pixels, from its real metrics.
 */
package com.google.android.torus.utils.display

import android.util.DisplayMetrics
import android.view.Display
import kotlin.math.min

object DisplayUtils {
  /** The smaller side of the display, in dp. */
  @Suppress("DEPRECATION")
  fun getSmallestDisplayWidthDp(display: Display): Float {
    val metrics = DisplayMetrics()
    display.getRealMetrics(metrics)
    // For 1080x2400 px at density 2.625, the smaller side 1080 gives about 411.4 dp.
    return min(metrics.widthPixels, metrics.heightPixels) / metrics.density
  }
}
