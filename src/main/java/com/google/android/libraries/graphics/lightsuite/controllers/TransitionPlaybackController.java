package com.google.android.libraries.graphics.lightsuite.controllers;

import android.os.SystemClock;

import com.google.android.libraries.graphics.lightsuite.LightingProvider;
import com.google.android.libraries.graphics.lightsuite.protos.Light;
import com.google.android.libraries.graphics.lightsuite.protos.LightStage;
import com.google.android.libraries.graphics.lightsuite.protos.TimingSpec;
import com.google.android.libraries.graphics.lightsuite.protos.TransitionSpec;
import com.google.android.libraries.graphics.lightsuite.transitions.Transitions;

import java.util.ArrayList;
import java.util.List;

/** Produces a live light output, and allows client to interrupt transitions. */
public final class TransitionPlaybackController implements LightingProvider {
  private final TransitionCalculator mTransitionCalculator;
  /**
   * Holds one slot per light index. A null slot means that light has no running transition, and
   * its value comes from mLastLights.
   */
  private final List<Transition> mCurrentTransitions = new ArrayList<>();
  private final Clock mClock;

  /**
   * Holds the last evaluated stage, and also the settled end value of each stopped transition.
   */
  private LightStage mLastLights;

  TransitionPlaybackController(
      Clock clock,
      TransitionCalculator transitionCalculator,
      LightStage startStage) {
    mClock = clock;
    mTransitionCalculator = transitionCalculator;
    mLastLights = startStage;
  }

  /**
   * Creates controller with no lights.
   */
  public TransitionPlaybackController() {
    this(LightStage.newBuilder().build());
  }

  public TransitionPlaybackController(LightStage startStage) {
    this(() -> SystemClock.elapsedRealtime(), Transitions::evaluate, startStage);
  }

  @Override
  public LightStage getCurrentLighting() {
    LightStage.Builder builder = LightStage.newBuilder();

    // Covers the longer of the two lists, so a light with only a transition, or only a stored
    // value, still appears.
    int highestIndex = Math.max(mLastLights.getLightsCount(), mCurrentTransitions.size());

    for (int i = 0; i < highestIndex; i++) {
      builder.addLights(getCurrentLight(i));
    }

    // Caching the output means that later null-slot lookups and stopAllTransitions(null) see these
    // evaluated values.
    mLastLights = builder.build();
    return mLastLights;
  }

  @Override
  public void start() {}

  @Override
  public void stop() {}

  private Light getCurrentLight(int lightIndex) {
    if ((mCurrentTransitions.size() > lightIndex) && (mCurrentTransitions.get(lightIndex) != null)) {
      Transition transition = mCurrentTransitions.get(lightIndex);
      // Elapsed seconds since the recorded start. For example, start 1000 ms and now 2500 ms give
      // 1.5. The value is negative while a positive delay is still pending.
      float transitionTime = (mClock.getTimeMillis() - transition.startTimeMillis) / 1000f;
      // The stored spec holds a single light, so the result is always at index 0.
      Light light = mTransitionCalculator.evaluate(transition.spec, transitionTime).getLights(0);
      // A finished light is written into mLastLights and its slot is cleared. This call still
      // returns the evaluated value.
      if (transitionTime >= transition.spec.getTiming().getDuration()) {
        stopTransition(lightIndex, light);
      }
      return light;
    }

    if (mLastLights.getLightsCount() > lightIndex) {
      return mLastLights.getLights(lightIndex);
    }

    // An index past both lists yields a disabled light.
    return Light.newBuilder().setEnabled(false).build();
  }

  /** Determines whether any of the lights are playing a transition. */
  public boolean isTransitionPlaying() {
    // Evaluating first lets transitions that have finished clear their slots before the check.
    getCurrentLighting();
    for (Transition transition : mCurrentTransitions) {
      if (transition != null) {
        return true;
      }
    }
    return false;
  }

  /**
   * Stop all current transitions, and use as the new end value.
   *
   * @param endLights Optional. If provided, the transition will end at the specified lighting. If
   *     null, the transition will end at whatever the current evaluated lighting is.
   */
  public void stopAllTransitions(LightStage endLights) {
    // With null, the current values are captured before the list is cleared, so running
    // transitions freeze where they are.
    mLastLights = endLights != null ? endLights : getCurrentLighting();
    mCurrentTransitions.clear();
  }

  /** Stops transitions for each enabled light of the given stage, ending at that light. */
  public void stopTransitionsForEnabledLights(LightStage lights) {
    // A light that is disabled in the given stage keeps its running transition.
    for (int i = 0; i < lights.getLightsCount(); i++) {
      if (lights.getLights(i).getEnabled()) {
        // Use the light from the light stage provided.
        stopTransition(i, lights.getLights(i));
      }
    }
  }

  private void stopTransition(int lightIndex, Light finalLightValue) {
    if (finalLightValue == null) {
      // If no final light value was provided, instead calculate it based on the current animation.
      finalLightValue = getCurrentLight(lightIndex);
    }

    LightStage.Builder lastStageBuilder = mLastLights.toBuilder();
    // Pads with default lights so that setLights has a valid index.
    while (lastStageBuilder.getLightsCount() <= lightIndex) {
      lastStageBuilder.addLights(Light.newBuilder().build());
    }
    lastStageBuilder.setLights(lightIndex, finalLightValue);

    mLastLights = lastStageBuilder.build();
    // The slot is nulled instead of removed, so the other lights keep their indices.
    if (lightIndex < mCurrentTransitions.size()) {
      mCurrentTransitions.set(lightIndex, null);
    }
  }

  /** Start playing the specified transition for each light enabled in its end stage. */
  public void startTransition(TransitionSpec transitionSpec) {
    // One timestamp is shared, so every light of this spec starts together.
    long currentTimeMillis = mClock.getTimeMillis();
    // Settles finished transitions first, so the current stage for each light reflects present
    // values.
    getCurrentLighting();

    // Animate the max length of either start or end lights, and compare to the existing transitions.
    int maxLights =
        Math.max(
            transitionSpec.getStartLights().getLightsCount(),
            transitionSpec.getEndLights().getLightsCount());
    // Pads with nulls so that set(lightIndex) in startSingleLightTransition stays in range.
    while (maxLights > mCurrentTransitions.size()) {
      mCurrentTransitions.add(null);
    }

    for (int i = 0; i < maxLights; i++) {
      if (hasTransitionSpecifiedForLight(transitionSpec, i)) {
        startSingleLightTransition(i, transitionSpec, currentTimeMillis);
      }
    }
  }

  /**
   * Only lights enabled in the end stage get a transition. Other lights keep their current
   * transition or value.
   */
  private boolean hasTransitionSpecifiedForLight(TransitionSpec transitionSpec, int i) {
    return i < transitionSpec.getEndLights().getLightsCount()
        && transitionSpec.getEndLights().getLights(i).getEnabled();
  }

  private void startSingleLightTransition(
      int lightIndex, TransitionSpec transitionSpec, long currentTimeMillis) {
    // Narrows the start and end to one-light stages for this index. A missing index becomes a
    // disabled light.
    TransitionSpec adjustedTransition =
        (TransitionSpec)
            ((TransitionSpec.Builder) transitionSpec.toBuilder())
                .setStartLights(selectLightAsStage(transitionSpec.getStartLights(), lightIndex))
                .setEndLights(selectLightAsStage(transitionSpec.getEndLights(), lightIndex))
                .build();
    LightStage currentStage = selectLightAsStage(mLastLights, lightIndex);
    Transition currentTransition =
        lightIndex < mCurrentTransitions.size()
            ? mCurrentTransitions.get(lightIndex)
            : null;

    if (adjustedTransition.getEndLights().equals(currentStage)) {
      // If we're already at the end - no need to play an animation.
      stopTransition(lightIndex, currentStage.getLights(0));
      return;
    }

    if (currentTransition != null
        && adjustedTransition.getEndLights().equals(currentTransition.spec.getEndLights())) {
      // If the end state hasn't changed, don't interrupt the current transition.
      return;
    }

    float transitionDuration =
        adjustedTransition.getTiming().getDelay() + adjustedTransition.getTiming().getDuration();
    if (currentTransition != null && transitionDuration <= 0) {
      // Jump right into the end state if we don't have time for a transition.
      stopTransition(lightIndex, adjustedTransition.getEndLights().getLights(0));
      return;
    }

    // This value is stored in the record only to detect a later reversal. Playback always starts
    // from currentStage.
    LightStage reversingAdjustedStartValue = currentStage;
    float reversingShorteningFactor = 1;
    // A reversal is detected when the new end equals the running transition's recorded start
    // value.
    if (shouldReversePreviousTransition(currentTransition, adjustedTransition)) {
      // We're reversing the direction of a transition - use its end state as our new start value.
      reversingAdjustedStartValue = currentTransition.spec.getEndLights();
      // Figure out how far the current transition has progressed, and use that to shorten the new one.
      reversingShorteningFactor =
          getShorteningFactorToReverseTransition(currentTransition, currentTimeMillis);
    }

    // Shorten the transition if reversed, and apply reversing adjustments.
    Transition transitionWrapper =
        makeTransitionRecord(
            adjustedTransition,
            currentStage,
            reversingAdjustedStartValue,
            reversingShorteningFactor,
            currentTimeMillis);

    mCurrentTransitions.set(lightIndex, transitionWrapper);
  }

  private static boolean shouldReversePreviousTransition(
      Transition currentTransition, TransitionSpec adjustedTransition) {
    return currentTransition != null
        && currentTransition.reversingAdjustedStartValue.equals(adjustedTransition.getEndLights());
  }

  /**
   * For example, a previous factor 1 with timing value 0.3 gives 0.3. A previous factor 0.5 with
   * timing 0.4 gives 1-0.5+0.2 = 0.7. abs and min keep the result in [0, 1].
   */
  private static float getShorteningFactorToReverseTransition(
      Transition currentTransition, long currentTimeMillis) {
    float timePassed = (currentTimeMillis - currentTransition.startTimeMillis) / 1000f;

    // Progress is determined by evaluating the current transition's timing with timePassed.
    float currentTimingValue = Transitions.evaluateTiming(currentTransition.spec.getTiming(), timePassed);

    float reversingShorteningFactor = currentTransition.reversingShorteningFactor;
    float targetDurationFactor =
        Math.abs(1 - reversingShorteningFactor + reversingShorteningFactor * currentTimingValue);

    // Make sure we don't increase the length of the transition.
    return Math.min(1, targetDurationFactor);
  }

  private static Transition makeTransitionRecord(
      TransitionSpec adjustedTransition,
      LightStage currentStage,
      LightStage reversingAdjustedStartValue,
      float reversingShorteningFactor,
      long currentTimeMillis) {
    // Only a negative delay is scaled; a positive delay is kept in full. For example, -1 s with
    // factor 0.3 becomes -0.3 s.
    float delayDuration = adjustedTransition.getTiming().getDelay();
    if (delayDuration < 0) {
      delayDuration = delayDuration * reversingShorteningFactor;
    }

    Transition transitionWrapper =
        new Transition();
    transitionWrapper.reversingAdjustedStartValue = reversingAdjustedStartValue;
    transitionWrapper.reversingShorteningFactor = reversingShorteningFactor;
    // The start is shifted by the delay. A negative delay puts the start in the past, so playback
    // begins partway through.
    transitionWrapper.startTimeMillis = currentTimeMillis + (long) (delayDuration * 1000f);

    // For example, a 2 s duration with factor 0.3 plays for 0.6 s.
    float newTransitionDuration = reversingShorteningFactor * adjustedTransition.getTiming().getDuration();
    // The start becomes the light's present value, not the spec's start, so there is no jump.
    transitionWrapper.spec =
        (TransitionSpec)
            ((TransitionSpec.Builder) adjustedTransition.toBuilder())
                .setStartLights(currentStage)
                .setTiming(
                    ((TimingSpec.Builder) adjustedTransition.getTiming().toBuilder())
                        .setDuration(newTransitionDuration))
                .build();
    return transitionWrapper;
  }

  /**
   * Always returns a one-light stage, which the equals comparisons against end stages depend on.
   */
  private static LightStage selectLightAsStage(LightStage previousStage, int i) {
    Light currentLight =
        i < previousStage.getLightsCount()
            ? previousStage.getLights(i)
            : Light.newBuilder().setEnabled(false).build();

    return LightStage.newBuilder().addLights(currentLight).build();
  }

  /** Supplies the current time in milliseconds; injectable. */
  interface Clock {
    /**
     * Only differences between readings are used, divided by 1000 to get seconds.
     */
    long getTimeMillis();
  }

  /** Calculates a lighting state at a specified point in the given transition. */
  interface TransitionCalculator {
    /**
     * Time may be negative while a positive delay is pending, or beyond the duration.
     */
    LightStage evaluate(TransitionSpec transitionSpec, float transitionTimeSeconds);
  }

  /** A small wrapper, holding a timestamp and a transition spec. */
  static class Transition {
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
}
