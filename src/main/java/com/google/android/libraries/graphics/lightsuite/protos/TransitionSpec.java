package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class TransitionSpec extends GeneratedMessageLite implements
    TransitionSpecOrBuilder {
  private TransitionSpec() {
    type_ = 1;
  }
  // Presence bits: 0x1 type, 0x2 timing, 0x4 start lights, 0x8 end lights.
  private int bitField0_;
  public static final int TYPE_FIELD_NUMBER = 1;
  private int type_;
  @java.lang.Override
  @java.lang.Deprecated
  public boolean hasType() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  @java.lang.Deprecated
  public TransitionType getType() {
    TransitionType result = TransitionType.forNumber(type_);
    return result == null ? TransitionType.STEP : result;
  }
  final void setType(TransitionType value) {
    type_ = value.getNumber();
    bitField0_ |= 0x00000001;
    }
  final void clearType() {
    bitField0_ = (bitField0_ & ~0x00000001);
    type_ = 1;
  }

  public static final int TIMING_FIELD_NUMBER = 2;
  private TimingSpec timing_;
  @java.lang.Override
  public boolean hasTiming() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public TimingSpec getTiming() {
    return timing_ == null ? TimingSpec.getDefaultInstance() : timing_;
  }
  final void setTiming(TimingSpec value) {
    value.getClass();  // throws on null
  timing_ = value;
    bitField0_ |= 0x00000002;
    }
  final void mergeTiming(TimingSpec value) {
    value.getClass();  // throws on null
  if (timing_ != null &&
        timing_ != TimingSpec.getDefaultInstance()) {
      timing_ =
        (TimingSpec) ((TimingSpec.Builder) TimingSpec.newBuilder(timing_).mergeFrom(value)).buildPartial();
    } else {
      timing_ = value;
    }
    bitField0_ |= 0x00000002;
   }
  final void clearTiming() {  timing_ = null;
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  public static final int START_LIGHTS_FIELD_NUMBER = 3;
  private LightStage startLights_;
  @java.lang.Override
  public boolean hasStartLights() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public LightStage getStartLights() {
    return startLights_ == null ? LightStage.getDefaultInstance() : startLights_;
  }
  final void setStartLights(LightStage value) {
    value.getClass();  // throws on null
  startLights_ = value;
    bitField0_ |= 0x00000004;
    }
  final void mergeStartLights(LightStage value) {
    value.getClass();  // throws on null
  if (startLights_ != null &&
        startLights_ != LightStage.getDefaultInstance()) {
      startLights_ =
        LightStage.newBuilder(startLights_).mergeFrom(value).buildPartial();
    } else {
      startLights_ = value;
    }
    bitField0_ |= 0x00000004;
   }
  final void clearStartLights() {  startLights_ = null;
    bitField0_ = (bitField0_ & ~0x00000004);
  }

  public static final int END_LIGHTS_FIELD_NUMBER = 4;
  private LightStage endLights_;
  @java.lang.Override
  public boolean hasEndLights() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public LightStage getEndLights() {
    return endLights_ == null ? LightStage.getDefaultInstance() : endLights_;
  }
  final void setEndLights(LightStage value) {
    value.getClass();  // throws on null
  endLights_ = value;
    bitField0_ |= 0x00000008;
    }
  final void mergeEndLights(LightStage value) {
    value.getClass();  // throws on null
  if (endLights_ != null &&
        endLights_ != LightStage.getDefaultInstance()) {
      endLights_ =
        LightStage.newBuilder(endLights_).mergeFrom(value).buildPartial();
    } else {
      endLights_ = value;
    }
    bitField0_ |= 0x00000008;
   }
  final void clearEndLights() {  endLights_ = null;
    bitField0_ = (bitField0_ & ~0x00000008);
  }

  public static TransitionSpec parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return (TransitionSpec) GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TransitionSpec parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (TransitionSpec) GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TransitionSpec parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return (TransitionSpec) GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TransitionSpec parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (TransitionSpec) GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TransitionSpec parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return (TransitionSpec) GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TransitionSpec parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (TransitionSpec) GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TransitionSpec parseFrom(InputStream input)
      throws IOException {
    return (TransitionSpec) GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static TransitionSpec parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return (TransitionSpec) GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static TransitionSpec parseDelimitedFrom(InputStream input)
      throws IOException {
    return (TransitionSpec) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static TransitionSpec parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return (TransitionSpec) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static TransitionSpec parseFrom(
      CodedInputStream input)
      throws IOException {
    return (TransitionSpec) GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static TransitionSpec parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return (TransitionSpec) GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(TransitionSpec prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TransitionSpec();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "type_",
            TransitionType.internalGetVerifier(),
            "timing_",
            "startLights_",
            "endLights_",
          };
          // Encoded field layout read by the protobuf runtime.
          java.lang.String info =
              "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u180c\u0000\u0002"
              + "\u1009\u0001\u0003\u1009\u0002\u0004\u1009\u0003";
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (TransitionSpec.class) {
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
  static final TransitionSpec DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new TransitionSpec();
    GeneratedMessageLite.registerDefaultInstance(TransitionSpec.class, DEFAULT_INSTANCE);
  }

  public static TransitionSpec getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * Builder over a private TransitionSpec copy; every getter reads that copy, and every setter calls
   * copyOnWrite first so messages already built keep their values.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder implements
      TransitionSpecOrBuilder {
    // Construct using com.google.android.libraries.graphics.lightsuite.protos.TransitionSpec.newBuilder()
    Builder() {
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
    public Builder setType(TransitionType value) {
      copyOnWrite();
      ((TransitionSpec) instance).setType(value);
      return this;
    }
    /**
     * Resets the number to 1, so getType still returns STEP while hasType becomes false.
     */
    @Deprecated
    public Builder clearType() {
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
    public Builder setTiming(TimingSpec value) {
      copyOnWrite();
      ((TransitionSpec) instance).setTiming(value);
      return this;
      }
    public Builder setTiming(
        TimingSpec.Builder builderForValue) {
      copyOnWrite();
      ((TransitionSpec) instance).setTiming((TimingSpec) builderForValue.build());
      return this;
    }
    /**
     * If timing is unset or the default instance, value replaces it. Otherwise fields set in value
     * override the existing ones.
     */
    public Builder mergeTiming(TimingSpec value) {
      copyOnWrite();
      ((TransitionSpec) instance).mergeTiming(value);
      return this;
    }
    /**
     * Afterwards getTiming returns the default instance, not null.
     */
    public Builder clearTiming() {  copyOnWrite();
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
    public Builder setStartLights(LightStage value) {
      copyOnWrite();
      ((TransitionSpec) instance).setStartLights(value);
      return this;
      }
    public Builder setStartLights(
        LightStage.Builder builderForValue) {
      copyOnWrite();
      ((TransitionSpec) instance).setStartLights(builderForValue.build());
      return this;
    }
    /**
     * Same rule as mergeTiming: replace when unset or default, merge otherwise.
     */
    public Builder mergeStartLights(LightStage value) {
      copyOnWrite();
      ((TransitionSpec) instance).mergeStartLights(value);
      return this;
    }
    public Builder clearStartLights() {  copyOnWrite();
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
    public Builder setEndLights(LightStage value) {
      copyOnWrite();
      ((TransitionSpec) instance).setEndLights(value);
      return this;
      }
    public Builder setEndLights(
        LightStage.Builder builderForValue) {
      copyOnWrite();
      ((TransitionSpec) instance).setEndLights(builderForValue.build());
      return this;
    }
    /**
     * Same replace-or-merge rule as mergeTiming.
     */
    public Builder mergeEndLights(LightStage value) {
      copyOnWrite();
      ((TransitionSpec) instance).mergeEndLights(value);
      return this;
    }
    /**
     * Afterwards getEndLights returns the default instance.
     */
    public Builder clearEndLights() {  copyOnWrite();
      ((TransitionSpec) instance).clearEndLights();
      return this;
    }
  }
}
