package com.google.android.torus.utils.animation

import kotlin.math.abs
import kotlin.math.pow

object EasingUtils {
  /** Below this distance the eased value lands on its target. */
  private const val SNAP_DISTANCE = 1e-4f

  /**
   * Moves [current] towards [target] by an exponential approach that does not depend on the frame
   * rate: [easeRate] is the fraction of the remaining distance covered per 1/60 s, and [deltaTime]
   * is the time step in seconds.
   */
  fun calculateEasing(current: Float, target: Float, easeRate: Float, deltaTime: Float): Float {
    val eased = current + (target - current) * (1f - (1f - easeRate).pow(deltaTime * 60f))
    return if (abs(target - eased) < SNAP_DISTANCE) target else eased
  }
}
