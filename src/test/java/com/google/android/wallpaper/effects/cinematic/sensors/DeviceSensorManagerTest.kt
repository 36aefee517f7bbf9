/*
 * Checks that DeviceSensorManager's target frame rate follows gyroscope motion: no rate before any
 * rotation, a low rate after a small turn and 60 after a larger one. The gyroscope is added to
 * Robolectric's sensor manager before start, and events are sent with timestamps in nanoseconds
 * that advance by the turn's duration.
 */
package com.google.android.wallpaper.effects.cinematic.sensors

import android.hardware.Sensor
import android.hardware.SensorManager
import com.google.android.torus.math.Vector2
import com.google.android.torus.utils.interaction.Gyro2dController.GyroConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class DeviceSensorManagerTest {
  @Test
  fun frameRateFollowsTheGyroscopeSettling() {
    val context = RuntimeEnvironment.getApplication()
    val sensors = context.getSystemService(SensorManager::class.java)!!
    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
    val manager = DeviceSensorManager(context, GyroConfig(Vector2(10f), 1f, eps = 0.05f, smoothSpeed = 0.1f))
    manager.start()
    var time = 1L
    // The gyroscope senses 1 rad/s for [ms] (the first event only sets the time base).
    fun turn(ms: Long) {
      // Converts milliseconds to the nanosecond timestamps sensor events carry.
      time += ms * 1_000_000
      shadowOf(sensors).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE)!!).setTimestamp(time)
          .setValues(floatArrayOf(1f, 0f, 0f)).build()
      )
    }
    // Only sets the time base, so there is no rotation yet and the rate is 0.
    turn(0)
    assertEquals(0f, manager.getTargetFps())
    // 1 rad/s for 5 ms is 0.005 rad, about 0.29 degrees, which gives 18 fps.
    turn(5) // 0.29 degrees
    assertEquals(18f, manager.getTargetFps())
    // 50 ms more adds 0.05 rad, about 2.9 degrees, which takes the rate to 60 fps.
    turn(50) // 2.9 degrees more
    assertEquals(60f, manager.getTargetFps())
  }
}
