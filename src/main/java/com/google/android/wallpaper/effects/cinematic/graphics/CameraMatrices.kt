package com.google.android.wallpaper.effects.cinematic.graphics

import android.opengl.Matrix
import kotlin.math.tan

/** Container for camera matrice related parameters and functions. */
class CameraMatrices {

  /**
   * Refreshed at the end of every update; getWorldToClipMatrix hands out this same array, so
   * holders see later updates.
   */
  internal val worldToClipMatrixInDouble = DoubleArray(16)
  private val worldToClipMatrix = FloatArray(16)
  private val worldToEyeMatrix = FloatArray(16)
  private val eyeToClipMatrix = FloatArray(16)
  private val eyeToUnshiftedClipMatrix = FloatArray(16)
  private val unshiftedClipToClipMatrix = FloatArray(16)

  /**
   * Order matters: the eye-to-clip step reads worldToEyeMatrix and eyeToUnshiftedClipMatrix, so
   * both must be rebuilt first.
   */
  fun update(currentAttributes: DynamicCameraAttributes, screenSizeAspectRatio: Float) {
    updateWorldToViewMatrix(
      orbitPitchDegrees = currentAttributes.orbitPitchDegrees,
      orbitYawDegrees = currentAttributes.orbitYawDegrees,
      worldAnchorPoint = currentAttributes.worldAnchorPoint,
      cameraPosition = currentAttributes.cameraPosition
    )
    updateEyeToUnshiftedClipMatrix(
      verticalFovDegrees = currentAttributes.verticalFovDegrees,
      frustumNear = currentAttributes.frustumNear,
      frustumFar = currentAttributes.frustumFar
    )
    updateEyeToClipMatrix(
      worldAnchorPoint = currentAttributes.worldAnchorPoint,
      uvAnchorPoint = currentAttributes.uvAnchorPoint,
      screenSizeAspectRatio = screenSizeAspectRatio,
      zRotation = currentAttributes.cameraRollDegrees
    )

    Matrix.multiplyMM(worldToClipMatrix, 0, eyeToClipMatrix, 0, worldToEyeMatrix, 0)
    worldToClipMatrix.indices.forEach { worldToClipMatrixInDouble[it] = worldToClipMatrix[it].toDouble() }
  }

  /**
   * Update the produced matrix to form the view matrix, given a rotation in the XY plane and the
   * position we want the camera to translate to.
   *
   * @param orbitPitchDegrees Rotation of the view matrix along the x axis, in degrees.
   * @param orbitYawDegrees Rotation of the view matrix along the y axis, in degrees.
   * @param worldAnchorPoint Specifies the position the camera will look at in world space.
   * @param cameraPosition Specifies the position the camera will be translated to in world space.
   */
  private fun updateWorldToViewMatrix(
    orbitPitchDegrees: Float,
    orbitYawDegrees: Float,
    worldAnchorPoint: FloatArray,
    cameraPosition: FloatArray
  ) {
    // Each multiplyMM puts the new matrix on the left, so the steps apply in order: move the
    // anchor to the origin, yaw, pitch, move it back, then move by the negated camera position.
    // The orbit therefore pivots around the anchor.
    Matrix.setIdentityM(worldToEyeMatrix, 0)
    Matrix.translateM(worldToEyeMatrix, 0, -worldAnchorPoint[0], -worldAnchorPoint[1], -worldAnchorPoint[2])
    Matrix.setIdentityM(sUtilMatrix, 0)
    Matrix.setRotateM(sUtilMatrix, 0, orbitYawDegrees, 0f, 1f, 0f)
    Matrix.multiplyMM(worldToEyeMatrix, 0, sUtilMatrix, 0, worldToEyeMatrix, 0)
    Matrix.setIdentityM(sUtilMatrix, 0)
    Matrix.setRotateM(sUtilMatrix, 0, orbitPitchDegrees, 1f, 0f, 0f)
    Matrix.multiplyMM(worldToEyeMatrix, 0, sUtilMatrix, 0, worldToEyeMatrix, 0)
    Matrix.setIdentityM(sUtilMatrix, 0)
    Matrix.translateM(sUtilMatrix, 0, worldAnchorPoint[0], worldAnchorPoint[1], worldAnchorPoint[2])
    Matrix.multiplyMM(worldToEyeMatrix, 0, sUtilMatrix, 0, worldToEyeMatrix, 0)
    Matrix.setIdentityM(sUtilMatrix, 0)
    Matrix.translateM(sUtilMatrix, 0, -cameraPosition[0], -cameraPosition[1], -cameraPosition[2])
    Matrix.multiplyMM(worldToEyeMatrix, 0, sUtilMatrix, 0, worldToEyeMatrix, 0)
  }

  /**
   * Update the produced matrix to form the eye to clip matrix, which determines the camera
   * frustum, or the view volume shape. This matrix does not handle rotation or aspect ratios of the
   * given viewport, its purpose it to set the shape of the view frustum.
   *
   * @param verticalFovDegrees The vertical fov of the shape.
   * @param frustumNear The near plane, or the plane closest to the camera eye, of the frustum.
   * @param frustumFar The far plane, or the plane farthest from the camera eye, of the frustum.
   * @param stretch Stretch scale factor in x to depict the anamorphic lens.
   * @param shiftX Lateral translation of the frustum without changing the rotation.
   * @param shiftY Longitudinal translation of the frustum without changing the rotation.
   */
  fun updateEyeToUnshiftedClipMatrix(
    verticalFovDegrees: Float = 60f,
    frustumNear: Float = 0.1f,
    frustumFar: Float = 100f,
    stretch: Float = 1f,
    shiftX: Float = 0f,
    shiftY: Float = 0f
  ) {
    // Half of the vertical fov, converted to radians.
    val top = tan(verticalFovDegrees * 0.008726646259971648).toFloat() * frustumNear
    // No aspect ratio here: with stretch 1 the frustum is square, and the screen aspect is applied
    // later in clip space. For example, fov 60 and near 0.1 give top = tan(30°) * 0.1 ≈ 0.0577.
    val right = top * stretch
    // Shifts are scaled by near, so they are measured in units of the frustum's tangent and do not
    // depend on the near distance.
    val stretchedFrustumShiftX = -shiftX * frustumNear * stretch
    val frustumShiftY = -shiftY * frustumNear
    Matrix.frustumM(
      eyeToUnshiftedClipMatrix,
      0,
      -right + stretchedFrustumShiftX,
      right + stretchedFrustumShiftX,
      -top + frustumShiftY,
      top + frustumShiftY,
      frustumNear,
      frustumFar
    )
  }

  /**
   * Sets the eye to clip matrix. The camera is placed looking at the given [worldAnchorPoint].
   * This matrix transforms vertex coordinates from eye space to "clip coordinates" (to perform
   * clipping and divide to get normalized device coordinates). The following steps are performed
   * to calculate this matrix:
   *
   * 1. Form the eye to unshifted clip matrix which is responsible for the shape of the frustum.
   * 2. Transform the 3D position of the [worldAnchorPoint] into clip space by multiplying it with
   * the matrix from 1, then divide it by 'w' (which now contains the positive 'depth' value
   * of the [worldAnchorPoint], based on the implementation in Matrix.frustumM). After dividing by
   * 'w', x and y contain the 2D clip space coordinates of the [worldAnchorPoint].
   * 3. Perform clip space shifting operation to translate the frustum in order to make the
   * position of the [worldAnchorPoint] to be at the center of the frustum.
   * 4. In the final step we determine where on the screen the [worldAnchorPoint] should be and
   * translate the frustum accordingly.
   *
   * @param worldAnchorPoint The anchor point the camera looks at, in world space.
   * @param uvAnchorPoint The screen position, in UV coordinates, where the anchor point is placed.
   * @param screenSizeAspectRatio The aspect ratio of the screen/viewport of the device.
   * @param zRotation The angle of the camera roll around z, in degrees.
   */
  private fun updateEyeToClipMatrix(
    worldAnchorPoint: FloatArray,
    uvAnchorPoint: FloatArray,
    screenSizeAspectRatio: Float,
    zRotation: Float
  ) {
    // Transform the world anchor point into eye space.
    val screenCoordinate = sUtilVector4
    screenCoordinate[0] = worldAnchorPoint[0]
    screenCoordinate[1] = worldAnchorPoint[1]
    screenCoordinate[2] = worldAnchorPoint[2]
    // w = 1 so the translations in the view matrix apply to the point.
    screenCoordinate[3] = 1.0f
    Matrix.multiplyMV(screenCoordinate, 0, worldToEyeMatrix, 0, screenCoordinate, 0)
    // Transform the 3D position of the world anchor point into clip space.
    Matrix.multiplyMV(screenCoordinate, 0, eyeToUnshiftedClipMatrix, 0, screenCoordinate, 0)
    // Store x and y of the anchor point in clip space.
    val anchorPointInClipSpace = sUtilVector2
    anchorPointInClipSpace[0] = screenCoordinate[0]
    anchorPointInClipSpace[1] = screenCoordinate[1]
    // Divide by w to get the 2D clip space coordinates of the world anchor point.
    anchorPointInClipSpace[0] /= screenCoordinate[3]
    // With frustumM, w holds the anchor's depth in front of the eye; the anchor must not lie on
    // the eye plane, where w is zero.
    anchorPointInClipSpace[1] /= screenCoordinate[3]

    // Translate in clip space so that the position of the world anchor point is at the center of
    // the frustum.
    Matrix.setIdentityM(unshiftedClipToClipMatrix, 0)
    // Moves the anchor to the clip origin, so the roll and aspect scale below pivot on it.
    Matrix.translateM(
      unshiftedClipToClipMatrix,
      0,
      -anchorPointInClipSpace[0],
      -anchorPointInClipSpace[1],
      0f
    )

    // Rotate the image around the z axis
    val sharedMatrix = sUtilMatrix
    Matrix.setIdentityM(sharedMatrix, 0)
    // Each step is multiplied on the left, so it applies after the centring done above.
    Matrix.setRotateM(sharedMatrix, 0, zRotation, 0f, 0f, 1f)
    Matrix.multiplyMM(
      unshiftedClipToClipMatrix, 0,
      sharedMatrix, 0,
      unshiftedClipToClipMatrix, 0
    )

    // Scaling the clip space to maintain the correct aspect ratio for the image.
    Matrix.setIdentityM(sharedMatrix, 0)
    // Clip x is divided by the aspect ratio, so a ratio of 0.5 doubles it; the ratio must be
    // nonzero.
    Matrix.scaleM(sharedMatrix, 0, 1f / screenSizeAspectRatio, 1f, 1f)
    Matrix.multiplyMM(
      unshiftedClipToClipMatrix, 0, sharedMatrix, 0, unshiftedClipToClipMatrix, 0
    )

    // UV to clip: u from 0 to 1 becomes -1 to 1, and v is flipped so v = 0 maps to clip y = 1.
    // (0.5, 0.5) gives (0, 0), and (0, 0) gives (-1, 1).
    anchorPointInClipSpace[0] = 2.0f * uvAnchorPoint[0] - 1f
    anchorPointInClipSpace[1] = 1.0f - 2.0f * uvAnchorPoint[1]
    // Translate the coordinate of the anchor point so it can have a position on the screen.
    Matrix.setIdentityM(sharedMatrix, 0)
    Matrix.translateM(
      sharedMatrix,
      0,
      anchorPointInClipSpace[0],
      anchorPointInClipSpace[1],
      0f
    )
    // Applied last, so this placement is neither rotated nor scaled.
    Matrix.multiplyMM(
      unshiftedClipToClipMatrix, 0,
      sharedMatrix, 0,
      unshiftedClipToClipMatrix, 0
    )

    // Combine the total clip space transformation with the eye to unshifted clip matrix.
    Matrix.multiplyMM(
      eyeToClipMatrix, 0,
      unshiftedClipToClipMatrix, 0,
      eyeToUnshiftedClipMatrix, 0
    )
  }

  companion object {
    /**
     * Scratch buffers shared by every instance; their contents only matter within a single method
     * call.
     */
    private val sUtilVector4 = FloatArray(4)
    private val sUtilVector2 = FloatArray(2)
    private val sUtilMatrix = FloatArray(16)
  }
}
