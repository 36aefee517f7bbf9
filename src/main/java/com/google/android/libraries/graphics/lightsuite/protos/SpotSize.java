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

public final class SpotSize extends GeneratedMessageLite implements SpotSizeOrBuilder {
    public static final int MAX_CONE_ANGLE_FIELD_NUMBER = 2;
    public static final int MIN_CONE_ANGLE_FIELD_NUMBER = 1;
    static final SpotSize DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    private int bitField0_;
    private float maxConeAngle_;
    private float minConeAngle_;

    private SpotSize() {
    }

    static {
        DEFAULT_INSTANCE = new SpotSize();
        GeneratedMessageLite.registerDefaultInstance(SpotSize.class, DEFAULT_INSTANCE);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new SpotSize();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1001\u0000\u0002\u1001\u0001", new Object[]{"bitField0_", "minConeAngle_", "maxConeAngle_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (SpotSize.class) {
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

    public final boolean hasMinConeAngle() {
        return (this.bitField0_ & 1) != 0;
    }

    public final float getMinConeAngle() {
        return this.minConeAngle_;
    }

    final void setMinConeAngle(float value) {
        this.bitField0_ |= 1;
        this.minConeAngle_ = value;
    }

    final void clearMinConeAngle() {
        this.bitField0_ &= -2;
        this.minConeAngle_ = 0.0f;
    }

    public final boolean hasMaxConeAngle() {
        return (this.bitField0_ & 2) != 0;
    }

    public final float getMaxConeAngle() {
        return this.maxConeAngle_;
    }

    final void setMaxConeAngle(float value) {
        this.bitField0_ |= 2;
        this.maxConeAngle_ = value;
    }

    final void clearMaxConeAngle() {
        this.bitField0_ &= -3;
        this.maxConeAngle_ = 0.0f;
    }

    public static SpotSize parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (SpotSize) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static SpotSize parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (SpotSize) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static SpotSize parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (SpotSize) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static SpotSize parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (SpotSize) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static SpotSize parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (SpotSize) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SpotSize parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (SpotSize) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static SpotSize parseFrom(InputStream inputStream) throws IOException {
        return (SpotSize) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static SpotSize parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (SpotSize) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static SpotSize parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (SpotSize) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static SpotSize parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (SpotSize) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static SpotSize parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (SpotSize) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static SpotSize parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (SpotSize) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(SpotSize spotSize) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(spotSize);
    }

    public static SpotSize getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Builder for SpotSize. Each setter and clearer calls copyOnWrite first, so a message already
     * returned by build() stays unchanged. Clearing an angle resets it to 0.0f and drops its presence
     * bit, so has* then reports false.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements SpotSizeOrBuilder {
        @Override
        // com.google.android.libraries.graphics.lightsuite.protos.SpotSizeOrBuilder
        public final float getMaxConeAngle() {
            return ((SpotSize) this.instance).getMaxConeAngle();
        }

        @Override
        // com.google.android.libraries.graphics.lightsuite.protos.SpotSizeOrBuilder
        public final float getMinConeAngle() {
            return ((SpotSize) this.instance).getMinConeAngle();
        }

        @Override
        // com.google.android.libraries.graphics.lightsuite.protos.SpotSizeOrBuilder
        public final boolean hasMaxConeAngle() {
            return ((SpotSize) this.instance).hasMaxConeAngle();
        }

        @Override
        // com.google.android.libraries.graphics.lightsuite.protos.SpotSizeOrBuilder
        public final boolean hasMinConeAngle() {
            return ((SpotSize) this.instance).hasMinConeAngle();
        }

        public Builder setMinConeAngle(float value) {
            copyOnWrite();
            ((SpotSize) this.instance).setMinConeAngle(value);
            return this;
        }

        public Builder clearMinConeAngle() {
            copyOnWrite();
            ((SpotSize) this.instance).clearMinConeAngle();
            return this;
        }

        public Builder setMaxConeAngle(float value) {
            copyOnWrite();
            ((SpotSize) this.instance).setMaxConeAngle(value);
            return this;
        }

        public Builder clearMaxConeAngle() {
            copyOnWrite();
            ((SpotSize) this.instance).clearMaxConeAngle();
            return this;
        }

        Builder() {
            super(SpotSize.DEFAULT_INSTANCE);
        }
    }
}
