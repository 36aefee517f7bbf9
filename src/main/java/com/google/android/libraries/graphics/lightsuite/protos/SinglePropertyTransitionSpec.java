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

public final class SinglePropertyTransitionSpec extends GeneratedMessageLite implements SinglePropertyTransitionSpecOrBuilder {
    static final SinglePropertyTransitionSpec DEFAULT_INSTANCE;
    public static final int PROPERTY_FIELD_NUMBER = 1;
    public static final int TARGETSOURCE_FIELD_NUMBER = 3;
    public static final int TIMING_FIELD_NUMBER = 2;
    private static volatile Parser PARSER = null;
    private int bitField0_;
    private int property_ = 1;
    private TimingSpec timing_;
    private Light targetSource_;

    static {
        DEFAULT_INSTANCE = new SinglePropertyTransitionSpec();
        GeneratedMessageLite.registerDefaultInstance(SinglePropertyTransitionSpec.class, DEFAULT_INSTANCE);
    }

    private SinglePropertyTransitionSpec() {
    }

    public boolean hasProperty() {
        return (this.bitField0_ & 1) != 0;
    }

    public AnimatableProperty getProperty() {
        AnimatableProperty result = AnimatableProperty.forNumber(this.property_);
        return result == null ? AnimatableProperty.COLOR : result;
    }

    final void setProperty(AnimatableProperty value) {
        this.property_ = value.getNumber();
        this.bitField0_ |= 1;
    }

    final void clearProperty() {
        this.bitField0_ &= -2;
        this.property_ = 1;
    }

    public boolean hasTiming() {
        return (this.bitField0_ & 2) != 0;
    }

    public TimingSpec getTiming() {
        return this.timing_ == null ? TimingSpec.getDefaultInstance() : this.timing_;
    }

    final void setTiming(TimingSpec value) {
        value.getClass();
        this.timing_ = value;
        this.bitField0_ |= 2;
    }

    final void mergeTiming(TimingSpec value) {
        value.getClass();
        if (this.timing_ == null || this.timing_ == TimingSpec.getDefaultInstance()) {
            this.timing_ = value;
        } else {
            this.timing_ = (TimingSpec) ((TimingSpec.Builder) TimingSpec.newBuilder(this.timing_).mergeFrom(value)).buildPartial();
        }
        this.bitField0_ |= 2;
    }

    final void clearTiming() {
        this.timing_ = null;
        this.bitField0_ &= -3;
    }

    public boolean hasTargetSource() {
        return (this.bitField0_ & 4) != 0;
    }

    public Light getTargetSource() {
        return this.targetSource_ == null ? Light.getDefaultInstance() : this.targetSource_;
    }

    final void setTargetSource(Light value) {
        value.getClass();
        this.targetSource_ = value;
        this.bitField0_ |= 4;
    }

    final void mergeTargetSource(Light value) {
        value.getClass();
        if (this.targetSource_ == null || this.targetSource_ == Light.getDefaultInstance()) {
            this.targetSource_ = value;
        } else {
            this.targetSource_ = Light.newBuilder(this.targetSource_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 4;
    }

    final void clearTargetSource() {
        this.targetSource_ = null;
        this.bitField0_ &= -5;
    }

    public static SinglePropertyTransitionSpec parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (SinglePropertyTransitionSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SinglePropertyTransitionSpec parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (SinglePropertyTransitionSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SinglePropertyTransitionSpec parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (SinglePropertyTransitionSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SinglePropertyTransitionSpec parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (SinglePropertyTransitionSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SinglePropertyTransitionSpec parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (SinglePropertyTransitionSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SinglePropertyTransitionSpec parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (SinglePropertyTransitionSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SinglePropertyTransitionSpec parseFrom(InputStream input) throws IOException {
        return (SinglePropertyTransitionSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SinglePropertyTransitionSpec parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (SinglePropertyTransitionSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SinglePropertyTransitionSpec parseDelimitedFrom(InputStream input) throws IOException {
        return (SinglePropertyTransitionSpec) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SinglePropertyTransitionSpec parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (SinglePropertyTransitionSpec) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SinglePropertyTransitionSpec parseFrom(CodedInputStream input) throws IOException {
        return (SinglePropertyTransitionSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SinglePropertyTransitionSpec parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (SinglePropertyTransitionSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(SinglePropertyTransitionSpec prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SinglePropertyTransitionSpec();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[5];
                objects[0] = "bitField0_";
                objects[1] = "property_";
                objects[2] = AnimatableProperty.internalGetVerifier();
                objects[3] = "timing_";
                objects[4] = "targetSource_";
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\0\0\u0001\u180c\0\u0002\u1009\u0001\u0003\u1009\u0002", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (SinglePropertyTransitionSpec.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public static SinglePropertyTransitionSpec getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Every mutating method calls copyOnWrite first, so a message already built from this builder is
     * not changed by later calls.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements SinglePropertyTransitionSpecOrBuilder {
        Builder() {
            super(SinglePropertyTransitionSpec.DEFAULT_INSTANCE);
        }

        @Override
        public boolean hasProperty() {
            return ((SinglePropertyTransitionSpec) this.instance).hasProperty();
        }

        @Override
        public AnimatableProperty getProperty() {
            return ((SinglePropertyTransitionSpec) this.instance).getProperty();
        }

        /**
         * A null value throws NullPointerException, since its number is read.
         */
        public Builder setProperty(AnimatableProperty value) {
            copyOnWrite();
            ((SinglePropertyTransitionSpec) this.instance).setProperty(value);
            return this;
        }

        /**
         * Resets the stored number to 1 and clears the presence bit, so hasProperty returns false.
         */
        public Builder clearProperty() {
            copyOnWrite();
            ((SinglePropertyTransitionSpec) this.instance).clearProperty();
            return this;
        }

        @Override
        public boolean hasTiming() {
            return ((SinglePropertyTransitionSpec) this.instance).hasTiming();
        }

        @Override
        public TimingSpec getTiming() {
            return ((SinglePropertyTransitionSpec) this.instance).getTiming();
        }

        /**
         * A null value throws NullPointerException.
         */
        public Builder setTiming(TimingSpec value) {
            copyOnWrite();
            ((SinglePropertyTransitionSpec) this.instance).setTiming(value);
            return this;
        }

        public Builder setTiming(TimingSpec.Builder builderForValue) {
            copyOnWrite();
            ((SinglePropertyTransitionSpec) this.instance).setTiming((TimingSpec) builderForValue.build());
            return this;
        }

        /**
         * If timing is unset or is the default instance, value is stored as is; otherwise its fields
         * are merged into a copy. Either way hasTiming becomes true.
         */
        public Builder mergeTiming(TimingSpec value) {
            copyOnWrite();
            ((SinglePropertyTransitionSpec) this.instance).mergeTiming(value);
            return this;
        }

        /**
         * Afterwards getTiming returns the default instance, not null.
         */
        public Builder clearTiming() {
            copyOnWrite();
            ((SinglePropertyTransitionSpec) this.instance).clearTiming();
            return this;
        }

        @Override
        public boolean hasTargetSource() {
            return ((SinglePropertyTransitionSpec) this.instance).hasTargetSource();
        }

        @Override
        public Light getTargetSource() {
            return ((SinglePropertyTransitionSpec) this.instance).getTargetSource();
        }

        public Builder setTargetSource(Light value) {
            copyOnWrite();
            ((SinglePropertyTransitionSpec) this.instance).setTargetSource(value);
            return this;
        }

        public Builder setTargetSource(Light.Builder builderForValue) {
            copyOnWrite();
            ((SinglePropertyTransitionSpec) this.instance).setTargetSource(builderForValue.build());
            return this;
        }

        public Builder mergeTargetSource(Light value) {
            copyOnWrite();
            ((SinglePropertyTransitionSpec) this.instance).mergeTargetSource(value);
            return this;
        }

        public Builder clearTargetSource() {
            copyOnWrite();
            ((SinglePropertyTransitionSpec) this.instance).clearTargetSource();
            return this;
        }
    }
}
