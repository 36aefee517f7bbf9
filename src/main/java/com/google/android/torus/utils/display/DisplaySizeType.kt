package com.google.android.torus.utils.display

import android.view.Display

/**
 * Represents the size of a screen. Simply classifies the screen into small, medium or big.
 */
enum class DisplaySizeType {
  // Smallest size class.
  COMPACT,
  // Medium size class.
  MEDIUM,
  // Largest size class.
  EXPANDED;

  companion object {
    /**
     * Bounds are exclusive: 599.9 is COMPACT, 600 is MEDIUM, 840 and above EXPANDED.
     */
    fun fromWidth(width: Float): DisplaySizeType =
      when {
        width < 600f -> COMPACT
        width < 840f -> MEDIUM
        else -> EXPANDED
      }
    /**
     * Height has its own cutoffs, so 500 is MEDIUM here.
     */
    fun fromHeight(height: Float): DisplaySizeType =
      when {
        height < 480f -> COMPACT
        height < 900f -> MEDIUM
        else -> EXPANDED
      }

    fun smallestAvailableFromDisplay(display: Display) =
      fromWidth(DisplayUtils.getSmallestDisplayWidthDp(display))
  }
}
