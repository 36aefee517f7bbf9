/*
 * Accepts a number only when LightType.forNumber resolves it, so 1 through 4 pass and any other
 * number, such as 0, fails.
 */
package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.Internal;

final class LightTypeVerifier implements Internal.EnumVerifier {
  static final Internal.EnumVerifier INSTANCE =
      new LightTypeVerifier();
  @Override
  public boolean isInRange(int number) {
    return LightType.forNumber(number) != null;
  }

  private LightTypeVerifier() {}
}
