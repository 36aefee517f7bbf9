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

public final class Vec3 extends GeneratedMessageLite implements Vec3OrBuilder {
    private static volatile Parser PARSER;
    private int bitField0_;
    private float x_;
    private float y_;
    private float z_;
    public static final int X_FIELD_NUMBER = 1;
    public static final int Y_FIELD_NUMBER = 2;
    public static final int Z_FIELD_NUMBER = 3;
    static final Vec3 DEFAULT_INSTANCE = new Vec3();
    
    private Vec3() {
    }
    
    public boolean hasX() {
        return (bitField0_ & 1) != 0;
    }
    
    public float getX() {
        return x_;
    }
    
    final void setX(float value) {
        bitField0_ |= 0x1;
        x_ = value;
    }
    
    final void clearX() {
        bitField0_ &= 0xFFFFFFFE;
        x_ = 0.0f;
    }
    
    public boolean hasY() {
        return (bitField0_ & 2) != 0;
    }
    
    public float getY() {
        return y_;
    }
    
    final void setY(float value) {
        bitField0_ |= 0x2;
        y_ = value;
    }
    
    final void clearY() {
        bitField0_ &= 0xFFFFFFFD;
        y_ = 0.0f;
    }
    
    public boolean hasZ() {
        return (bitField0_ & 4) != 0;
    }
    
    public float getZ() {
        return z_;
    }
    
    final void setZ(float value) {
        bitField0_ |= 0x4;
        z_ = value;
    }
    
    final void clearZ() {
        bitField0_ &= 0xFFFFFFFB;
        z_ = 0.0f;
    }
    
    public static Vec3 parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (Vec3)GeneratedMessageLite.parseFrom(Vec3.DEFAULT_INSTANCE, data);
    }
    
    public static Vec3 parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Vec3)GeneratedMessageLite.parseFrom(Vec3.DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static Vec3 parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Vec3)GeneratedMessageLite.parseFrom(Vec3.DEFAULT_INSTANCE, data);
    }
    
    public static Vec3 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Vec3)GeneratedMessageLite.parseFrom(Vec3.DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static Vec3 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Vec3)GeneratedMessageLite.parseFrom(Vec3.DEFAULT_INSTANCE, data);
    }
    
    public static Vec3 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Vec3)GeneratedMessageLite.parseFrom(Vec3.DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static Vec3 parseFrom(InputStream input) throws IOException {
        return (Vec3)GeneratedMessageLite.parseFrom(Vec3.DEFAULT_INSTANCE, input);
    }
    
    public static Vec3 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Vec3)GeneratedMessageLite.parseFrom(Vec3.DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static Vec3 parseDelimitedFrom(InputStream input) throws IOException {
        return (Vec3)GeneratedMessageLite.parseDelimitedFrom(Vec3.DEFAULT_INSTANCE, input);
    }
    
    public static Vec3 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Vec3)GeneratedMessageLite.parseDelimitedFrom(Vec3.DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static Vec3 parseFrom(CodedInputStream input) throws IOException {
        return (Vec3)GeneratedMessageLite.parseFrom(Vec3.DEFAULT_INSTANCE, input);
    }
    
    public static Vec3 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Vec3)GeneratedMessageLite.parseFrom(Vec3.DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static Builder newBuilder() {
        return (Builder)Vec3.DEFAULT_INSTANCE.createBuilder();
    }
    
    public static Builder newBuilder(Vec3 prototype) {
        return (Builder)Vec3.DEFAULT_INSTANCE.createBuilder(prototype);
    }
    
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Vec3();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                final Object[] objects = { "bitField0_", "x_", "y_", "z_" };
                return newMessageInfo(Vec3.DEFAULT_INSTANCE, "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1001\u0000\u0002\u1001\u0001\u0003\u1001\u0002", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return Vec3.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                final Parser parser = Vec3.PARSER;
                if (parser == null) {
                    synchronized (Vec3.class) {
                        Parser parser2 = Vec3.PARSER;
                        if (parser2 == null) {
                            parser2 = new GeneratedMessageLite.DefaultInstanceBasedParser(Vec3.DEFAULT_INSTANCE);
                            Vec3.PARSER = parser2;
                        }
                        return parser2;
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte)1;
            }
            default: {
                throw null;
            }
        }
    }
    
    public static Vec3 getDefaultInstance() {
        return Vec3.DEFAULT_INSTANCE;
    }
    
    public static Parser parser() {
        return Vec3.DEFAULT_INSTANCE.getParserForType();
    }
    
    static {
        GeneratedMessageLite.registerDefaultInstance(Vec3.class, Vec3.DEFAULT_INSTANCE);
    }

    /**
     * Builder for Vec3. Getters read the builder's current instance. Each setter or clear changes the
     * value and its presence bit together, so hasX/hasY/hasZ follow the last set or clear.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements Vec3OrBuilder {
        public boolean hasX() {
            return ((Vec3)this.instance).hasX();
        }

        public float getX() {
            return ((Vec3)this.instance).getX();
        }

        public Builder setX(float value) {
            // copyOnWrite runs before every mutation, so a Vec3 already returned by build keeps its
            // values when this builder is changed later.
            this.copyOnWrite();
            ((Vec3)this.instance).setX(value);
            return this;
        }

        public Builder clearX() {
            this.copyOnWrite();
            ((Vec3)this.instance).clearX();
            return this;
        }

        public boolean hasY() {
            return ((Vec3)this.instance).hasY();
        }

        public float getY() {
            return ((Vec3)this.instance).getY();
        }

        public Builder setY(float value) {
            this.copyOnWrite();
            ((Vec3)this.instance).setY(value);
            return this;
        }

        public Builder clearY() {
            this.copyOnWrite();
            ((Vec3)this.instance).clearY();
            return this;
        }

        public boolean hasZ() {
            return ((Vec3)this.instance).hasZ();
        }

        public float getZ() {
            return ((Vec3)this.instance).getZ();
        }

        public Builder setZ(float value) {
            this.copyOnWrite();
            ((Vec3)this.instance).setZ(value);
            return this;
        }

        public Builder clearZ() {
            this.copyOnWrite();
            ((Vec3)this.instance).clearZ();
            return this;
        }

        Builder() {
            super(Vec3.DEFAULT_INSTANCE);
        }
    }
}
