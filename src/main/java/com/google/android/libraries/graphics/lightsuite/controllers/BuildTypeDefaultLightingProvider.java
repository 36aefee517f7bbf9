package com.google.android.libraries.graphics.lightsuite.controllers;

import android.content.Context;

import com.google.android.libraries.graphics.lightsuite.AggregateLightingProvider;
import com.google.android.libraries.graphics.lightsuite.LightingProvider;

/** Picks the LightingProvider that a wallpaper polls each frame, by build type. */
public final class BuildTypeDefaultLightingProvider {
  /** The most lights a stage passes on; matches the light slots of the material bindings. */
  private static final int MAX_LIGHTS = 8;

  /**
   * Returns a provider that plays {@code playback}. There is no debug override provider, so every
   * build type gets the same provider and {@code allowOverride} changes nothing.
   */
  public static LightingProvider getLightingProviderForCurrentBuildType(
      Context context, TransitionPlaybackController playback, boolean allowOverride) {
    AggregateLightingProvider provider = new AggregateLightingProvider(MAX_LIGHTS);
    provider.addProvider(playback);
    return provider;
  }

  private BuildTypeDefaultLightingProvider() {}
}
