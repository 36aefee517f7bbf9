package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Builder over a private TransitionSpec copy; every getter reads that copy, and every setter calls
 * copyOnWrite first so messages already built keep their values.
 */
public final class TransitionSpec$Builder extends
    GeneratedMessageLite.Builder implements
    TransitionSpecOrBuilder {
  // Construct using com.google.android.libraries.graphics.lightsuite.protos.TransitionSpec.newBuilder()
  TransitionSpec$Builder() {
    super(TransitionSpec.DEFAULT_INSTANCE);
  }


  @java.lang.Override
  @Deprecated public boolean hasType() {
    return ((TransitionSpec) instance).hasType();
  }
  @java.lang.Override
  @Deprecated public TransitionType getType() {
    return ((TransitionSpec) instance).getType();
  }
  /**
   * Marks type as present even when value is STEP. A null value throws.
   */
  @Deprecated
  public TransitionSpec$Builder setType(TransitionType value) {
    copyOnWrite();
    ((TransitionSpec) instance).setType(value);
    return this;
  }
  /**
   * Resets the number to 1, so getType still returns STEP while hasType becomes false.
   */
  @Deprecated
  public TransitionSpec$Builder clearType() {
    copyOnWrite();
    ((TransitionSpec) instance).clearType();
    return this;
  }

  @java.lang.Override
  public boolean hasTiming() {
    return ((TransitionSpec) instance).hasTiming();
  }
  @java.lang.Override
  public TimingSpec getTiming() {
    return ((TransitionSpec) instance).getTiming();
  }
  /**
   * Null throws, and the field becomes present.
   */
  public TransitionSpec$Builder setTiming(TimingSpec value) {
    copyOnWrite();
    ((TransitionSpec) instance).setTiming(value);
    return this;
    }
  public TransitionSpec$Builder setTiming(
      TimingSpec$Builder builderForValue) {
    copyOnWrite();
    ((TransitionSpec) instance).setTiming((TimingSpec) builderForValue.build());
    return this;
  }
  /**
   * If timing is unset or the default instance, value replaces it. Otherwise fields set in value
   * override the existing ones.
   */
  public TransitionSpec$Builder mergeTiming(TimingSpec value) {
    copyOnWrite();
    ((TransitionSpec) instance).mergeTiming(value);
    return this;
  }
  /**
   * Afterwards getTiming returns the default instance, not null.
   */
  public TransitionSpec$Builder clearTiming() {  copyOnWrite();
    ((TransitionSpec) instance).clearTiming();
    return this;
  }

  @java.lang.Override
  public boolean hasStartLights() {
    return ((TransitionSpec) instance).hasStartLights();
  }
  @java.lang.Override
  public LightStage getStartLights() {
    return ((TransitionSpec) instance).getStartLights();
  }
  public TransitionSpec$Builder setStartLights(LightStage value) {
    copyOnWrite();
    ((TransitionSpec) instance).setStartLights(value);
    return this;
    }
  public TransitionSpec$Builder setStartLights(
      LightStage$Builder builderForValue) {
    copyOnWrite();
    ((TransitionSpec) instance).setStartLights((LightStage) builderForValue.build());
    return this;
  }
  /**
   * Same rule as mergeTiming: replace when unset or default, merge otherwise.
   */
  public TransitionSpec$Builder mergeStartLights(LightStage value) {
    copyOnWrite();
    ((TransitionSpec) instance).mergeStartLights(value);
    return this;
  }
  public TransitionSpec$Builder clearStartLights() {  copyOnWrite();
    ((TransitionSpec) instance).clearStartLights();
    return this;
  }

  @java.lang.Override
  public boolean hasEndLights() {
    return ((TransitionSpec) instance).hasEndLights();
  }
  @java.lang.Override
  public LightStage getEndLights() {
    return ((TransitionSpec) instance).getEndLights();
  }
  public TransitionSpec$Builder setEndLights(LightStage value) {
    copyOnWrite();
    ((TransitionSpec) instance).setEndLights(value);
    return this;
    }
  public TransitionSpec$Builder setEndLights(
      LightStage$Builder builderForValue) {
    copyOnWrite();
    ((TransitionSpec) instance).setEndLights((LightStage) builderForValue.build());
    return this;
  }
  /**
   * Same replace-or-merge rule as mergeTiming.
   */
  public TransitionSpec$Builder mergeEndLights(LightStage value) {
    copyOnWrite();
    ((TransitionSpec) instance).mergeEndLights(value);
    return this;
  }
  /**
   * Afterwards getEndLights returns the default instance.
   */
  public TransitionSpec$Builder clearEndLights() {  copyOnWrite();
    ((TransitionSpec) instance).clearEndLights();
    return this;
  }
}
