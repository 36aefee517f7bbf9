/*
 * Maps each light kind to a fixed number and back. valueOf, the value map and the verifier all
 * delegate to forNumber, so numbers outside 1 to 4 resolve to null everywhere.
 */
package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.Internal;

/**
 * <pre>
 * Different types of lights are available.
 * </pre>
 */
public enum LightType implements Internal.EnumLite {
  AMBIENT(1),
  DIRECTIONAL(2),
  POINT(3),
  SPOT(4),
  ;

  public static final int AMBIENT_VALUE = 1;
  public static final int DIRECTIONAL_VALUE = 2;
  public static final int POINT_VALUE = 3;
  public static final int SPOT_VALUE = 4;


  @Override
  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static LightType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Unknown numbers return null instead of throwing, including 0 and negatives; for example, 5
   * yields null, so callers must check the result.
   */
  public static LightType forNumber(int value) {
    switch (value) {
      case 1: return AMBIENT;
      case 2: return DIRECTIONAL;
      case 3: return POINT;
      case 4: return SPOT;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap internalValueMap =
        new Internal.EnumLiteMap() {
          @Override
          public LightType findValueByNumber(int number) {
            return LightType.forNumber(number);
          }
        };

  public static Internal.EnumVerifier 
      internalGetVerifier() {
    return LightTypeVerifier.INSTANCE;
  }

  /**
   * Set once by the constructor and returned by getNumber. Each constant's argument must equal its
   * matching *_VALUE field and its case in forNumber.
   */
  private final int value;

  private LightType(int value) {
    this.value = value;
  }
}
