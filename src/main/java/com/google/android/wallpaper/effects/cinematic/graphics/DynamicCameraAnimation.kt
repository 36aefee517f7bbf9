/*
 * Holds the start and end camera keyframes plus a currentAttributes object that sits between them.
 * setAnimationLerpFactor writes the blend into currentAttributes in place, so holders of that
 * reference see each update.
 */
package com.google.android.wallpaper.effects.cinematic.graphics

import com.google.android.wallpaper.effects.cinematic.protos.CameraAnimation

data class DynamicCameraAnimation(
  val startAttributes: DynamicCameraAttributes,
  val endAttributes: DynamicCameraAttributes
) {
  /**
   * The copy keeps the same start and end attribute objects but gets its own new
   * currentAttributes.
   */
  constructor(src: DynamicCameraAnimation) : this(src.startAttributes, src.endAttributes)

  companion object {
    fun fromCameraAttributes(cameraAnimation: CameraAnimation): DynamicCameraAnimation =
      DynamicCameraAnimation(
        DynamicCameraAttributes.fromCameraAttributes(cameraAnimation.startKeyFrame),
        DynamicCameraAttributes.fromCameraAttributes(cameraAnimation.endKeyFrame)
      )
  }

  /**
   * It is built from startAttributes, and each setAnimationLerpFactor call overwrites it with the
   * blend of start and end for that factor.
   */
  val currentAttributes: DynamicCameraAttributes = DynamicCameraAttributes(startAttributes)
  private var animationLerpFactor = 0f

  fun setAnimationLerpFactor(lerpFactor: Float) {
    animationLerpFactor = lerpFactor
    DynamicCameraAttributes.lerpCameraAttributes(
      startAttributes,
      endAttributes,
      animationLerpFactor,
      currentAttributes
    )
  }
}
