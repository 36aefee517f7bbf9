/*
 * Drives Light Suite lighting for materials of a cinematic wallpaper. At construction it loads the
 * wake and sleep assets of each configured transition into up to six transition controllers, all
 * sharing one playback controller. Later sleep, wake, lock, unlock and dark events update the
 * lock, sleep, dark and trigger state, then forward onSleep, onWake and onRestart to the
 * controller that this state selects. The update method copies the provider's current lighting
 * into the bindings of every subscribed material, while onResume and onPause start and stop that
 * provider.
 */
package com.google.android.wallpaper.effects.cinematic.graphics.lightsuite.controller

import android.content.Context
import com.google.android.filament.MaterialInstance
import com.google.android.libraries.graphics.lightsuite.FilamentUnlitMaterialLightBindings
import com.google.android.libraries.graphics.lightsuite.LightingProvider
import com.google.android.libraries.graphics.lightsuite.controllers.BuildTypeDefaultLightingProvider
import com.google.android.libraries.graphics.lightsuite.controllers.TransitionPlaybackController
import com.google.android.libraries.graphics.lightsuite.controllers.WakeSleepTransitionController
import com.google.android.libraries.graphics.lightsuite.protos.Light
import com.google.android.libraries.graphics.lightsuite.protos.LightStage
import com.google.android.libraries.graphics.lightsuite.protos.LightType
import com.google.android.libraries.graphics.lightsuite.protos.Vec3
import com.google.android.torus.core.extensions.isDarkMode
import com.google.android.torus.utils.extensions.readAsset
import com.google.android.wallpaper.effects.cinematic.graphics.lightsuite.LightSuiteTransition
import com.google.android.wallpaper.effects.cinematic.graphics.lightsuite.config.LightSuiteConfig
import com.google.android.wallpaper.effects.utils.WakeTriggerUtils.TriggerType
import java.io.ByteArrayInputStream

/** A controller for coordinating all Light Suite transitions in Cinematic Wallpapers. */
class LightSuiteController(context: Context, config: LightSuiteConfig, isLock: Boolean) {

  /**
   * These flags and wakeTriggerType are what the two private getters at the end read to pick the
   * active controllers, so each event method sets them before reading a getter.
   */
  private var isLock: Boolean
  private var isSleep = false
  private var isDark = false
  private lateinit var wakeTriggerType: TriggerType
  private lateinit var lightingProvider: LightingProvider
  private lateinit var playback: TransitionPlaybackController
  private lateinit var lightBindings: FilamentUnlitMaterialLightBindings
  /**
   * Each of these six stays null when the config has no transition of its type, hence the null
   * checks in every event method.
   */
  private var powerButtonWakeSleep: WakeSleepTransitionController? = null
  private var powerButtonWakeSleepDark: WakeSleepTransitionController? = null
  private var liftWakeSleep: WakeSleepTransitionController? = null
  private var liftWakeSleepDark: WakeSleepTransitionController? = null
  private var lockUnlock: WakeSleepTransitionController? = null
  private var lockUnlockDark: WakeSleepTransitionController? = null

  init {
    this.isLock = isLock
    playback = TransitionPlaybackController()
    // Only the starting value; each event method overwrites it with the isDark it is given.
    isDark = context.resources.configuration.isDarkMode()
    // Default until the first onWake, so the power-button controllers are active at startup.
    wakeTriggerType = TriggerType.POWER_BUTTON

    lightingProvider =
      BuildTypeDefaultLightingProvider.getLightingProviderForCurrentBuildType(
        /* context= */ context,
        /* playback= */ playback,
        true,
      )

    lightBindings = FilamentUnlitMaterialLightBindings()

    // The fallback stage is one enabled white ambient light of intensity 120000, shared by every
    // controller built from this builder.
    val wakeSleepTransitionControllerBuilder: WakeSleepTransitionController.Builder =
      WakeSleepTransitionController.Builder()
        .setFallbackStage(
          LightStage.newBuilder()
            .addLights(
              Light.newBuilder()
                .setEnabled(true)
                .setCastLight(true)
                .setType(LightType.AMBIENT)
                .setColor(Vec3.newBuilder().setX(1f).setY(1f).setZ(1f))
                .setIntensity(120000f)
            )
            .build()
        )

    // The builder is reused: each pass overwrites both streams before build, so each controller
    // gets its own assets, and a duplicate type replaces the earlier controller in its field.
    for (transition in config.transitions) {
      wakeSleepTransitionControllerBuilder.setWakeTransition(
        ByteArrayInputStream(context.assets.readAsset(transition.transitionWakePath).array())
      )
      wakeSleepTransitionControllerBuilder.setSleepTransition(
        ByteArrayInputStream(context.assets.readAsset(transition.transitionSleepPath).array())
      )
      when (transition.type) {
        LightSuiteTransition.Type.WAKE_WITH_POWER_BUTTON_LIGHT ->
          powerButtonWakeSleep = wakeSleepTransitionControllerBuilder.build(playback)
        LightSuiteTransition.Type.WAKE_WITH_POWER_BUTTON_DARK ->
          powerButtonWakeSleepDark = wakeSleepTransitionControllerBuilder.build(playback)
        LightSuiteTransition.Type.WAKE_WITH_DEVICE_LIFT_LIGHT ->
          liftWakeSleep = wakeSleepTransitionControllerBuilder.build(playback)
        LightSuiteTransition.Type.WAKE_WITH_DEVICE_LIFT_DARK ->
          liftWakeSleepDark = wakeSleepTransitionControllerBuilder.build(playback)
        LightSuiteTransition.Type.LOCK_UNLOCK_LIGHT ->
          lockUnlock = wakeSleepTransitionControllerBuilder.build(playback)
        LightSuiteTransition.Type.LOCK_UNLOCK_DARK ->
          lockUnlockDark = wakeSleepTransitionControllerBuilder.build(playback)
      }
    }

    // Puts the selected controllers in their starting state, passing true for the unlocked and
    // awake side, as onUnlock and onWake do.
    lockUnlockTransition?.onRestart(!this.isLock)
    wakeSleepTransition?.onRestart(!isSleep)
  }

  fun subscribeMaterial(material: MaterialInstance) {
    lightBindings.subscribe(material)
  }

  fun unsubscribeMaterial(material: MaterialInstance) {
    lightBindings.unsubscribe(material)
  }

  fun update() {
    val lighting: LightStage = lightingProvider.currentLighting
    lightBindings.setLights(lighting)
  }

  fun isTransitionPlaying(): Boolean = playback.isTransitionPlaying()

  fun onPause() {
    lightingProvider.stop()
  }

  /**
   * A RuntimeException from start is printed and swallowed, so resuming goes on with the provider
   * possibly not started.
   */
  fun onResume() {
    try {
      lightingProvider.start()
    } catch (e: RuntimeException) {
      e.printStackTrace()
    }
  }

  fun onSleep(isDark: Boolean, isRestart: Boolean) {
    // Sleeping counts as locked, so a later onDark puts the lock-unlock controller in its sleep
    // state.
    isLock = true
    isSleep = true
    this.isDark = isDark
    // Read after isDark is updated, so this is the controller for the new dark mode.
    val wakeSleepTransitionController: WakeSleepTransitionController? = wakeSleepTransition
    if (wakeSleepTransitionController != null) {
      wakeSleepTransitionController.onSleep()
      if (isRestart) {
        wakeSleepTransitionController.onRestart(false)
      }
    }
  }

  /**
   * Both the new trigger and isDark are applied before the controller is chosen. Example: previous
   * POWER_BUTTON, new non-power-button trigger, light mode: liftWakeSleep gets onRestart(false),
   * then onWake.
   */
  fun onWake(triggerType: TriggerType, isDark: Boolean, isRestart: Boolean) {
    isLock = true
    isSleep = false
    this.isDark = isDark
    val prevTriggerType: TriggerType = wakeTriggerType
    wakeTriggerType = triggerType
    val wakeSleepTransitionController: WakeSleepTransitionController? = wakeSleepTransition
    // A changed trigger selects a different controller, which is first restarted in its sleep
    // state so its wake transition begins from asleep.
    if (prevTriggerType != this.wakeTriggerType && wakeSleepTransitionController != null) {
      wakeSleepTransitionController.onRestart(false)
    }
    wakeSleepTransitionController?.onWake()
    if (isRestart && wakeSleepTransitionController != null) {
      wakeSleepTransitionController.onRestart(true)
    }
  }

  /**
   * Locking without sleep: the lock-unlock controller goes to sleep while isSleep stays false.
   */
  fun onLock(isDark: Boolean, isRestart: Boolean) {
    isLock = true
    isSleep = false
    this.isDark = isDark
    val lockUnlockTransitionController: WakeSleepTransitionController? = lockUnlockTransition
    if (lockUnlockTransitionController != null) {
      lockUnlockTransitionController.onSleep()
      if (isRestart) {
        lockUnlockTransitionController.onRestart(false)
      }
    }
  }

  fun onUnlock(isDark: Boolean, isRestart: Boolean) {
    // Clearing isLock makes a later onDark call onWake on the lock-unlock controller.
    isLock = false
    isSleep = false
    this.isDark = isDark
    val lockUnlockTransitionController: WakeSleepTransitionController? = lockUnlockTransition
    lockUnlockTransitionController?.onWake()
    if (isRestart && lockUnlockTransitionController != null) {
      lockUnlockTransitionController.onRestart(true)
    }
  }

  /**
   * Replays the current lock and sleep state on the controllers picked by the new dark value;
   * controllers of the other mode get no call.
   */
  fun onDark(isDark: Boolean, isRestart: Boolean) {
    this.isDark = isDark
    val lockUnlockTransitionController: WakeSleepTransitionController? = lockUnlockTransition
    val wakeSleepTransitionController: WakeSleepTransitionController? = wakeSleepTransition
    if (isLock) {
      lockUnlockTransitionController?.onSleep()
    } else {
      lockUnlockTransitionController?.onWake()
    }
    if (isSleep) {
      wakeSleepTransitionController?.onSleep()
    } else {
      wakeSleepTransitionController?.onWake()
    }
    // With isRestart, true goes to the unlocked or awake side, matching onUnlock and onWake.
    if (isRestart) {
      lockUnlockTransitionController?.onRestart(!isLock)
      wakeSleepTransitionController?.onRestart(!isSleep)
    }
  }

  private val lockUnlockTransition: WakeSleepTransitionController?
    get() = if (isDark) lockUnlockDark else lockUnlock

  /**
   * Any trigger other than POWER_BUTTON counts as a lift. Example: lift trigger with isDark true
   * returns liftWakeSleepDark.
   */
  private val wakeSleepTransition: WakeSleepTransitionController?
    get() {
      val isPowerButton = wakeTriggerType == TriggerType.POWER_BUTTON
      return if (isPowerButton && isDark) {
        powerButtonWakeSleepDark
      } else if (isPowerButton && !isDark) {
        powerButtonWakeSleep
      } else if (!isPowerButton && isDark) {
        liftWakeSleepDark
      } else {
        liftWakeSleep
      }
    }
}
