package com.google.android.torus.core.app

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Follows whether the keyguard is locked. The state is polled in [updateLockState]; between
 * [start] and [stop] the screen and user-present broadcasts poll it too.
 */
class KeyguardLockController(
  private val context: Context,
  private val listener: LockStateListener,
) {
  interface LockStateListener {
    fun onLockStateChanged(locked: Boolean)
  }

  private val keyguardManager = context.getSystemService(KeyguardManager::class.java)!!
  private var registered = false
  private val receiver =
    object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        updateLockState()
      }
    }

  var locked: Boolean = keyguardManager.isKeyguardLocked
    private set

  fun start() {
    if (registered) return
    val filter =
      IntentFilter().apply {
        addAction(Intent.ACTION_SCREEN_ON)
        addAction(Intent.ACTION_SCREEN_OFF)
        addAction(Intent.ACTION_USER_PRESENT)
      }
    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    registered = true
    updateLockState()
  }

  fun stop() {
    if (!registered) return
    context.unregisterReceiver(receiver)
    registered = false
  }

  /** Reads the keyguard state and tells the listener when it changed. */
  fun updateLockState() {
    val nowLocked = keyguardManager.isKeyguardLocked
    if (nowLocked != locked) {
      locked = nowLocked
      listener.onLockStateChanged(locked)
    }
  }
}
