/*
 * Drives a gyroscope controller and a display-orientation controller together through start,
 * update and stop. Each orientation change is first passed to the gyro as a display rotation and
 * then relayed to the optional displayOrientationListener. Each update advances the gyro, polls
 * the orientation and stores the gyro rotation as prevGyroRotation. getTargetFps checks that
 * stored rotation against the gyro to lower the frame rate as device motion settles.
 */
package com.google.android.wallpaper.effects.cinematic.sensors

import android.content.Context

import com.google.android.torus.math.Vector2
import com.google.android.torus.utils.display.DisplayOrientationController
import com.google.android.torus.utils.display.DisplayOrientationController.DisplayOrientation
import com.google.android.torus.utils.display.DisplayOrientationController.DisplayOrientationListener
import com.google.android.torus.utils.interaction.Gyro2dController
import com.google.android.torus.utils.interaction.Gyro2dController.GyroConfig

/**
 * Responsible for managing the gyroscope and display orientation helpers.
 */
class DeviceSensorManager(context: Context, config: GyroConfig) {
  /**
   * The setter is private, so outside code can read this listener but cannot assign it.
   */
  var displayOrientationListener: DisplayOrientationListener? = null
    private set

  val gyroController: Gyro2dController = Gyro2dController(context, config)

  val gyroRotation: Vector2
    get() = gyroController.rotation

  private val displayOrientationController =
    DisplayOrientationController(
      context,
      object : DisplayOrientationListener {

        override fun onDisplayOrientationChanged(
          orientation: DisplayOrientation,
          displayRotationDegrees: Int
        ) {
          gyroController.setDisplayRotation(displayRotationDegrees)
          // The gyro is updated first, so the listener is called after the gyro already uses the
          // new rotation.
          displayOrientationListener?.onDisplayOrientationChanged(
            orientation,
            displayRotationDegrees
          )
        }
      }
    )

  /**
   * This is seeded from the gyro at construction so getTargetFps has a baseline before the first
   * update.
   */
  private var prevGyroRotation: Vector2 =
    Vector2(gyroController.rotation.x, gyroController.rotation.y)

  fun start() {
    displayOrientationController.start()
    // The listener only reports changes, so the current rotation is copied to the gyro once before
    // it starts.
    gyroController.setDisplayRotation(displayOrientationController.rotation)
    gyroController.start()
  }

  fun stop() {
    displayOrientationController.stop()
    gyroController.stop()
  }

  fun update(deltaSeconds: Float) {
    gyroController.update(deltaSeconds)
    displayOrientationController.update()
    // This runs after the gyro update, so the stored rotation reflects this frame's state.
    prevGyroRotation = gyroController.rotation
  }

  /**
   * calculate the target fps : - targetFps = 0 if the device rotation has settled - targetFps = 18
   * if the device rotation has nearly settled - targetFps = preferredFps in other cases
   */
  fun getTargetFps(preferredRenderingFps: Float = 60f): Float {
    // The settled check comes first, so it wins when both checks hold. With the default 60, the
    // result is 0 when settled, 18 when nearly settled, and 60 otherwise.
    return when {
      gyroController.isCurrentlySettled(prevGyroRotation) -> 0f
      gyroController.isNearlySettled(prevGyroRotation) -> 18f
      else -> preferredRenderingFps
    }
  }
}
