/*
 * Maps the wire numbers 1 and 2 to STEP and LERP and back. forNumber is the one lookup that
 * valueOf, the value map and the verifier all delegate to, so the verifier lets the protobuf
 * runtime tell whether a parsed number is one of that pair.
 */
package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.Internal;

public enum TransitionType
    implements Internal.EnumLite {
  /**
   * <code>STEP = 1;</code>
   */
  STEP(1),
  /**
   * <code>LERP = 2;</code>
   */
  LERP(2),
  ;

  /**
   * <code>STEP = 1;</code>
   */
  public static final int STEP_VALUE = 1;
  /**
   * <code>LERP = 2;</code>
   */
  public static final int LERP_VALUE = 2;


  @java.lang.Override
  public final int getNumber() {
    return value;
  }

  /**
   * @param value The number of the enum to look for.
   * @return The enum associated with the given number.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static TransitionType valueOf(int value) {
    return forNumber(value);
  }

  public static TransitionType forNumber(int value) {
    switch (value) {
      case 1: return STEP;
      case 2: return LERP;
      // Unmatched numbers give null rather than throwing, and TransitionSpec.getType turns that
      // null into STEP, so a number such as 7 would read back as STEP.
      default: return null;
    }
  }

  public static Internal.EnumLiteMap
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap internalValueMap =
        new Internal.EnumLiteMap() {
          @java.lang.Override
          public TransitionType findValueByNumber(int number) {
            return TransitionType.forNumber(number);
          }
        };

  public static Internal.EnumVerifier
      internalGetVerifier() {
    return TransitionTypeVerifier.INSTANCE;
  }

  private static final class TransitionTypeVerifier implements
                 Internal.EnumVerifier {

    static final Internal.EnumVerifier INSTANCE =
                 new TransitionTypeVerifier();

    private TransitionTypeVerifier() {
    }

    @java.lang.Override
    public boolean isInRange(int number) {
      // The range check used by the verifier is true only for 1 and 2.
      return TransitionType.forNumber(number) != null;
    }
  }

  /**
   * The wire number is fixed at construction and returned by getNumber.
   */
  private final int value;

  private TransitionType(int value) {
    this.value = value;
  }
}
