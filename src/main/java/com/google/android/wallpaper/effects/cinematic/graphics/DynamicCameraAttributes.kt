package com.google.android.wallpaper.effects.cinematic.graphics

import com.google.android.torus.math.lerp
import com.google.android.wallpaper.effects.cinematic.protos.CameraAttributes
import com.google.android.wallpaper.effects.utils.MathUtils
import kotlin.math.sqrt

/*
 * Camera attributes for attributes that can be dynamic, i.e.: able to change continuously.
 *
 * A [DynamicCameraAttributes] has the following coordinate attributes:
 * worldAnchorPoint - A 3D coordinate in world space.
 * uvAnchorPoint - A 2D coordinate expressed in UV coordinate space (range [0,1])
 * The camera is placed on the line through the origin and the world anchor point, at the dolly
 * distance from the origin.
 */
data class DynamicCameraAttributes(
  val worldAnchorPoint: FloatArray = floatArrayOf(0.0f, 0.0f, -1.0f),
  val uvAnchorPoint: FloatArray = floatArrayOf(0.5f, 0.5f),

  // Dynamic attributes - these can be changed by external code.
  var orbitPitchDegrees: Float = 0.0f,
  var orbitYawDegrees: Float = 0.0f,
  var dollyDistanceInWorldSpace: Float = 1.0f,
  var verticalFovDegrees: Float = 60.0f,
  var frustumNear: Float = 0.01f,
  var frustumFar: Float = 200.0f,

  // Static attribute - this can't be changed after construction.
  val frustumAspectRatio: Float = 1.0f, // width / height
  var cameraRollDegrees: Float = 0.0f,
) {
  /*
   * Update the camera position and distance to anchor:
   * When the dolly distance or the anchor point are changed, the camera's position and distance
   * to the [worldAnchorPoint] need to be updated.
   */
  fun updateCameraPositionAndDistanceToAnchor() {
    // Get the camera dolly position.
    val anchorPointLength = sqrt(MathUtils.dot(worldAnchorPoint, worldAnchorPoint))
    // An anchor at the origin has length 0, which makes scale infinite or NaN. Example: anchor (0,
    // 0, -4) with dolly 1 gives length 4 and scale 0.25, putting the camera at (0, 0, -1), 3 units
    // from the anchor.
    val scale = dollyDistanceInWorldSpace / anchorPointLength
    MathUtils.scaleVector(worldAnchorPoint, scale, cameraPosition)
    // Get the distance to the anchor point.
    cameraDistanceToAnchorPoint = MathUtils.distanceBetween(cameraPosition, worldAnchorPoint)
  }

  // The position of the camera in world space coordinates.
  var cameraPosition: FloatArray = floatArrayOf(0.0f, 0.0f, 0.0f)
    /**
     * Only updateCameraPositionAndDistanceToAnchor writes this, so after changing the dolly
     * distance or anchor it stays stale until that is called.
     */
    private set

  // The distance from the camera to the anchor point.
  var cameraDistanceToAnchorPoint: Float = 0.0f
    private set

  /** Copy constructor */
  constructor(
    attributes: DynamicCameraAttributes
  ) : this(
    attributes.worldAnchorPoint.copyOf(),
    attributes.uvAnchorPoint.copyOf(),
    attributes.orbitPitchDegrees,
    attributes.orbitYawDegrees,
    attributes.dollyDistanceInWorldSpace,
    attributes.verticalFovDegrees,
    attributes.frustumNear,
    attributes.frustumFar,
    attributes.frustumAspectRatio,
    attributes.cameraRollDegrees
  )

  /**
   * Must stay below the cameraPosition and cameraDistanceToAnchorPoint declarations. Initializers
   * run in textual order, so an earlier call would write into an unset array and its distance
   * would then be reset to 0.0f.
   */
  init {
    // Force camera position update at initialization
    updateCameraPositionAndDistanceToAnchor()
  }

  // Compares array contents; the aspect ratio and roll are not part of the comparison.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as DynamicCameraAttributes

    if (!worldAnchorPoint.contentEquals(other.worldAnchorPoint)) return false
    if (!uvAnchorPoint.contentEquals(other.uvAnchorPoint)) return false
    if (orbitPitchDegrees != other.orbitPitchDegrees) return false
    if (orbitYawDegrees != other.orbitYawDegrees) return false
    if (dollyDistanceInWorldSpace != other.dollyDistanceInWorldSpace) return false
    if (verticalFovDegrees != other.verticalFovDegrees) return false
    if (frustumNear != other.frustumNear) return false
    if (frustumFar != other.frustumFar) return false
    // Derived values take part, so two instances with equal inputs differ when only one has been
    // updated.
    if (!cameraPosition.contentEquals(other.cameraPosition)) return false
    if (cameraDistanceToAnchorPoint != other.cameraDistanceToAnchorPoint) return false
    return true
  }

  /**
   * Uses the same fields as equals, so equal instances hash equally. The fields are mutable, so a
   * change alters the hash of an instance already held as a set element or map key.
   */
  override fun hashCode(): Int {
    var result = worldAnchorPoint.contentHashCode()
    result = 31 * result + uvAnchorPoint.contentHashCode()
    result = 31 * result + orbitPitchDegrees.hashCode()
    result = 31 * result + orbitYawDegrees.hashCode()
    result = 31 * result + dollyDistanceInWorldSpace.hashCode()
    result = 31 * result + verticalFovDegrees.hashCode()
    result = 31 * result + frustumNear.hashCode()
    result = 31 * result + frustumFar.hashCode()
    result = 31 * result + cameraPosition.contentHashCode()
    result = 31 * result + cameraDistanceToAnchorPoint.hashCode()
    return result
  }

  companion object {
    fun fromCameraAttributes(attributes: CameraAttributes): DynamicCameraAttributes {
      val worldAnchorPoint = attributes.anchorPointInWorldSpaceList.toFloatArray()
      val uvAnchorPoint = attributes.anchorPointInOutputUvSpaceList.toFloatArray()
      // Roll is not read from the proto and stays at 0. The array lengths follow the proto lists.
      return DynamicCameraAttributes(
        worldAnchorPoint,
        uvAnchorPoint,
        attributes.cameraOrbitPitchDegrees,
        attributes.cameraOrbitYawDegrees,
        attributes.dollyDistanceInWorldSpace,
        attributes.verticalFovDegrees,
        attributes.frustumNear,
        attributes.frustumFar,
        attributes.frustumAspectRatio,
      )
    }

    /**
     * Writes into outAttributes in place and leaves its aspect ratio and derived camera position
     * unchanged, so call updateCameraPositionAndDistanceToAnchor afterwards. Example: pitch 10 and
     * 30 at t = 0.5 give 20.
     */
    fun lerpCameraAttributes(
      a: DynamicCameraAttributes,
      b: DynamicCameraAttributes,
      t: Float,
      outAttributes: DynamicCameraAttributes
    ) {
      // Sizes come from outAttributes, so a and b need at least as many elements. Each index is
      // read before it is written, so outAttributes may be a or b.
      for (i in 0 until outAttributes.worldAnchorPoint.size) {
        outAttributes.worldAnchorPoint[i] = lerp(a.worldAnchorPoint[i], b.worldAnchorPoint[i], t)
      }
      for (i in 0 until outAttributes.uvAnchorPoint.size) {
        outAttributes.uvAnchorPoint[i] = lerp(a.uvAnchorPoint[i], b.uvAnchorPoint[i], t)
      }
      outAttributes.orbitPitchDegrees = lerp(a.orbitPitchDegrees, b.orbitPitchDegrees, t)
      outAttributes.orbitYawDegrees = lerp(a.orbitYawDegrees, b.orbitYawDegrees, t)
      outAttributes.dollyDistanceInWorldSpace =
        lerp(a.dollyDistanceInWorldSpace, b.dollyDistanceInWorldSpace, t)
      outAttributes.verticalFovDegrees = lerp(a.verticalFovDegrees, b.verticalFovDegrees, t)
      outAttributes.frustumNear = lerp(a.frustumNear, b.frustumNear, t)
      outAttributes.frustumFar = lerp(a.frustumFar, b.frustumFar, t)
      outAttributes.cameraRollDegrees = lerp(a.cameraRollDegrees, b.cameraRollDegrees, t)
    }
  }
}
