package com.google.android.torus.utils.extensions

import android.util.Size

/** Width divided by height; NaN for a 0x0 size. */
val Size.aspectRatio: Float
  get() = width.toFloat() / height.toFloat()

/** The same as [aspectRatio], as a function; its JVM name differs from the property's getter. */
@JvmName("computeAspectRatio")
fun Size.getAspectRatio(): Float = aspectRatio
