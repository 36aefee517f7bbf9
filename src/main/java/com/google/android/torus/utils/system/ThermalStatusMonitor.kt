package com.google.android.torus.utils.system

import android.content.Context
import android.os.PowerManager

/** Follows the device's thermal status while monitoring and reports each change. */
class ThermalStatusMonitor(
  context: Context,
  private val callback: ThermalStatusCallback,
) {
  private val powerManager = context.getSystemService(PowerManager::class.java)!!
  private var status = powerManager.currentThermalStatus
  private var monitoring = false
  private val listener =
    PowerManager.OnThermalStatusChangedListener { newStatus ->
      status = newStatus
      callback.onThermalStatusChanged(newStatus)
    }

  /** Safe to call again while already monitoring. */
  fun startMonitoring() {
    if (monitoring) return
    status = powerManager.currentThermalStatus
    // The listener runs on the main thread.
    powerManager.addThermalStatusListener(listener)
    monitoring = true
  }

  fun stopMonitoring() {
    if (!monitoring) return
    powerManager.removeThermalStatusListener(listener)
    monitoring = false
  }

  fun isSevereOrHigher(): Boolean = status >= PowerManager.THERMAL_STATUS_SEVERE
}
