package com.google.android.wallpaper.effects.cinematic.sensors

import android.content.Context

import com.google.android.torus.core.app.KeyguardLockController
import com.google.android.torus.core.app.KeyguardLockController.LockStateListener

/** A class which determines whether the user is currently present or not. */
class UserPresenceController(
  context: Context,
  private val onUserPresenceChanged: (new: UserPresence, old: UserPresence) -> Unit,
) {
  /**
   * Starts UNDEFINED so the first computed presence always differs and reaches the callback.
   */
  private var userPresence: UserPresence = UserPresence.UNDEFINED
  /** This determines whether the device is locked or not. */
  private val keyguardLockController =
    KeyguardLockController(
      context,
      object : LockStateListener {
        override fun onLockStateChanged(locked: Boolean) {
          // The default argument keeps the last known awake state when only the lock state
          // changes.
          updateUserPresence(deviceIsLocked = locked)
        }
      }
    )


  /** Defines the start of tracking user presence. */
  fun start() {
    keyguardLockController.start()
  }

  /** Stops tracking the user presence. */
  fun stop() {
    keyguardLockController.stop()
  }

  /** Updates whether or not the keyguard is locked. */
  fun update() = keyguardLockController.updateLockState()

  /**
   * Defines whether the device is awake.
   *
   * @param isInteractive:
   *     - `true` if the device is awake.
   *     - `false` otherwise.
   */
  fun setWakeState(isInteractive: Boolean) {
    // The keyguard state is refreshed first so the presence below uses the current lock state.
    update()
    updateUserPresence(deviceIsAwake = isInteractive)
  }

  /**
   * Defines the current user presence (ACTIVE or LOCKED or AWAY). The listener is notified when
   * the user presence changes.
   *
   * @param userPresence: the new user presence.
   */
  fun setUserPresence(userPresence: UserPresence) {
    val prevUserPresence = this.userPresence
    this.userPresence = userPresence
    // The callback runs only on a real change; setting the same presence twice is silent.
    if (userPresence != prevUserPresence) {
      onUserPresenceChanged.invoke(userPresence, prevUserPresence)
    }
  }

  /**
   * Defines the current user presence (ACTIVE or LOCKED or AWAY) from the awake and locked
   * states.
   */
  fun updateUserPresence(
    deviceIsAwake: Boolean = deviceAwake,
    deviceIsLocked: Boolean = deviceLocked,
  ) {
    deviceAwake = deviceIsAwake
    deviceLocked = deviceIsLocked
    setUserPresence(
      when {
        // Sleep takes priority: a device that is not awake is AWAY even while locked.
        !deviceIsAwake -> UserPresence.AWAY
        deviceLocked -> UserPresence.LOCKED
        else -> UserPresence.ACTIVE
      }
    )
  }

  /** Called once the lock screen is removed. Notifies that the device is unlocked. */
  fun onKeyguardGoingAway() {
    // Clears the lock flag at once rather than waiting for the keyguard listener.
    updateUserPresence(deviceIsLocked = false)
  }

  /** Defines the user state. */
  enum class UserPresence {
    /** The user presence is undefined. */
    UNDEFINED,

    /** The user is away. */
    AWAY,

    /** The device is locked. */
    LOCKED,

    /** The user is interacting with the device. */
    ACTIVE,
  }

  /**
   * Must stay below keyguardLockController, because Kotlin initializes properties in declaration
   * order and this reads that controller.
   */
  private var deviceLocked: Boolean = keyguardLockController.locked
  /**
   * Treated as awake until setWakeState reports otherwise.
   */
  private var deviceAwake: Boolean = true
}
