package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class TimingSpec extends GeneratedMessageLite implements TimingSpecOrBuilder {
    public static final int DELAY_FIELD_NUMBER = 3;
    public static final int DURATION_FIELD_NUMBER = 1;
    public static final int EASING_FIELD_NUMBER = 2;
    static final TimingSpec DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    private int bitField0_;
    private float delay_;
    private float duration_;
    private BezierCurve easing_;

    static {
        DEFAULT_INSTANCE = new TimingSpec();
        GeneratedMessageLite.registerDefaultInstance(TimingSpec.class, DEFAULT_INSTANCE);
    }

    private TimingSpec() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new TimingSpec();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1001\u0000\u0002\u1009\u0001\u0003\u1001\u0002", new Object[]{"bitField0_", "duration_", "easing_", "delay_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (TimingSpec.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                    return parser;
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final boolean hasDuration() {
        return (this.bitField0_ & 1) != 0;
    }

    public final float getDuration() {
        return this.duration_;
    }

    final void setDuration(float value) {
        this.bitField0_ |= 1;
        this.duration_ = value;
    }

    final void clearDuration() {
        this.bitField0_ &= -2;
        this.duration_ = 0.0f;
    }

    public final boolean hasEasing() {
        return (this.bitField0_ & 2) != 0;
    }

    public final BezierCurve getEasing() {
        return this.easing_ == null ? BezierCurve.getDefaultInstance() : this.easing_;
    }

    final void setEasing(BezierCurve bezierCurve) {
        bezierCurve.getClass();
        this.easing_ = bezierCurve;
        this.bitField0_ |= 2;
    }

    final void mergeEasing(BezierCurve bezierCurve) {
        bezierCurve.getClass();
        if (this.easing_ != null && this.easing_ != BezierCurve.getDefaultInstance()) {
            this.easing_ = BezierCurve.newBuilder(this.easing_).mergeFrom(bezierCurve).buildPartial();
        } else {
            this.easing_ = bezierCurve;
        }
        this.bitField0_ |= 2;
    }

    final void clearEasing() {
        this.easing_ = null;
        this.bitField0_ &= -3;
    }

    public final boolean hasDelay() {
        return (this.bitField0_ & 4) != 0;
    }

    public final float getDelay() {
        return this.delay_;
    }

    final void setDelay(float value) {
        this.bitField0_ |= 4;
        this.delay_ = value;
    }

    final void clearDelay() {
        this.bitField0_ &= -5;
        this.delay_ = 0.0f;
    }

    public static TimingSpec parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (TimingSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static TimingSpec parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (TimingSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static TimingSpec parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (TimingSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static TimingSpec parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (TimingSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static TimingSpec parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (TimingSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TimingSpec parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (TimingSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static TimingSpec parseFrom(InputStream inputStream) throws IOException {
        return (TimingSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TimingSpec parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (TimingSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static TimingSpec parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (TimingSpec) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TimingSpec parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (TimingSpec) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static TimingSpec parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (TimingSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static TimingSpec parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (TimingSpec) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(TimingSpec timingSpec) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(timingSpec);
    }

    public static TimingSpec getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements TimingSpecOrBuilder {
        /**
         * Starts from the shared default instance. copyOnWrite runs before every change, so that
         * instance and earlier built messages stay unchanged.
         */
        Builder() {
            super(TimingSpec.DEFAULT_INSTANCE);
        }

        @Override // com.google.android.libraries.graphics.lightsuite.protos.TimingSpecOrBuilder
        public final float getDelay() {
            return ((TimingSpec) this.instance).getDelay();
        }

        @Override // com.google.android.libraries.graphics.lightsuite.protos.TimingSpecOrBuilder
        public final float getDuration() {
            return ((TimingSpec) this.instance).getDuration();
        }

        @Override // com.google.android.libraries.graphics.lightsuite.protos.TimingSpecOrBuilder
        public final BezierCurve getEasing() {
            return ((TimingSpec) this.instance).getEasing();
        }

        @Override // com.google.android.libraries.graphics.lightsuite.protos.TimingSpecOrBuilder
        public final boolean hasDelay() {
            return ((TimingSpec) this.instance).hasDelay();
        }

        @Override // com.google.android.libraries.graphics.lightsuite.protos.TimingSpecOrBuilder
        public final boolean hasDuration() {
            return ((TimingSpec) this.instance).hasDuration();
        }

        @Override // com.google.android.libraries.graphics.lightsuite.protos.TimingSpecOrBuilder
        public final boolean hasEasing() {
            return ((TimingSpec) this.instance).hasEasing();
        }

        public Builder setDuration(float value) {
            copyOnWrite();
            ((TimingSpec) this.instance).setDuration(value);
            return this;
        }

        public Builder clearDuration() {
            copyOnWrite();
            ((TimingSpec) this.instance).clearDuration();
            return this;
        }

        /**
         * A null curve throws NullPointerException.
         */
        public Builder setEasing(BezierCurve bezierCurve) {
            copyOnWrite();
            ((TimingSpec) this.instance).setEasing(bezierCurve);
            return this;
        }

        /**
         * The nested builder is built at this call, and the message it produces is what gets stored.
         */
        public Builder setEasing(BezierCurve.Builder builder) {
            copyOnWrite();
            ((TimingSpec) this.instance).setEasing(builder.build());
            return this;
        }

        /**
         * With no easing or only the default, the given curve is stored as is. Otherwise its set
         * fields are merged into a copy of the current curve. In both cases hasEasing becomes true,
         * and null throws.
         */
        public Builder mergeEasing(BezierCurve bezierCurve) {
            copyOnWrite();
            ((TimingSpec) this.instance).mergeEasing(bezierCurve);
            return this;
        }

        /**
         * Stores null, so getEasing falls back to the default instance.
         */
        public Builder clearEasing() {
            copyOnWrite();
            ((TimingSpec) this.instance).clearEasing();
            return this;
        }

        public Builder setDelay(float value) {
            copyOnWrite();
            ((TimingSpec) this.instance).setDelay(value);
            return this;
        }

        public Builder clearDelay() {
            copyOnWrite();
            ((TimingSpec) this.instance).clearDelay();
            return this;
        }
    }
}
