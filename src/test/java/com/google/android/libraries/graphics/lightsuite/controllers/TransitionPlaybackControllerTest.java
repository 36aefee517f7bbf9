/*
 * Tests the transition playback controller against a fake clock. The clock lambda reads the
 * mutable field, so each test moves time by adding milliseconds to it. Lighting is evaluated with
 * the real transition evaluator, starting from a one-light stage of intensity 100.
 */
package com.google.android.libraries.graphics.lightsuite.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.libraries.graphics.lightsuite.protos.Light;
import com.google.android.libraries.graphics.lightsuite.protos.LightStage;
import com.google.android.libraries.graphics.lightsuite.protos.TimingSpec;
import com.google.android.libraries.graphics.lightsuite.protos.TransitionSpec;
import com.google.android.libraries.graphics.lightsuite.transitions.Transitions;
import org.junit.Test;

public final class TransitionPlaybackControllerTest {
  /**
   * The starting time is arbitrary; only the milliseconds added after a transition starts matter.
   */
  private long nowMillis = 10_000;
  private final TransitionPlaybackController playback =
      new TransitionPlaybackController(() -> nowMillis, Transitions::evaluate, stage(100));

  private static LightStage stage(float intensity) {
    return (LightStage)
        LightStage.newBuilder()
            .addLights(Light.newBuilder().setEnabled(true).setIntensity(intensity))
            .build();
  }

  /** A linear transition (no easing points) to intensity 300 over 2 s, after the given delay. */
  private static TransitionSpec toIntensity300(float delaySeconds) {
    return (TransitionSpec)
        TransitionSpec.newBuilder()
            .setTiming(TimingSpec.newBuilder().setDuration(2).setDelay(delaySeconds))
            .setStartLights(stage(100))
            .setEndLights(stage(300))
            .build();
  }

  private float intensity() {
    // Each stage here has one light, so light 0 is the whole result.
    return playback.getCurrentLighting().getLights(0).getIntensity();
  }

  @Test
  public void movesToTheNextStageAsTheClockRuns() {
    playback.startTransition(toIntensity300(0));

    assertEquals(100, intensity(), 1e-3);
    // One second into a two-second linear transition is halfway: 100 + 0.5 × 200 = 200.
    nowMillis += 1000;
    // Even a linear timing is read off a curve by bisection, so a midpoint is only near 200.
    assertEquals(200, intensity(), 0.05);
    assertTrue(playback.isTransitionPlaying());
    nowMillis += 1000;
    // At the full two seconds the end stage is reached and playback reports it has stopped.
    assertEquals(300, intensity(), 1e-3);
    assertFalse(playback.isTransitionPlaying());
    nowMillis += 5000;
    // Well past the end, the lighting stays at the end stage.
    assertEquals(300, intensity(), 1e-3);
  }

  @Test
  public void delayHoldsTheCurrentStageUntilItPasses() {
    playback.startTransition(toIntensity300(0.5f));

    // At 400 ms the 500 ms delay has not passed, so the start stage holds.
    nowMillis += 400;
    assertEquals(100, intensity(), 1e-3);
    // At 1500 ms, after the 500 ms delay, the transition is 1000 ms into its 2 s run, halfway, so
    // about 200.
    nowMillis += 1100;
    assertEquals(200, intensity(), 0.05);
  }
}
