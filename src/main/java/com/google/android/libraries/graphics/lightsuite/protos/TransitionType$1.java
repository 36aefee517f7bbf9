package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.Internal;

/**
 * Number lookup map; returns null where no constant matches.
 */
class TransitionType$1 implements Internal.EnumLiteMap {
  @java.lang.Override
  public TransitionType findValueByNumber(int number) {
    return TransitionType.forNumber(number);
  }
}
