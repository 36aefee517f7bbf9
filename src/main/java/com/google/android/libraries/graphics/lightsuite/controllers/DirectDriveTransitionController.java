/*
 * Produces lighting from one TransitionSpec at a progress the caller sets, not from a clock.
 * setTransition and update store the spec and a progress clamped to 0..1, and each marks the state
 * dirty. getCurrentLighting recalculates only when dirty: it turns progress into a time along the
 * transition and returns the cached stage otherwise. start and stop do nothing.
 */
package com.google.android.libraries.graphics.lightsuite.controllers;

import com.google.android.libraries.graphics.lightsuite.LightingProvider;
import com.google.android.libraries.graphics.lightsuite.protos.LightStage;
import com.google.android.libraries.graphics.lightsuite.protos.TimingSpec;
import com.google.android.libraries.graphics.lightsuite.protos.TransitionSpec;
import com.google.android.libraries.graphics.lightsuite.transitions.Transitions;

/** A Lighting provider which sets lighting state directly, by specifying a TransitionSpec. */
public final class DirectDriveTransitionController implements LightingProvider {
  private final TransitionPlaybackController.TransitionCalculator mTransitionCalculator;

  /**
   * Stays an empty stage until a transition is set, because recalculate returns early while none
   * is set.
   */
  private LightStage mLastLights = LightStage.newBuilder().build();
  private TransitionSpec mCurrentTransition;
  private float mTransitionProgress = 0;
  private boolean mDirty = false;

  /**
   * Package-private so the calculator can be swapped in; the public constructor passes
   * Transitions::evaluate.
   */
  DirectDriveTransitionController(
      TransitionPlaybackController.TransitionCalculator transitionCalculator) {
    mTransitionCalculator = transitionCalculator;
  }

  public DirectDriveTransitionController() {
    this(Transitions::evaluate);
  }

  /** Set the current TransitionSpec to use for evaluation. */
  public void setTransition(TransitionSpec transition) {
    if (transition.getTiming().getDuration() <= 0) {
      // A non-positive duration is replaced by 1, so progress still maps onto the timeline.
      transition =
          (TransitionSpec)
              ((TransitionSpec.Builder) transition.toBuilder())
                  .setTiming(
                      ((TimingSpec.Builder) transition.getTiming().toBuilder()).setDuration(1))
                  .build();
    }

    mCurrentTransition = transition;
    mDirty = true;
  }

  /** Set the current transition progress, from 0 to 1. */
  public void update(float transitionProgress) {
    // For example, 1.5 becomes 1 and -0.2 becomes 0.
    mTransitionProgress = Math.max(0, Math.min(transitionProgress, 1));
    mDirty = true;
  }

  @Override
  public LightStage getCurrentLighting() {
    if (mDirty) {
      recalculate();
    }
    return mLastLights;
  }

  private void recalculate() {
    // mDirty stays true here, so each later call retries until setTransition supplies a spec.
    if (mCurrentTransition == null) {
      return;
    }

    // For example, a duration of 2 at progress 0.25 evaluates at time 0.5.
    float transitionTime = mCurrentTransition.getTiming().getDuration() * mTransitionProgress;
    mLastLights = mTransitionCalculator.evaluate(mCurrentTransition, transitionTime);
    mDirty = false;
  }

  @Override
  public void start() {}

  @Override
  public void stop() {}
}
