package com.google.android.wallpaper.effects.cinematic.config

/** Wrapper for rendering parameters */
data class RenderConfig(
  var cameraAperture: Float = 16f, // Low values = shallow focus, Higher values = deeper focus
  var cameraShutterSpeed: Float = 0.004f, // Low values = lots of blur, high values = no blur
  var cameraSensitivity: Float = 16f, // Low values = noisy grain, high values = clear image
  var vignetteScale: Float = 1.15f, // Low = lots of vignette, high = no vignette
  var vignetteOpacity: Float = 1f,
  var lutColorBlendFactor: Float = 1f,
  val blurPassIterations: Int = 12, // More iterations = smoother bokeh, but more performance load
  var extendBackgroundTexture: Boolean = false,
)
