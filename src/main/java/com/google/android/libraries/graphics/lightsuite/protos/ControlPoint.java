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

public final class ControlPoint extends GeneratedMessageLite implements ControlPointOrBuilder {
    static final ControlPoint DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int X_FIELD_NUMBER = 1;
    public static final int Y_FIELD_NUMBER = 2;
    private int bitField0_;
    private float x_;
    private float y_;

    static {
        DEFAULT_INSTANCE = new ControlPoint();
        GeneratedMessageLite.registerDefaultInstance(ControlPoint.class, DEFAULT_INSTANCE);
    }

    private ControlPoint() {
    }

    @Override // com.google.android.libraries.graphics.lightsuite.protos.ControlPointOrBuilder
    public boolean hasX() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.google.android.libraries.graphics.lightsuite.protos.ControlPointOrBuilder
    public float getX() {
        return this.x_;
    }

    final void setX(float value) {
        this.bitField0_ |= 1;
        this.x_ = value;
    }

    final void clearX() {
        this.bitField0_ &= -2;
        this.x_ = 0.0f;
    }

    @Override // com.google.android.libraries.graphics.lightsuite.protos.ControlPointOrBuilder
    public boolean hasY() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.google.android.libraries.graphics.lightsuite.protos.ControlPointOrBuilder
    public float getY() {
        return this.y_;
    }

    final void setY(float value) {
        this.bitField0_ |= 2;
        this.y_ = value;
    }

    final void clearY() {
        this.bitField0_ &= -3;
        this.y_ = 0.0f;
    }

    public static ControlPoint parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (ControlPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ControlPoint parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ControlPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ControlPoint parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (ControlPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ControlPoint parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ControlPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ControlPoint parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ControlPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ControlPoint parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ControlPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ControlPoint parseFrom(InputStream input) throws IOException {
        return (ControlPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ControlPoint parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ControlPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ControlPoint parseDelimitedFrom(InputStream input) throws IOException {
        return (ControlPoint) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ControlPoint parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ControlPoint) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ControlPoint parseFrom(CodedInputStream input) throws IOException {
        return (ControlPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ControlPoint parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ControlPoint) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ControlPoint prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ControlPoint();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1001\u0000\u0002\u1001\u0001", new Object[]{"bitField0_", "x_", "y_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser prev = PARSER;
                if (prev == null) {
                    synchronized (ControlPoint.class) {
                        prev = PARSER;
                        if (prev == null) {
                            prev = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = prev;
                        }
                    }
                }
                return prev;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
            default:
                throw null;
        }
    }

    public static ControlPoint getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements ControlPointOrBuilder {
        Builder() {
            super(ControlPoint.DEFAULT_INSTANCE);
        }

        @Override // com.google.android.libraries.graphics.lightsuite.protos.ControlPointOrBuilder
        public boolean hasX() {
            return ((ControlPoint) this.instance).hasX();
        }

        @Override // com.google.android.libraries.graphics.lightsuite.protos.ControlPointOrBuilder
        public float getX() {
            return ((ControlPoint) this.instance).getX();
        }

        public Builder setX(float value) {
            // Copies the wrapped message before the first change, so the shared default instance or a
            // message already built from this builder is never mutated.
            copyOnWrite();
            ((ControlPoint) this.instance).setX(value);
            return this;
        }

        /**
         * Clearing drops the presence bit as well as resetting to 0.0f, so hasX() turns false;
         * setX(0.0f) would leave hasX() true.
         */
        public Builder clearX() {
            copyOnWrite();
            ((ControlPoint) this.instance).clearX();
            return this;
        }

        @Override // com.google.android.libraries.graphics.lightsuite.protos.ControlPointOrBuilder
        public boolean hasY() {
            return ((ControlPoint) this.instance).hasY();
        }

        @Override // com.google.android.libraries.graphics.lightsuite.protos.ControlPointOrBuilder
        public float getY() {
            return ((ControlPoint) this.instance).getY();
        }

        public Builder setY(float value) {
            copyOnWrite();
            ((ControlPoint) this.instance).setY(value);
            return this;
        }

        public Builder clearY() {
            copyOnWrite();
            ((ControlPoint) this.instance).clearY();
            return this;
        }
    }
}
