package com.google.android.libraries.graphics.lightsuite.controllers;

import com.google.android.libraries.graphics.lightsuite.protos.LightStage;
import com.google.android.libraries.graphics.lightsuite.protos.TransitionSpec;

import java.io.IOException;
import java.io.InputStream;

/** Builds a WakeSleepTransitionController. */
public class WakeSleepTransitionController$Builder {
  private TransitionSpec mWakeTransition;
  private TransitionSpec mSleepTransition;
  private LightStage mFallbackStage;

  /** Sets the transition played on wake. */
  public WakeSleepTransitionController$Builder setWakeTransition(TransitionSpec wakeTransition) {
    mWakeTransition = wakeTransition;
    return this;
  }

  /**
   * Reads a serialized TransitionSpec from the stream, which is not closed here. On IOException,
   * the previously set transition is kept.
   */
  public WakeSleepTransitionController$Builder setWakeTransition(InputStream wakeTransitionStream) throws IOException {
    mWakeTransition = TransitionSpec.parseFrom(wakeTransitionStream);
    return this;
  }

  /** Sets the transition played on sleep. */
  public WakeSleepTransitionController$Builder setSleepTransition(TransitionSpec sleepTransition) {
    mSleepTransition = sleepTransition;
    return this;
  }

  /**
   * Same as the wake stream variant: the stream is left open, and a failed parse keeps the
   * previous value.
   */
  public WakeSleepTransitionController$Builder setSleepTransition(InputStream sleepTransitionStream) throws IOException {
    mSleepTransition = TransitionSpec.parseFrom(sleepTransitionStream);
    return this;
  }

  /**
   * LightStage applied when the controller is created. Can be used in place or in addition to wake
   * and sleep transitions. If no wake transition is provided, it is also applied on wake and on
   * restart.
   */
  public WakeSleepTransitionController$Builder setFallbackStage(LightStage fallbackStage) {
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
