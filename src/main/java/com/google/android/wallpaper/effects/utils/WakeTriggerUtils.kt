/*
 * Sorts a wake reading into a trigger type by comparing it with three quarters of maxValue.
 */
package com.google.android.wallpaper.effects.utils

object WakeTriggerUtils {
    enum class TriggerType {
        UNKNOWN,
        POWER_BUTTON,
        DEVICE_LIFT
    }

    fun getType(maxValue: Int, value: Int): TriggerType {
        return when {
            value < 0 -> TriggerType.UNKNOWN
            // For maxValue 100, values 0 to 74 give POWER_BUTTON and 75 upward give DEVICE_LIFT.
            value < maxValue * 0.75 -> TriggerType.POWER_BUTTON
            else -> TriggerType.DEVICE_LIFT
        }
    }
}
