package com.google.android.torus.utils.interaction

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.google.android.torus.math.MathUtils
import com.google.android.torus.math.Vector2
import com.google.android.torus.utils.animation.EasingUtils
import kotlin.math.abs

/**
 * Turns the gyroscope into a 2D rotation in degrees: x is the pitch (around the screen's
 * horizontal axis) and y the yaw (around its vertical axis).
 *
 * While started, the sensed angular velocity is integrated, in screen axes for the current display
 * rotation, into a target rotation scaled by the intensity and bounded by the maximum rotation.
 * [update] moves [rotation] smoothly towards that target.
 */
class Gyro2dController(context: Context, private val config: GyroConfig) {
  /**
   * @param maxRotation the largest pitch (x) and yaw (y), in degrees, either way.
   * @param intensity the factor applied to the sensed rotation.
   * @param eps below this distance, in degrees, the rotation counts as settled.
   * @param smoothSpeed the fraction of the remaining distance [update] covers per 1/60 s.
   */
  class GyroConfig(
    val maxRotation: Vector2,
    val intensity: Float,
    val eps: Float,
    val smoothSpeed: Float,
  )

  /** The smoothed rotation in degrees; a new object whenever it changes. */
  var rotation: Vector2 = Vector2(0f)
    private set

  /** Where [rotation] is heading: the rotation the sensor reports. */
  private var targetRotation = Vector2(0f)
  private var displayRotationDegrees = 0
  private var lastEventTimestampNs = 0L
  private val sensorManager = context.getSystemService(SensorManager::class.java)!!
  private val gyroscope: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
  private val sensorListener =
    object : SensorEventListener {
      override fun onSensorChanged(event: SensorEvent) {
        integrate(event)
      }

      override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

  fun start() {
    // The first event after a start only sets the time base.
    lastEventTimestampNs = 0L
    gyroscope?.let {
      sensorManager.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_GAME)
    }
  }

  fun stop() {
    sensorManager.unregisterListener(sensorListener)
  }

  /** Moves [rotation] towards the sensed rotation over [deltaSeconds]. */
  fun update(deltaSeconds: Float) {
    val x = EasingUtils.calculateEasing(rotation.x, targetRotation.x, config.smoothSpeed, deltaSeconds)
    val y = EasingUtils.calculateEasing(rotation.y, targetRotation.y, config.smoothSpeed, deltaSeconds)
    if (x != rotation.x || y != rotation.y) rotation = Vector2(x, y)
  }

  /** The display rotation in degrees (0, 90, 180 or 270), to map the device axes to the screen. */
  fun setDisplayRotation(degrees: Int) {
    displayRotationDegrees = degrees
  }

  /** Whether the sensed rotation is within eps of [previous] on both axes. */
  fun isCurrentlySettled(previous: Vector2 = rotation): Boolean = isWithin(previous, config.eps)

  /** Like [isCurrentlySettled] with a looser threshold. */
  fun isNearlySettled(previous: Vector2): Boolean =
    isWithin(previous, config.eps * NEARLY_SETTLED_FACTOR)

  private fun isWithin(previous: Vector2, threshold: Float): Boolean =
    abs(targetRotation.x - previous.x) < threshold && abs(targetRotation.y - previous.y) < threshold

  private fun integrate(event: SensorEvent) {
    val previousTimestampNs = lastEventTimestampNs
    lastEventTimestampNs = event.timestamp
    if (previousTimestampNs == 0L) return
    val dtSeconds = (event.timestamp - previousTimestampNs) * NANOS_TO_SECONDS
    // Angular velocity around the device's x and y axes, in rad/s, turned into screen axes.
    val deviceX = event.values[0]
    val deviceY = event.values[1]
    val (screenX, screenY) =
      when (displayRotationDegrees) {
        90 -> Pair(-deviceY, deviceX)
        180 -> Pair(-deviceX, -deviceY)
        270 -> Pair(deviceY, -deviceX)
        else -> Pair(deviceX, deviceY)
      }
    val scale = dtSeconds * RADIANS_TO_DEGREES * config.intensity
    targetRotation =
      Vector2(
        MathUtils.clamp(
          targetRotation.x + screenX * scale,
          -config.maxRotation.x,
          config.maxRotation.x,
        ),
        MathUtils.clamp(
          targetRotation.y + screenY * scale,
          -config.maxRotation.y,
          config.maxRotation.y,
        ),
      )
  }

  private companion object {
    const val NEARLY_SETTLED_FACTOR = 10f
    const val NANOS_TO_SECONDS = 1e-9f
    const val RADIANS_TO_DEGREES = 57.29578f
  }
}
