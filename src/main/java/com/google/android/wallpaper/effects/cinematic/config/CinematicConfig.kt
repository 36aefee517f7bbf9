/*
 * Reads the cinematic wallpaper settings from the Context's resources, so each value can vary with
 * resource qualifiers such as screen size or locale. fromResource starts from default-constructed
 * AnimationConfig and RenderConfig objects and overwrites their mutable fields one resource at a
 * time through a single reused TypedValue. It then pairs them with a LightSuiteConfig of four
 * wake/sleep transitions. RenderConfig fields it does not set keep their constructor defaults, so
 * blurPassIterations stays 12.
 */
package com.google.android.wallpaper.effects.cinematic.config

import android.content.Context
import android.util.TypedValue
import android.view.animation.AccelerateInterpolator
import com.google.android.torus.math.Vector2
import com.google.android.wallpaper.effects.R
import com.google.android.wallpaper.effects.cinematic.graphics.lightsuite.LightSuiteTransition
import com.google.android.wallpaper.effects.cinematic.graphics.lightsuite.config.LightSuiteConfig
import java.util.Objects

/** Configuration class for all cinematic wallpaper private CONFIG variables */
data class CinematicConfig(
  val animationConfig: AnimationConfig,
  val renderConfig: RenderConfig,
  val lightSuiteConfig: LightSuiteConfig,
) {

  /**
   * fromResource is the factory for the whole config, and each call builds fresh AnimationConfig
   * and RenderConfig objects, so separate calls never share mutable state.
   */
  companion object {
    /** Get the current CinematicConfig from localized resource values */
    fun fromResource(context: Context): CinematicConfig {
      val resources = context.resources
      val animationConfig = AnimationConfig()
      val renderConfig = RenderConfig()
      // Every getValue call below writes into this same TypedValue with resolveRefs true, so
      // references are followed to their final value. Each result must be copied out before the
      // next read overwrites it.
      val tempValue = TypedValue()

      // RenderConfig
      resources.getValue(R.dimen.camera_aperture, tempValue, true)
      // TypedValue.float reinterprets the raw data bits as a float, so these dimen resources have
      // to be declared as plain float items. A unit-bearing dimension such as 4dp would come back
      // as a meaningless number.
      renderConfig.cameraAperture = tempValue.float
      resources.getValue(R.dimen.camera_shutter_speed, tempValue, true)
      renderConfig.cameraShutterSpeed = tempValue.float
      resources.getValue(R.dimen.camera_sensitivity, tempValue, true)
      renderConfig.cameraSensitivity = tempValue.float
      resources.getValue(R.dimen.vignette_scale, tempValue, true)
      renderConfig.vignetteScale = tempValue.float
      resources.getValue(R.dimen.vignette_opacity, tempValue, true)
      renderConfig.vignetteOpacity = tempValue.float
      resources.getValue(R.dimen.lut_color_blend_factor, tempValue, true)
      renderConfig.lutColorBlendFactor = tempValue.float
      renderConfig.extendBackgroundTexture =
        resources.getBoolean(R.bool.extend_background_texture)

      // AnimationConfig
      resources.getValue(R.dimen.max_gyro_pitch_rotation_degrees, tempValue, true)
      // Pitch is stored as the x component and yaw as the y component of gyroRotationDegrees.
      val maxGyroRotationX = tempValue.float
      resources.getValue(R.dimen.max_gyro_yaw_rotation_degrees, tempValue, true)
      val maxGyroRotationY = tempValue.float
      animationConfig.gyroRotationDegrees = Vector2(maxGyroRotationX, maxGyroRotationY)

      resources.getValue(R.dimen.max_distance_for_camera_rotation_x, tempValue, true)
      val maxDistanceX = tempValue.float
      resources.getValue(R.dimen.max_distance_for_camera_rotation_y, tempValue, true)
      val maxDistanceY = tempValue.float
      animationConfig.maxDistanceForCameraRotation = Vector2(maxDistanceX, maxDistanceY)
      resources.getValue(R.dimen.page_offset_easing, tempValue, true)
      animationConfig.pageOffsetEasing = tempValue.float
      // Duration resources are Int values widened to Long, and no scaling is applied here, so each
      // resource must hold the value exactly as the animation code uses it.
      animationConfig.lockDuration = resources.getInteger(R.integer.lock_duration).toLong()
      animationConfig.unlockDuration = resources.getInteger(R.integer.unlock_duration).toLong()
      animationConfig.awayDuration = resources.getInteger(R.integer.away_duration).toLong()
      resources.getValue(R.dimen.away_interpolator_factor, tempValue, true)
      // AccelerateInterpolator with factor f maps input t to t raised to the power 2f, which is t
      // squared when f is 1. A factor of 1.5 turns t = 0.5 into 0.125, so the away animation
      // starts slower and ends faster as f grows.
      animationConfig.awayInterpolator = AccelerateInterpolator(tempValue.float)
      resources.getValue(R.dimen.transition_animation_amount, tempValue, true)
      animationConfig.transitionAnimationAmount = tempValue.float

      resources.getValue(R.dimen.zoom_easing, tempValue, true)
      animationConfig.zoomEasing = tempValue.float
      resources.getValue(R.dimen.preview_camera_roll_start, tempValue, true)
      animationConfig.previewCameraRollDegreesStart = tempValue.float
      resources.getValue(R.dimen.preview_camera_roll_ease, tempValue, true)
      animationConfig.previewCameraRollEase = tempValue.float
      resources.getValue(R.dimen.preview_dolly_start, tempValue, true)
      animationConfig.previewDollyStart = tempValue.float
      resources.getValue(R.dimen.preview_dolly_end, tempValue, true)
      animationConfig.previewDollyEnd = tempValue.float
      resources.getValue(R.dimen.preview_orbit_speed_multiplier, tempValue, true)
      animationConfig.previewOrbitSpeedMultiplier = tempValue.float
      resources.getValue(R.dimen.preview_max_orbit_distance, tempValue, true)
      animationConfig.previewMaxOrbitDistance = tempValue.float
      resources.getValue(R.dimen.preview_fov_scale_start, tempValue, true)
      animationConfig.previewFovScaleStart = tempValue.float
      resources.getValue(R.dimen.preview_fov_scale_end, tempValue, true)
      animationConfig.previewFovScaleEnd = tempValue.float
      resources.getValue(R.dimen.preview_vignette_lut_delay, tempValue, true)
      animationConfig.previewVignetteLutDelay = tempValue.float
      resources.getValue(R.dimen.transition_dolly_start_slope, tempValue, true)
      animationConfig.transitionDollyStartSlope = tempValue.float
      resources.getValue(R.dimen.transition_dolly_start_offset, tempValue, true)
      animationConfig.transitionDollyStartOffset = tempValue.float
      resources.getValue(R.dimen.transition_reveal_ease_rate, tempValue, true)
      animationConfig.transitionRevealEaseRate = tempValue.float
      animationConfig.transitionRollDuration =
        resources.getInteger(R.integer.transition_roll_duration).toLong()
      animationConfig.transitionDollyDuration =
        resources.getInteger(R.integer.transition_dolly_duration).toLong()
      resources.getValue(R.dimen.transition_roll_interpolator_factor, tempValue, true)
      animationConfig.transitionRollInterpolatorFactor = tempValue.float

      // The light and dark variants of each wake type share identical wake and sleep path strings
      // and differ only in their Type. requireNonNull turns a null string into an immediate
      // NullPointerException here, instead of a failure later when the path is used.
      val lightSuiteConfig =
        LightSuiteConfig(
          arrayOf(
            LightSuiteTransition(
              LightSuiteTransition.Type.WAKE_WITH_POWER_BUTTON_LIGHT,
              Objects.requireNonNull(resources.getString(R.string.power_wake_transition_path)),
              Objects.requireNonNull(resources.getString(R.string.power_sleep_transition_path)),
            ),
            LightSuiteTransition(
              LightSuiteTransition.Type.WAKE_WITH_POWER_BUTTON_DARK,
              Objects.requireNonNull(resources.getString(R.string.power_wake_transition_path)),
              Objects.requireNonNull(resources.getString(R.string.power_sleep_transition_path)),
            ),
            LightSuiteTransition(
              LightSuiteTransition.Type.WAKE_WITH_DEVICE_LIFT_LIGHT,
              Objects.requireNonNull(resources.getString(R.string.lift_wake_transition_path)),
              Objects.requireNonNull(resources.getString(R.string.lift_sleep_transition_path)),
            ),
            LightSuiteTransition(
              LightSuiteTransition.Type.WAKE_WITH_DEVICE_LIFT_DARK,
              Objects.requireNonNull(resources.getString(R.string.lift_wake_transition_path)),
              Objects.requireNonNull(resources.getString(R.string.lift_sleep_transition_path)),
            ),
          )
        )
      // A missing resource anywhere above throws Resources.NotFoundException before this point, so
      // the method never returns a partly filled config.
      return CinematicConfig(animationConfig, renderConfig, lightSuiteConfig)
    }
  }
}
