/*
 * Holds the tunable values for the cinematic wallpaper effect's animations: durations and
 * interpolators for the away, lock and unlock states, easing rates, gyro rotation limits, and
 * start and end values for the preview and transition animations. The values sit in one data class
 * whose constructor supplies every default.
 */
package com.google.android.wallpaper.effects.cinematic.config

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import com.google.android.torus.math.Vector2

/**
 * Most fields are var, so callers can retune them after construction. The lock and unlock
 * interpolators, the preview dolly and blur ease rates, and the preview blur start and end values
 * are val and fixed once built. copy() reuses the same Interpolator objects rather than creating
 * new ones.
 */
data class AnimationConfig(
    // Away
    var awayDuration: Long = 300L,
    var awayInterpolator: Interpolator = AccelerateInterpolator(),

    // Lock
    var lockDuration: Long = 300L,
    val lockInterpolator: Interpolator = AccelerateInterpolator(),

    // Unlock
    var unlockDuration: Long = 700L,
    val unlockInterpolator: Interpolator = DecelerateInterpolator(),

    var transitionAnimationAmount: Float = 0.7f,

    // Effect timings
    var pageOffsetEasing: Float = 0.1f,
    var zoomEasing: Float = 0.1f,

    // Gyro
    var gyroRotationDegrees: Vector2 = Vector2(1.0f),
    var maxDistanceForCameraRotation: Vector2 = Vector2(0.05f),

    // Preview Animation
    var previewCameraRollDegreesStart: Float = 15.0f,
    var previewCameraRollEase: Float = 0.4f,
    val previewDollyEaseRate: Float = 0.5f,
    var previewDollyStart: Float = -5.0f,
    var previewDollyEnd: Float = 1.0f,
    var previewOrbitSpeedMultiplier: Float = 0.01f,
    var previewMaxOrbitDistance: Float = 1.0f,
    val previewBlurEaseRate: Float = 0.8f,
    val previewBlurStart: Float = 1.0f,
    val previewBlurEnd: Float = 0.0f,
    var previewFovScaleStart: Float = 0.95f,
    var previewFovScaleEnd: Float = 1.0f,

    // Transition
    var transitionDollyStartSlope: Float = 0.13f,
    var transitionDollyStartOffset: Float = -15.0f,
    var transitionInterpolatorFactor: Float = 0.09f,
    var transitionRollDuration: Long = 400,
    var transitionDollyDuration: Long = 2000,
    var transitionRevealEaseRate: Float = 0.6f,
    var transitionRollInterpolatorFactor: Float = 1f,
    var previewVignetteLutDelay: Float = 0.0f,
)
