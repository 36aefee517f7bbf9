package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.Internal;

final class TransitionType$TransitionTypeVerifier implements
               Internal.EnumVerifier {

  static final Internal.EnumVerifier INSTANCE =
               new TransitionType$TransitionTypeVerifier();

  private TransitionType$TransitionTypeVerifier() {
  }

  /**
   * True only for numbers with a constant, currently 1 and 2.
   */
  @java.lang.Override
  public boolean isInRange(int number) {
    return TransitionType.forNumber(number) != null;
  }
}
