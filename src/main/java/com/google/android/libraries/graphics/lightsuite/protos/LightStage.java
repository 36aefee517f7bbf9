package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.util.Collections;

/**
 * Representation of a stage setup as a list of lights.
 */
public final class LightStage extends
    GeneratedMessageLite<LightStage, LightStage.Builder> implements
    LightStageOrBuilder {
  private LightStage() {
    lights_ = emptyProtobufList();
  }
  public static final int LIGHTS_FIELD_NUMBER = 1;
  private Internal.ProtobufList lights_;
  /**
   * <pre>
   * The lights that shall be available.
   * </pre>
   *
   * <code>repeated Light lights = 1;</code>
   */
  @Override
  public java.util.List getLightsList() {
    return lights_;
  }
  /**
   * <pre>
   * The lights that shall be available.
   * </pre>
   *
   * <code>repeated Light lights = 1;</code>
   */
  public java.util.List 
      getLightsOrBuilderList() {
    return lights_;
  }
  /**
   * <pre>
   * The lights that shall be available.
   * </pre>
   *
   * <code>repeated Light lights = 1;</code>
   */
  @Override
  public int getLightsCount() {
    return lights_.size();
  }
  /**
   * <pre>
   * The lights that shall be available.
   * </pre>
   *
   * <code>repeated Light lights = 1;</code>
   */
  @Override
  public Light getLights(int index) {
    return (Light) lights_.get(index);
  }
  /**
   * <pre>
   * The lights that shall be available.
   * </pre>
   *
   * <code>repeated Light lights = 1;</code>
   */
  public LightOrBuilder getLightsOrBuilder(
      int index) {
    return (LightOrBuilder) lights_.get(index);
  }
  private void ensureLightsIsMutable() {
    Internal.ProtobufList tmp = lights_;
    if (!tmp.isModifiable()) {
      lights_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  /**
   * <pre>
   * The lights that shall be available.
   * </pre>
   *
   * <code>repeated Light lights = 1;</code>
   */
  final void setLights(
      int index, Light value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureLightsIsMutable();
    lights_.set(index, value);
  }
  /**
   * <pre>
   * The lights that shall be available.
   * </pre>
   *
   * <code>repeated Light lights = 1;</code>
   */
  final void addLights(Light value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureLightsIsMutable();
    lights_.add(value);
  }
  /**
   * <pre>
   * The lights that shall be available.
   * </pre>
   *
   * <code>repeated Light lights = 1;</code>
   */
  final void addLights(
      int index, Light value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureLightsIsMutable();
    lights_.add(index, value);
  }
  /**
   * <pre>
   * The lights that shall be available.
   * </pre>
   *
   * <code>repeated Light lights = 1;</code>
   */
  final void addAllLights(
      Iterable values) {
    ensureLightsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, lights_);
  }
  /**
   * <pre>
   * The lights that shall be available.
   * </pre>
   *
   * <code>repeated Light lights = 1;</code>
   */
  final void clearLights() {
    lights_ = emptyProtobufList();
  }
  /**
   * <pre>
   * The lights that shall be available.
   * </pre>
   *
   * <code>repeated Light lights = 1;</code>
   */
  final void removeLights(
      int index) {
    ensureLightsIsMutable();
    lights_.remove(index);
  }

  public static LightStage parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static LightStage parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static LightStage parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static LightStage parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static LightStage parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static LightStage parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static LightStage parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static LightStage parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static LightStage parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static LightStage parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static LightStage parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static LightStage parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(LightStage prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @Override
  @SuppressWarnings({"unchecked"})
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new LightStage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "lights_",
            Light.class,
          };
          String info =
              "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000" +
              "\u0001\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (LightStage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
        }
      default:
        throw null;
    }
  }


  static final LightStage DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new LightStage();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      LightStage.class, DEFAULT_INSTANCE);
  }

  public static LightStage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * Builder for {@link LightStage}.
   */
  public static final class Builder extends GeneratedMessageLite.Builder<LightStage, Builder> implements LightStageOrBuilder {
    /** Construct using {@link LightStage#newBuilder()}. */
    Builder() {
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
          instance.getLightsList());
    }

    /**
     * The lights that shall be available.
     */
    @Override
    public int getLightsCount() {
      return instance.getLightsCount();
    }
    /**
     * The lights that shall be available.
     */
    @Override
    public Light getLights(int index) {
      return instance.getLights(index);
    }

    /**
     * The lights that shall be available.
     */
    public Builder setLights(
        int index, Light value) {
      // copyOnWrite must run before the instance is changed. A null value throws
      // NullPointerException, and an index outside the list also throws.
      copyOnWrite();
      instance.setLights(index, value);
      return this;
    }

    /**
     * The lights that shall be available.
     */
    public Builder setLights(
        int index, Light.Builder builderForValue) {
      copyOnWrite();
      instance.setLights(index,
          builderForValue.build());
      return this;
    }

    /**
     * The lights that shall be available.
     */
    public Builder addLights(Light value) {
      copyOnWrite();
      instance.addLights(value);
      return this;
    }

    /**
     * The lights that shall be available.
     */
    public Builder addLights(
        int index, Light value) {
      copyOnWrite();
      instance.addLights(index, value);
      return this;
    }

    /**
     * The lights that shall be available.
     */
    public Builder addLights(
        Light.Builder builderForValue) {
      copyOnWrite();
      instance.addLights(
          builderForValue.build());
      return this;
    }

    /**
     * The lights that shall be available.
     */
    public Builder addLights(
        int index, Light.Builder builderForValue) {
      copyOnWrite();
      instance.addLights(index,
          builderForValue.build());
      return this;
    }

    /**
     * The lights that shall be available.
     */
    public Builder addAllLights(
        Iterable values) {
      // Every element is appended to the current list; use clearLights first to replace it.
      copyOnWrite();
      instance.addAllLights(values);
      return this;
    }

    /**
     * The lights that shall be available.
     */
    public Builder clearLights() {
      // Swaps in a new empty list instead of clearing the old one, so lists shared with built
      // messages stay intact.
      copyOnWrite();
      instance.clearLights();
      return this;
    }

    /**
     * The lights that shall be available.
     */
    public Builder removeLights(int index) {
      // Later elements shift down by one; an index outside the list throws.
      copyOnWrite();
      instance.removeLights(index);
      return this;
    }
  }
}
