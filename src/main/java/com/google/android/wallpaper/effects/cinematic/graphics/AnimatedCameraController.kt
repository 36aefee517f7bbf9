package com.google.android.wallpaper.effects.cinematic.graphics

import com.google.android.torus.math.MathUtils
import com.google.android.wallpaper.effects.utils.MathUtils as EffectsMathUtils
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Tracks and provides essential camera and associated attributes for the animation engine to
 * use when rendering and animating objects in the scene.
 */
class AnimatedCameraController {

  private val availableCameraAnimations = mutableListOf<DynamicCameraAnimation>()
  private var currentFov: Float = 60f
  private var cameraMatrices = CameraMatrices()

  var screenSizeAspectRatio: Float = 1f
  private var cameraAnimation = DynamicCameraAnimation(
    DynamicCameraAttributes(),
    DynamicCameraAttributes()
  )

  /**
   * Updates all member positional variables related to the current virtual camera, using the
   * provided inputs.
   *
   * @param lerpFactor The normalized lerp factor that animates the virtual camera.
   * @param pitchDegrees The orbit pitch delta, in degrees.
   * @param yawDegrees The orbit yaw delta, in degrees.
   * @param dollyDistance The normalized dolly distance ready for application to the current camera
   * attributes.
   * @param dollyDistanceOffset The offset added to the dolly distance in world space.
   * @param rollDegrees The roll angle of the virtual camera, in degrees.
   * @param fovScale The vertical fov scale of the virtual camera.
   */
  fun updateAnimatedCameraAttributes(
    lerpFactor: Float,
    pitchDegrees: Float,
    yawDegrees: Float,
    dollyDistance: Float,
    dollyDistanceOffset: Float,
    rollDegrees: Float,
    fovScale: Float
  ) {
    cameraAnimation.setAnimationLerpFactor(lerpFactor)
    cameraAnimation.run {
      // Pitch, yaw and dolly distance build on their stored values, so each call stacks onto the
      // state left by the previous one, while roll and fov are overwritten.
      currentAttributes.orbitPitchDegrees += pitchDegrees
      currentAttributes.orbitYawDegrees += yawDegrees
      currentAttributes.dollyDistanceInWorldSpace *=
        MathUtils.map(dollyDistance, 0f, 1f, 1f, 0.5f)
      // This offset helps to reduce absolute value range issues with dolly distance.
      currentAttributes.dollyDistanceInWorldSpace += dollyDistanceOffset
      currentAttributes.cameraRollDegrees = rollDegrees
      currentAttributes.verticalFovDegrees = fovScale * currentFov
      // Must follow every attribute change above, because the matrices built below read the
      // recomputed camera position.
      currentAttributes.updateCameraPositionAndDistanceToAnchor()
    }
    cameraMatrices.update(
      currentAttributes = cameraAnimation.currentAttributes,
      screenSizeAspectRatio = screenSizeAspectRatio
    )
  }

  fun resetValues() {
    currentFov = cameraAnimation.startAttributes.verticalFovDegrees
  }

  fun getWorldToClipMatrix() = cameraMatrices.worldToClipMatrixInDouble

  fun getCurrentFrustumNear() = cameraAnimation.currentAttributes.frustumNear.toDouble()

  fun getCurrentFrustumFar() = cameraAnimation.currentAttributes.frustumFar.toDouble()

  fun getCurrentUVAnchorPoint() = cameraAnimation.currentAttributes.uvAnchorPoint

  fun getEndCameraDistanceToWorldAnchorPoint() = cameraAnimation.endAttributes.cameraDistanceToAnchorPoint

  fun updateCameraAnimations(cameraAnimations: List<DynamicCameraAnimation>) {
    // Cleared first so each call replaces the list rather than appending to it.
    availableCameraAnimations.clear()
    cameraAnimations.forEach { availableCameraAnimations.add(DynamicCameraAnimation(it)) }
    selectBestAvailableCameraAnimation()
  }

  /**
   * Select, from the available virtual camera animations, the one whose aspect ratio is closest to
   * the aspect ratio of the current display screen.
   */
  fun selectBestAvailableCameraAnimation() {
    // With no animations the current one is kept.
    if (availableCameraAnimations.isEmpty()) return
    var currentlySelectedAnimation = availableCameraAnimations[0]
    var closestAspectRatio = currentlySelectedAnimation.startAttributes.frustumAspectRatio
    availableCameraAnimations.forEach {
      val candidateAnimationAspectRatio = it.startAttributes.frustumAspectRatio
      // Strict less-than keeps the earlier entry on a tie: with a 0.5 screen ratio, candidates at
      // 0.45 and 0.55 both differ by 0.05, and the first one wins.
      if (
        getAspectRatioVariance(candidateAnimationAspectRatio) <
          getAspectRatioVariance(closestAspectRatio)
      ) {
        currentlySelectedAnimation = it
        closestAspectRatio = candidateAnimationAspectRatio
      }
    }
    // The chosen list entry itself becomes current, so per-frame changes to its current attributes
    // stay on that entry and carry over if it is selected again.
    cameraAnimation = currentlySelectedAnimation
  }

  /** Adjust the current fov, taking into account the current display screen aspect ratio. */
  fun adjustCameraAnimationFov() {
    // Reads the selected animation's start attributes, so it must run after a selection;
    // resetValues drops this adjustment again.
    currentFov =
      GraphicsUtils.calculateVerticalFovForContainedFrustum(
        targetSurfaceAspectRatio = screenSizeAspectRatio,
        contentAspectRatio = cameraAnimation.startAttributes.frustumAspectRatio,
        fov = cameraAnimation.startAttributes.verticalFovDegrees
      )
  }

  /** Returns the maximum dolly start value for camera animation purposes. */
  fun getMaxPreviewDollyStart(): Float {
    cameraAnimation.endAttributes.run {
      val endCameraDistanceToAnchorPoint =
        sqrt(EffectsMathUtils.dot(worldAnchorPoint, worldAnchorPoint).toDouble()).toFloat()
      // The end distance is the anchor's length from the world origin: an anchor at (0, 0, 10)
      // with near 0.1 and dolly 2 gives 10 - 0.1 - 2 = 7.9.
      return endCameraDistanceToAnchorPoint - frustumNear - dollyDistanceInWorldSpace
    }
  }

  /**
   * Gets the current difference between a provided aspect ratio and the screen aspect ratio.
   *
   * @param aspectRatio Aspect ratio we want to measure variance for.
   *
   * @return The variance expressed between [aspectRatio] and the current screen aspect ratio.
   */
  private fun getAspectRatioVariance(aspectRatio: Float): Float {
    return abs(screenSizeAspectRatio - aspectRatio)
  }
}
