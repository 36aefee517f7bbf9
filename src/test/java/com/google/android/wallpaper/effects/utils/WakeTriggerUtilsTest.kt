/*
 * Checks WakeTriggerUtils.getType with a first argument of 100: -1 gives UNKNOWN, 74 POWER_BUTTON
 * and 75 DEVICE_LIFT, so at that scale the switch between the two triggers lies between 74 and 75.
 */
package com.google.android.wallpaper.effects.utils

import com.google.android.wallpaper.effects.utils.WakeTriggerUtils.TriggerType
import org.junit.Assert.assertEquals
import org.junit.Test

class WakeTriggerUtilsTest {
  @Test
  fun triggerFollowsTheTouchHeight() {
    assertEquals(TriggerType.UNKNOWN, WakeTriggerUtils.getType(100, -1))
    assertEquals(TriggerType.POWER_BUTTON, WakeTriggerUtils.getType(100, 74))
    assertEquals(TriggerType.DEVICE_LIFT, WakeTriggerUtils.getType(100, 75))
  }
}
