/*
 * Maps each light property that can be animated to its protobuf wire number and back, for protobuf
 * lite messages. forNumber is the single lookup, and the verifier answers range checks through it,
 * so a number counts as valid exactly when forNumber finds a constant for it.
 */
package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.Internal;

/**
 * A light property that a transition can animate. There is no unset constant:
 * Transitions.evaluate animates every constant.
 */
public enum AnimatableProperty implements Internal.EnumLite {
  COLOR(1),
  POSITION_X(2),
  POSITION_Y(3),
  POSITION_Z(4),
  INTENSITY(5),
  DIRECTION(6),
  SPOT_SIZE_MIN(7),
  SPOT_SIZE_MAX(8),
  FALLOFF_DISTANCE(9),
  ;

  @Override
  public final int getNumber() {
    return value;
  }

  /**
   * Returns null for any number outside 1..9, such as 0 or 10, so callers must handle a null
   * result.
   */
  public static AnimatableProperty forNumber(int value) {
    switch (value) {
      case 1: return COLOR;
      case 2: return POSITION_X;
      case 3: return POSITION_Y;
      case 4: return POSITION_Z;
      case 5: return INTENSITY;
      case 6: return DIRECTION;
      case 7: return SPOT_SIZE_MIN;
      case 8: return SPOT_SIZE_MAX;
      case 9: return FALLOFF_DISTANCE;
      default: return null;
    }
  }

  public static Internal.EnumVerifier internalGetVerifier() {
    return AnimatablePropertyVerifier.INSTANCE;
  }

  /**
   * isInRange only asks forNumber, so a new constant also needs its own case in that switch to
   * pass the check.
   */
  private static final class AnimatablePropertyVerifier implements Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE = new AnimatablePropertyVerifier();

    @Override
    public boolean isInRange(int number) {
      return AnimatableProperty.forNumber(number) != null;
    }
  }

  private final int value;

  private AnimatableProperty(int value) {
    this.value = value;
  }
}
