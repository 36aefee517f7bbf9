package com.google.android.wallpaper.effects.cinematic.animation

import android.animation.ObjectAnimator
import android.view.animation.Interpolator
import com.google.android.torus.utils.animation.EasingUtils
import com.google.android.wallpaper.effects.cinematic.config.AnimationConfig
import com.google.android.wallpaper.effects.cinematic.sensors.UserPresenceController.UserPresence
import com.google.android.wallpaper.effects.utils.MathUtils
import kotlin.math.abs
import kotlin.math.max

/**
 * This class is responsible for transitioning from one presence state to another:
 *
 * **Wallpaper preview mode (see [isPreview])**: eases camera roll, dolly position and blur from
 * their start values towards the configured preview end values.
 *
 * **When not in wallpaper preview mode, the following values are animated:**
 * - Page offset and zoom level, eased towards their targets.
 * - User absence (see [awayValue]).
 * - User presence (see [unlockedValue]).
 *
 * ## Notes for this class
 * - Values driven by [ObjectAnimator] need public getters and setters, as the animator looks them
 *   up by name.
 */
class AnimationController(
  private val config: AnimationConfig,
  var isPreview: Boolean = false,
) {
  var dollyPositionValue: Float = 0f
  /** Eases towards 1 when the user is active, towards 0 otherwise. */
  var unlockedValue: Float = 1f
  /** Apply vignette around the screen's edges. */
  var vignetteOpacity: Float = 1f
    private set
  var lutColorBlend: Float = 1f
    private set
  var zoomLevel: Float = 0f
    private set
  var zoomLevelTarget: Float = 0f
    private set
  private var pageOffset = 0f
  var pageOffsetTarget: Float = 0f
  var blurValue: Float = 0f
    private set
  var fovScale: Float = 1f
    private set

  /**
   * Progress as the user is away from the device.
   *
   * The valid values is between 0 and 1 (inclusive).
   */
  var awayValue: Float = 0f
  var revealValue = 1f
    private set
  var cameraRoll: Float = 0f

  /**
   * Replaced on every presence change; the property name must match the public unlockedValue
   * accessors, which the animator finds by name.
   */
  private var unlockedAnimator =
    ObjectAnimator.ofFloat(this, "unlockedValue", 1f)

  private var awayAnimator = ObjectAnimator.ofFloat(this, "awayValue", awayValue)

  private val transitionRollAnimator = ObjectAnimator()
  private val transitionDollyAnimator = ObjectAnimator()

  /**
   * Set the start values for the preview animation.
   *
   * When [reverse] is specified, camera roll and dolly position start from 0; otherwise the camera
   * roll starts from the configured value and the dolly from [startOffset].
   */
  fun resetToPreviewStartValues(reverse: Boolean, startOffset: Float) {
    // Blur restarts from its start value even when reverse is set.
    blurValue = config.previewBlurStart
    cameraRoll =
      if (reverse) 0f else config.previewCameraRollDegreesStart
    dollyPositionValue = if (reverse) 0f else startOffset
  }

  fun setZoomTarget(zoomLevelTarget: Float) {
    this.zoomLevelTarget = zoomLevelTarget
  }

  fun awayInterpolator(): Interpolator = config.awayInterpolator

  fun awayDuration(immediate: Boolean) =
    if (immediate) 0L else config.awayDuration

  fun unlockedInterpolator(active: Boolean) =
    if (active) config.unlockInterpolator else config.lockInterpolator

  /**
   * immediate takes precedence over active; a zero duration jumps straight to the target.
   */
  fun unlockedDuration(active: Boolean, immediate: Boolean) =
    when {
      immediate -> 0L
      active -> config.unlockDuration
      else -> config.lockDuration
    }

  /**
   * forceUnlocked defaults to immediate, so an immediate change also drives unlockedValue to 1
   * unless told otherwise.
   */
  fun onUserPresenceChanged(
    presence: UserPresence,
    immediate: Boolean = false,
    forceUnlocked: Boolean = immediate
  ) {
    // Animate unlockedValue towards the target for the new presence:
    if (unlockedAnimator.isStarted) {
      // Paused before replacement so two animators never write unlockedValue at once; the new one,
      // given a single value, starts from the current value.
      unlockedAnimator.pause()
    }

    // Reused below with a different meaning: first ACTIVE, then AWAY.
    var isExplicitlyFocused = UserPresence.ACTIVE == presence
    unlockedAnimator = ObjectAnimator.ofFloat(
      this,
      "unlockedValue",
      unlockedTarget(isExplicitlyFocused, forceUnlocked)
    )
      .setDuration(unlockedDuration(isExplicitlyFocused, immediate))
    unlockedAnimator.interpolator =
      unlockedInterpolator(isExplicitlyFocused)
    unlockedAnimator.start()

    // Animate awayValue towards the target for the new presence:
    isExplicitlyFocused = UserPresence.AWAY == presence

    if (awayAnimator.isStarted) {
      awayAnimator.pause()
    }
    // awayValue heads to 1 only for AWAY, to 0 for any other presence.
    awayAnimator = ObjectAnimator.ofFloat(this, "awayValue", awayTarget(isExplicitlyFocused))
      .setDuration(awayDuration(immediate))
    awayAnimator.interpolator = awayInterpolator()
    awayAnimator.start()
  }

  val isRunning: Boolean
    get() {
      var result = unlockedAnimator.isRunning
      result = result || awayAnimator.isRunning
      result =
        result || transitionDollyAnimator.isRunning || transitionRollAnimator.isRunning
      // Eased values count as running until within 0.0001 of their targets, not only while an
      // animator runs.
      return abs(pageOffset - pageOffsetTarget) > 0.0001f ||
        abs(zoomLevel - zoomLevelTarget) > 0.0001f || result
    }
  /** The amount of animation to apply in a given frame. */
  fun animationAmount(): Float {
    // Interpolates from pageOffset towards unlockedValue. With pageOffset 0.2, unlockedValue 1 and
    // transitionAnimationAmount 0.5 this gives 0.6.
    return pageOffset +
            (unlockedValue - pageOffset) * config.transitionAnimationAmount
  }

  /**
   * Update the values depending on the time delta.
   *
   * @param deltaSeconds Time difference between this and previous frame, in seconds.
   */
  fun updateEasedValues(deltaSeconds: Float) {
    if (isPreview) {
      updatePreviewEasedValues(deltaSeconds)

    } else {
      updateLiveEasedValues(deltaSeconds)
    }
  }

  private fun updatePreviewEasedValues(deltaSeconds: Float) {
    // Animate the camera roll into place:
    cameraRoll =
      EasingUtils.calculateEasing(
        cameraRoll,
        0f,
        config.previewCameraRollEase,
        deltaSeconds
        )

    // Move the dolly towards its end position:
    dollyPositionValue =
      EasingUtils.calculateEasing(
        dollyPositionValue,
        config.previewDollyEnd,
        config.previewDollyEaseRate,
        deltaSeconds
      )
    // Dolly travel is mapped onto -previewVignetteLutDelay..1 and negatives are raised to 0, so
    // the vignette waits. With a delay of 0.5 the first third of the travel keeps it at 0.
    vignetteOpacity =
      max(
        0f,
        MathUtils.constrainedMap(
          dollyPositionValue,
          config.previewDollyStart,
          config.previewDollyEnd,
          -config.previewVignetteLutDelay,
          1f
        )
      )
    // The LUT blend fades in exactly with the vignette.
    lutColorBlend = vignetteOpacity

    // Ease the blur towards its end value:
    blurValue =
      EasingUtils.calculateEasing(
        blurValue,
        config.previewBlurEnd,
        config.previewBlurEaseRate,
        deltaSeconds
      )

    // Move the fov scale with the blurring:
    fovScale =
      MathUtils.constrainedMap(
        blurValue,
        config.previewBlurStart,
        config.previewBlurEnd,
        config.previewFovScaleStart,
        config.previewFovScaleEnd
      )
  }

  private fun updateLiveEasedValues(deltaSeconds: Float) {
    pageOffset =
      EasingUtils.calculateEasing(
        pageOffset,
        pageOffsetTarget,
        config.pageOffsetEasing,
        deltaSeconds
      )
    zoomLevel =
      EasingUtils.calculateEasing(zoomLevel, zoomLevelTarget, config.zoomEasing, deltaSeconds)

    // Ease the reveal towards fully revealed:
    revealValue =
      EasingUtils.calculateEasing(revealValue, 1f, config.transitionRevealEaseRate, deltaSeconds)

    // Outside of preview, fovScale, vignette and lut stay at their full values:
    fovScale = 1f
    // Resets values left over from preview mode on every live frame.
    vignetteOpacity = 1f
    lutColorBlend = 1f
  }

  fun awayTarget(active: Boolean) = when {
    active -> 1f
    else -> 0f
  }

  /**
   * Only an inactive, non-forced presence gives 0; forcing yields 1 whatever the presence.
   */
  fun unlockedTarget(active: Boolean, forceUnlocked: Boolean) = when {
    active && !forceUnlocked -> 1f
    forceUnlocked -> 1f
    else -> 0f
  }
}
