package com.google.android.torus.math

object MathUtils {
  fun clamp(value: Float, min: Float, max: Float): Float =
    if (value < min) min else if (value > max) max else value

  /** Maps [value] linearly from [inMin]..[inMax] to [outMin]..[outMax], without clamping. */
  fun map(value: Float, inMin: Float, inMax: Float, outMin: Float, outMax: Float): Float =
    outMin + (value - inMin) / (inMax - inMin) * (outMax - outMin)
}

/** Linear interpolation from [a] (at t = 0) to [b] (at t = 1). */
fun lerp(a: Float, b: Float, t: Float): Float = a + (b - a) * t
