/*
 * Read-only accessors shared by TransitionSpec and its Builder, so callers can query type, timing
 * and both light stages from either.
 */
package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TransitionSpecOrBuilder extends
    MessageLiteOrBuilder {

  @java.lang.Override
  MessageLite getDefaultInstanceForType();

  @java.lang.Deprecated boolean hasType();
  @java.lang.Deprecated TransitionType getType();

  /**
   * Getters pair with the has-methods; when a field is absent, TransitionSpec returns a default
   * instance, not null.
   */
  boolean hasTiming();
  TimingSpec getTiming();

  boolean hasStartLights();
  LightStage getStartLights();

  boolean hasEndLights();
  LightStage getEndLights();

  boolean isInitialized();
}
