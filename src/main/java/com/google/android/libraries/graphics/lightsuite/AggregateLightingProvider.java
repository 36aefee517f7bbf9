package com.google.android.libraries.graphics.lightsuite;

import com.google.android.libraries.graphics.lightsuite.protos.Light;
import com.google.android.libraries.graphics.lightsuite.protos.LightStage;

import java.util.ArrayList;
import java.util.List;

/** A LightingProvider that aggregates other LightingProviders. */
public class AggregateLightingProvider implements LightingProvider {
  /**
   * Providers are queried in list order, duplicates are allowed, and removeProvider drops only the
   * first matching entry.
   */
  private final List<LightingProvider> sourceProviders = new ArrayList<>();
  private final int maxLights;

  /**
   * Creates a LightingProvider that aggregates other LightingProviders into a single LightStage.
   *
   * @param maxLights maximum number of enabled lights to collect; negative means no limit.
   */
  public AggregateLightingProvider(int maxLights) {
    this.maxLights = maxLights;
  }

  /** Add a LightingProvider to the provider stack. It will be used in insertion order. */
  public void addProvider(LightingProvider lightingProvider) {
    sourceProviders.add(lightingProvider);
  }

  /** Remove a previously added LightingProvider from the provider stack. */
  public void removeProvider(LightingProvider lightingProvider) {
    sourceProviders.remove(lightingProvider);
  }

  @Override
  public LightStage getCurrentLighting() {
    LightStage.Builder builder = LightStage.newBuilder();
    providers:
    for (LightingProvider provider : sourceProviders) {
      LightStage currentLighting = provider.getCurrentLighting();
      for (int i = 0; i < currentLighting.getLightsCount(); i++) {
        Light light = currentLighting.getLights(i);
        // Disabled lights are skipped, so an output index need not match the index the light had
        // in its source provider.
        if (light.getEnabled()) {
          // The limit counts the enabled lights gathered from all providers together. Once it is
          // reached, the next enabled light ends the gathering, and the labeled break also stops
          // querying the remaining providers.
          if (maxLights >= 0 && builder.getLightsCount() >= maxLights) {
            break providers;
          }
          builder.addLights(light);
        }
      }
    }

    return builder.build();
  }

  @Override
  public void start() {
    for (LightingProvider provider : sourceProviders) {
      provider.start();
    }
  }

  @Override
  public void stop() {
    for (LightingProvider provider : sourceProviders) {
      provider.stop();
    }
  }
}
