/*
 * Reads the battery saver state from PowerManager on demand. While its receiver is registered, it
 * also reports each power-save change broadcast to the listener with a fresh reading. The
 * observing flag makes start and stop idempotent: repeated start calls register only once, and
 * stop only unregisters what was registered.
 */
package com.google.android.torus.utils.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager

/** Tells whether battery saver is on and, while observing, reports its changes. */
class PowerSaveController(
  private val context: Context,
  private val listener: PowerSaveListener,
) {
  interface PowerSaveListener {
    fun onPowerSaveModeChanged(isPowerSaving: Boolean)
  }

  private val powerManager = context.getSystemService(PowerManager::class.java)!!
  private var observing = false
  private val receiver =
    object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        // The state is read again from PowerManager rather than taken from the intent.
        listener.onPowerSaveModeChanged(isPowerSaving())
      }
    }

  /** With [registerPowerObserver] false, [isPowerSaving] still answers but no change is reported. */
  fun start(registerPowerObserver: Boolean = true) {
    if (registerPowerObserver && !observing) {
      context.registerReceiver(
        receiver,
        IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED),
        Context.RECEIVER_NOT_EXPORTED,
      )
      observing = true
    }
  }

  fun stop() {
    if (observing) {
      context.unregisterReceiver(receiver)
      observing = false
    }
  }

  fun isPowerSaving(): Boolean = powerManager.isPowerSaveMode
}
