package com.google.android.libraries.graphics.lightsuite.controllers;

import com.google.android.libraries.graphics.lightsuite.protos.LightStage;
import com.google.android.libraries.graphics.lightsuite.protos.TransitionSpec;

/** A small wrapper, holding a timestamp and a transition spec. */
class TransitionPlaybackController$Transition {
  /**
   * Single-light spec that starts at the light's value at start time, with an already shortened
   * duration.
   */
  TransitionSpec spec;
  /**
   * The fraction of the original duration kept, at most 1.
   */
  float reversingShorteningFactor;
  /**
   * Includes the delay offset.
   */
  long startTimeMillis;
  /**
   * Compared against new end stages to detect a reversal.
   */
  LightStage reversingAdjustedStartValue;
}
