package com.google.android.torus.math

/** An immutable 2D vector. */
data class Vector2(val x: Float, val y: Float) {
  /** Both components set to [v]. */
  constructor(v: Float) : this(v, v)
}
