/*
 * Tells whether a size is wider than tall; a square size does not count as landscape.
 */
package com.google.android.wallpaper.effects.utils

import android.util.Size

fun Size.isLandscape() = width > height
