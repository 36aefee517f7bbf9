package com.google.android.torus.utils.extensions

import android.util.Size

/** Width divided by height; NaN for a 0x0 size. */
val Size.aspectRatio: Float
  get() = width.toFloat() / height.toFloat()
