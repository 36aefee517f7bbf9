package com.google.android.wallpaper.effects.cinematic.animation

import kotlin.math.min

/** Controller for the page swiping gesture. */
class PageSwipeController(private val minPageSwipes: Int = 4) {
  /** Largest offset step per page, so that at least [minPageSwipes] swipes cover the range. */
  private val maxOffsetStep = 1.0f / minPageSwipes

  /**
   * Scales [pageOffset] so that a page step larger than the maximum offset step is reduced to it.
   *
   * @param pageOffset the page offset to scale.
   * @param offsetStep the offset step between pages.
   * @return the scaled page offset.
   */
  fun adjustPageOffset(pageOffset: Float, offsetStep: Float): Float {
    // Ratio is at most 1, so steps up to maxOffsetStep pass unchanged. With 4 swipes, step 0.5
    // gives ratio 0.5 and offset 0.8 becomes 0.4. A step of 0 gives NaN.
    val offsetRatio = min(maxOffsetStep, offsetStep) / offsetStep
    return pageOffset * offsetRatio
  }
}
