package com.google.android.libraries.graphics.lightsuite;

import com.google.android.libraries.graphics.lightsuite.protos.LightStage;

/** Provides the lighting to render with; polled once per frame. */
public interface LightingProvider {
  /** Returns the lights at the current time. */
  LightStage getCurrentLighting();

  void start();

  void stop();
}
