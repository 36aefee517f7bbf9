package com.google.android.libraries.graphics.lightsuite.controllers;

import com.google.android.libraries.graphics.lightsuite.protos.LightStage;
import com.google.android.libraries.graphics.lightsuite.protos.TransitionSpec;
import java.io.IOException;
import java.io.InputStream;

/**
 * Controls the state for a TransitionPlaybackController, in the context of a wake/sleep cycle.
 * Transitions will be played on wake and sleep, with extra handling for a restart, when wake/sleep
 * events have not yet been reported.
 */
public final class WakeSleepTransitionController {
  private final TransitionSpec mWakeTransition;
  private final TransitionSpec mSleepTransition;

  /**
   * Each of the three specs may be null, and each null disables its behavior.
   */
  private final LightStage mFallbackStage;
  private final TransitionPlaybackController mPlaybackController;

  /** Call on activity restart. */
  public void onRestart(boolean isAwake) {
    // Snaps without animating. Awake uses the wake end lights; asleep uses the wake start lights.
    // The sleep transition is never used here.
    if (mWakeTransition != null) {
      // If a wake transition was provided, use its values.
      mPlaybackController.stopTransitionsForEnabledLights(
          isAwake ? mWakeTransition.getEndLights() : mWakeTransition.getStartLights());
    } else if (mFallbackStage != null) {
      // Otherwise, use the fallback stage regardless of `isAwake`.
      mPlaybackController.stopTransitionsForEnabledLights(mFallbackStage);
    }
  }

  /** Call on wake. */
  public void onWake() {
    if (mWakeTransition != null) {
      // If a wake transition was provided, play it.
      mPlaybackController.startTransition(mWakeTransition);
    } else if (mFallbackStage != null) {
      // Otherwise, jump to our fallback stage without animating.
      mPlaybackController.stopTransitionsForEnabledLights(mFallbackStage);
    }
  }

  /** Call on sleep. */
  public void onSleep() {
    // Without a sleep transition, sleeping leaves the lighting unchanged, and the fallback stage
    // is not applied.
    if (mSleepTransition != null) {
      // If a sleep transition was provided, play it.
      mPlaybackController.startTransition(mSleepTransition);
    }
  }

  /**
   * Package-private, so instances are made through the Builder.
   */
  WakeSleepTransitionController(
      TransitionPlaybackController playbackController,
      TransitionSpec wakeTransition,
      TransitionSpec sleepTransition,
      LightStage fallbackStage) {
    mPlaybackController = playbackController;
    mWakeTransition = wakeTransition;
    mSleepTransition = sleepTransition;
    mFallbackStage = fallbackStage;

    if (mFallbackStage != null) {
      // If we've constructed with a fallback stage, apply it immediately.
      playbackController.stopTransitionsForEnabledLights(mFallbackStage);
    }
  }

  /** Builds a WakeSleepTransitionController. */
  public static class Builder {
    private TransitionSpec mWakeTransition;
    private TransitionSpec mSleepTransition;
    private LightStage mFallbackStage;

    /** Sets the transition played on wake. */
    public Builder setWakeTransition(TransitionSpec wakeTransition) {
      mWakeTransition = wakeTransition;
      return this;
    }

    /**
     * Reads a serialized TransitionSpec from the stream, which is not closed here. On IOException,
     * the previously set transition is kept.
     */
    public Builder setWakeTransition(InputStream wakeTransitionStream) throws IOException {
      mWakeTransition = TransitionSpec.parseFrom(wakeTransitionStream);
      return this;
    }

    /** Sets the transition played on sleep. */
    public Builder setSleepTransition(TransitionSpec sleepTransition) {
      mSleepTransition = sleepTransition;
      return this;
    }

    /**
     * Same as the wake stream variant: the stream is left open, and a failed parse keeps the
     * previous value.
     */
    public Builder setSleepTransition(InputStream sleepTransitionStream) throws IOException {
      mSleepTransition = TransitionSpec.parseFrom(sleepTransitionStream);
      return this;
    }

    /**
     * LightStage applied when the controller is created. Can be used in place or in addition to wake
     * and sleep transitions. If no wake transition is provided, it is also applied on wake and on
     * restart.
     */
    public Builder setFallbackStage(LightStage fallbackStage) {
      mFallbackStage = fallbackStage;
      return this;
    }

    /** Creates and initializes the WakeSleepTransitionController. */
    public WakeSleepTransitionController build(TransitionPlaybackController playbackController) {
      // Unset fields pass as null. Each call creates a new controller and applies the fallback stage
      // to playbackController at once.
      return new WakeSleepTransitionController(
          playbackController, mWakeTransition, mSleepTransition, mFallbackStage);
    }
  }
}
