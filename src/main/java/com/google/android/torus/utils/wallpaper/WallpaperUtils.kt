/*
 * Builds platform WallpaperColors from three colors, adding hints only when supportsDarkText is
 * true.
 */
package com.google.android.torus.utils.wallpaper

import android.app.WallpaperColors
import android.graphics.Color

object WallpaperUtils {
  @JvmStatic
  fun getWallpaperColors(
    primaryColor: Color,
    secondaryColor: Color,
    tertiaryColor: Color,
    supportsDarkText: Boolean = false,
  ): WallpaperColors =
    if (supportsDarkText) {
      // Both flags are merged with bitwise or, so dark text and dark theme support are always
      // advertised together.
      WallpaperColors(
        primaryColor,
        secondaryColor,
        tertiaryColor,
        WallpaperColors.HINT_SUPPORTS_DARK_TEXT or WallpaperColors.HINT_SUPPORTS_DARK_THEME,
      )
    } else {
      WallpaperColors(primaryColor, secondaryColor, tertiaryColor)
    }
}
