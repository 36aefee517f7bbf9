package com.google.android.wallpaper.effects.cinematic.graphics.lightsuite

/** A Light Suite transition of a given type with its wake and sleep asset paths. */
data class LightSuiteTransition(
  val type: Type,
  val transitionWakePath: String,
  val transitionSleepPath: String
) {
  /**
   * Each type fills one controller slot in LightSuiteController, and the current dark-mode flag
   * picks between each light/dark pair.
   */
  enum class Type {
    WAKE_WITH_POWER_BUTTON_LIGHT,
    WAKE_WITH_POWER_BUTTON_DARK,
    WAKE_WITH_DEVICE_LIFT_LIGHT,
    WAKE_WITH_DEVICE_LIFT_DARK,
    LOCK_UNLOCK_LIGHT,
    LOCK_UNLOCK_DARK
  }
}
