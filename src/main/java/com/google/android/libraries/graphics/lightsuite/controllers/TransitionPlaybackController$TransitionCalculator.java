package com.google.android.libraries.graphics.lightsuite.controllers;

import com.google.android.libraries.graphics.lightsuite.protos.LightStage;
import com.google.android.libraries.graphics.lightsuite.protos.TransitionSpec;

/** Calculates a lighting state at a specified point in the given transition. */
interface TransitionPlaybackController$TransitionCalculator {
  /**
   * Time may be negative while a positive delay is pending, or beyond the duration.
   */
  LightStage evaluate(TransitionSpec transitionSpec, float transitionTimeSeconds);
}
