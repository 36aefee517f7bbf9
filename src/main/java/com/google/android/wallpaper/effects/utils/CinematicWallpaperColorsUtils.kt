package com.google.android.wallpaper.effects.utils

import android.app.WallpaperColors
import android.graphics.Color

import org.json.JSONException
import org.json.JSONObject

/** Defines a utility object class for formatting Wallpaper colors. */
object CinematicWallpaperColorsUtils {
  // Wallpaper colors used as a fall back in case cinematic wallpaper colors are unavailable.
  val DEFAULT_COLORS: WallpaperColors = WallpaperColors(Color.valueOf(Color.BLACK), null, null)


  /** Return JSON representation of a provided wallpaper colors. */
  @Throws(JSONException::class)
  fun parseColorToJson(wallpaperColors: WallpaperColors): JSONObject {
    val colorsJson = JSONObject()
    // Colors are stored as ARGB ints, which can be negative.
    colorsJson.put("PrimaryColor", wallpaperColors.primaryColor.toArgb())
    if (wallpaperColors.secondaryColor != null) {
      colorsJson.put("SecondaryColor", wallpaperColors.secondaryColor!!.toArgb())
    }
    if (wallpaperColors.tertiaryColor != null) {
      colorsJson.put("TertiaryColor", wallpaperColors.tertiaryColor!!.toArgb())
    }
    colorsJson.put("Hint", wallpaperColors.colorHints)

    return colorsJson
  }

  /** Return wallpaper colors from its JSON representation. */
  fun parseStringToColor(wallpaperColors: String?): WallpaperColors {
    // Null or empty input yields DEFAULT_COLORS instead of an exception.
    if (wallpaperColors == null || wallpaperColors.isEmpty())
      return DEFAULT_COLORS
    // Malformed JSON throws JSONException here; it is not caught.
    val colorsJson = JSONObject(wallpaperColors)
    var secondaryColor: Color? = null
    if (colorsJson.has("SecondaryColor")) {
      // getString returns a stored int as decimal text, so parseInt round-trips values written by
      // parseColorToJson.
      secondaryColor = Color.valueOf(Integer.parseInt(colorsJson.getString("SecondaryColor")))
    }
    var tertiaryColor: Color? = null
    if (colorsJson.has("TertiaryColor")) {
      tertiaryColor = Color.valueOf(Integer.parseInt(colorsJson.getString("TertiaryColor")))
    }
    // PrimaryColor and Hint are required; a missing key throws JSONException.
    val primaryColor = Color.valueOf(Integer.parseInt(colorsJson.getString("PrimaryColor")))
    val hint = Integer.parseInt(colorsJson.getString("Hint"))
    return WallpaperColors(primaryColor, secondaryColor, tertiaryColor, hint)
  }
}
