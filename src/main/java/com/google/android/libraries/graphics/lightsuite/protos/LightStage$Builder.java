package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Collections;

/**
 * Builder for {@link LightStage}.
 */
public final class LightStage$Builder extends GeneratedMessageLite.Builder<LightStage, LightStage$Builder> implements LightStageOrBuilder {
  /** Construct using {@link LightStage#newBuilder()}. */
  LightStage$Builder() {
    // Builders start from the shared default instance; each mutator below calls copyOnWrite first
    // so that instance is never modified.
    super(LightStage.DEFAULT_INSTANCE);
  }

  /**
   * The lights that shall be available.
   */
  @Override
  public java.util.List getLightsList() {
    // Wrapped read-only so callers cannot change the list without going through copyOnWrite.
    return Collections.unmodifiableList(
        ((LightStage) instance).getLightsList());
  }

  /**
   * The lights that shall be available.
   */
  @Override
  public int getLightsCount() {
    return ((LightStage) instance).getLightsCount();
  }
  /**
   * The lights that shall be available.
   */
  @Override
  public Light getLights(int index) {
    return ((LightStage) instance).getLights(index);
  }

  /**
   * The lights that shall be available.
   */
  public LightStage$Builder setLights(
      int index, Light value) {
    // copyOnWrite must run before the instance is changed. A null value throws
    // NullPointerException, and an index outside the list also throws.
    copyOnWrite();
    ((LightStage) instance).setLights(index, value);
    return this;
  }

  /**
   * The lights that shall be available.
   */
  public LightStage$Builder setLights(
      int index, Light.Builder builderForValue) {
    copyOnWrite();
    ((LightStage) instance).setLights(index,
        (Light) builderForValue.build());
    return this;
  }

  /**
   * The lights that shall be available.
   */
  public LightStage$Builder addLights(Light value) {
    copyOnWrite();
    ((LightStage) instance).addLights(value);
    return this;
  }

  /**
   * The lights that shall be available.
   */
  public LightStage$Builder addLights(
      int index, Light value) {
    copyOnWrite();
    ((LightStage) instance).addLights(index, value);
    return this;
  }

  /**
   * The lights that shall be available.
   */
  public LightStage$Builder addLights(
      Light.Builder builderForValue) {
    copyOnWrite();
    ((LightStage) instance).addLights(
        (Light) builderForValue.build());
    return this;
  }

  /**
   * The lights that shall be available.
   */
  public LightStage$Builder addLights(
      int index, Light.Builder builderForValue) {
    copyOnWrite();
    ((LightStage) instance).addLights(index,
        (Light) builderForValue.build());
    return this;
  }

  /**
   * The lights that shall be available.
   */
  public LightStage$Builder addAllLights(
      Iterable values) {
    // Every element is appended to the current list; use clearLights first to replace it.
    copyOnWrite();
    ((LightStage) instance).addAllLights(values);
    return this;
  }

  /**
   * The lights that shall be available.
   */
  public LightStage$Builder clearLights() {
    // Swaps in a new empty list instead of clearing the old one, so lists shared with built
    // messages stay intact.
    copyOnWrite();
    ((LightStage) instance).clearLights();
    return this;
  }

  /**
   * The lights that shall be available.
   */
  public LightStage$Builder removeLights(int index) {
    // Later elements shift down by one; an index outside the list throws.
    copyOnWrite();
    ((LightStage) instance).removeLights(index);
    return this;
  }
}
