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

public final class Light extends GeneratedMessageLite<Light, Light.Builder> implements LightOrBuilder {
    public static final int CAST_LIGHT_FIELD_NUMBER = 10;
    public static final int CAST_SHADOWS_FIELD_NUMBER = 9;
    public static final int COLOR_FIELD_NUMBER = 3;
    static final Light DEFAULT_INSTANCE;
    public static final int DIRECTION_FIELD_NUMBER = 6;
    public static final int ENABLED_FIELD_NUMBER = 2;
    public static final int FALLOFF_DISTANCE_FIELD_NUMBER = 8;
    public static final int INTENSITY_FIELD_NUMBER = 4;
    private static volatile Parser<Light> PARSER = null;
    public static final int POSITION_FIELD_NUMBER = 5;
    public static final int SPOT_SIZE_FIELD_NUMBER = 7;
    public static final int TYPE_FIELD_NUMBER = 1;
    private int bitField0_;
    private boolean castLight_;
    private boolean castShadows_;
    private Vec3 color_;
    private Vec3 direction_;
    private boolean enabled_;
    private float falloffDistance_;
    private float intensity_;
    private Vec3 position_;
    private SpotSize spotSize_;
    private int type_ = 1;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Light, Builder> implements LightOrBuilder {
        Builder() {
            super(Light.DEFAULT_INSTANCE);
        }

        public final boolean hasType() {
            return this.instance.hasType();
        }

        public final LightType getType() {
            return this.instance.getType();
        }

        public final Builder setType(LightType value) {
            copyOnWrite();
            this.instance.setType(value);
            return this;
        }

        public final Builder clearType() {
            copyOnWrite();
            this.instance.clearType();
            return this;
        }

        public final boolean hasEnabled() {
            return this.instance.hasEnabled();
        }

        public final boolean getEnabled() {
            return this.instance.getEnabled();
        }

        public final Builder setEnabled(boolean value) {
            copyOnWrite();
            this.instance.setEnabled(value);
            return this;
        }

        public final Builder clearEnabled() {
            copyOnWrite();
            this.instance.clearEnabled();
            return this;
        }

        public final boolean hasColor() {
            return this.instance.hasColor();
        }

        public final Vec3 getColor() {
            return this.instance.getColor();
        }

        public final Builder setColor(Vec3 value) {
            copyOnWrite();
            this.instance.setColor(value);
            return this;
        }

        public final Builder setColor(com.google.android.libraries.graphics.lightsuite.protos.Vec3.Builder builderForValue) {
            copyOnWrite();
            this.instance.setColor((Vec3) builderForValue.build());
            return this;
        }

        public final Builder mergeColor(Vec3 value) {
            copyOnWrite();
            this.instance.mergeColor(value);
            return this;
        }

        public final Builder clearColor() {
            copyOnWrite();
            this.instance.clearColor();
            return this;
        }

        public final boolean hasIntensity() {
            return this.instance.hasIntensity();
        }

        public final float getIntensity() {
            return this.instance.getIntensity();
        }

        public final Builder setIntensity(float value) {
            copyOnWrite();
            this.instance.setIntensity(value);
            return this;
        }

        public final Builder clearIntensity() {
            copyOnWrite();
            this.instance.clearIntensity();
            return this;
        }

        public final boolean hasPosition() {
            return this.instance.hasPosition();
        }

        public final Vec3 getPosition() {
            return this.instance.getPosition();
        }

        public final Builder setPosition(Vec3 value) {
            copyOnWrite();
            this.instance.setPosition(value);
            return this;
        }

        public final Builder setPosition(com.google.android.libraries.graphics.lightsuite.protos.Vec3.Builder builderForValue) {
            copyOnWrite();
            this.instance.setPosition((Vec3) builderForValue.build());
            return this;
        }

        public final Builder mergePosition(Vec3 value) {
            copyOnWrite();
            this.instance.mergePosition(value);
            return this;
        }

        public final Builder clearPosition() {
            copyOnWrite();
            this.instance.clearPosition();
            return this;
        }

        public final boolean hasDirection() {
            return this.instance.hasDirection();
        }

        public final Vec3 getDirection() {
            return this.instance.getDirection();
        }

        public final Builder setDirection(Vec3 value) {
            copyOnWrite();
            this.instance.setDirection(value);
            return this;
        }

        public final Builder setDirection(com.google.android.libraries.graphics.lightsuite.protos.Vec3.Builder builderForValue) {
            copyOnWrite();
            this.instance.setDirection((Vec3) builderForValue.build());
            return this;
        }

        public final Builder mergeDirection(Vec3 value) {
            copyOnWrite();
            this.instance.mergeDirection(value);
            return this;
        }

        public final Builder clearDirection() {
            copyOnWrite();
            this.instance.clearDirection();
            return this;
        }

        public final boolean hasSpotSize() {
            return this.instance.hasSpotSize();
        }

        public final SpotSize getSpotSize() {
            return this.instance.getSpotSize();
        }

        public final Builder setSpotSize(SpotSize value) {
            copyOnWrite();
            this.instance.setSpotSize(value);
            return this;
        }

        public final Builder setSpotSize(com.google.android.libraries.graphics.lightsuite.protos.SpotSize.Builder builderForValue) {
            copyOnWrite();
            this.instance.setSpotSize((SpotSize) builderForValue.build());
            return this;
        }

        public final Builder mergeSpotSize(SpotSize value) {
            copyOnWrite();
            this.instance.mergeSpotSize(value);
            return this;
        }

        public final Builder clearSpotSize() {
            copyOnWrite();
            this.instance.clearSpotSize();
            return this;
        }

        public final boolean hasFalloffDistance() {
            return this.instance.hasFalloffDistance();
        }

        public final float getFalloffDistance() {
            return this.instance.getFalloffDistance();
        }

        public final Builder setFalloffDistance(float value) {
            copyOnWrite();
            this.instance.setFalloffDistance(value);
            return this;
        }

        public final Builder clearFalloffDistance() {
            copyOnWrite();
            this.instance.clearFalloffDistance();
            return this;
        }

        public final boolean hasCastShadows() {
            return this.instance.hasCastShadows();
        }

        public final boolean getCastShadows() {
            return this.instance.getCastShadows();
        }

        public final Builder setCastShadows(boolean value) {
            copyOnWrite();
            this.instance.setCastShadows(value);
            return this;
        }

        public final Builder clearCastShadows() {
            copyOnWrite();
            this.instance.clearCastShadows();
            return this;
        }

        public final boolean hasCastLight() {
            return this.instance.hasCastLight();
        }

        public final boolean getCastLight() {
            return this.instance.getCastLight();
        }

        public final Builder setCastLight(boolean value) {
            copyOnWrite();
            this.instance.setCastLight(value);
            return this;
        }

        public final Builder clearCastLight() {
            copyOnWrite();
            this.instance.clearCastLight();
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new Light();
        GeneratedMessageLite.registerDefaultInstance(Light.class, DEFAULT_INSTANCE);
    }

    private Light() {
    }

    public final boolean hasType() {
        return (this.bitField0_ & 1) != 0;
    }

    public final LightType getType() {
        LightType result = LightType.forNumber(this.type_);
        return result == null ? LightType.AMBIENT : result;
    }

    final void setType(LightType value) {
        this.type_ = value.getNumber();
        this.bitField0_ |= 1;
    }

    final void clearType() {
        this.bitField0_ &= -2;
        this.type_ = 1;
    }

    public final boolean hasEnabled() {
        return (this.bitField0_ & 2) != 0;
    }

    public final boolean getEnabled() {
        return this.enabled_;
    }

    final void setEnabled(boolean value) {
        this.bitField0_ |= 2;
        this.enabled_ = value;
    }

    final void clearEnabled() {
        this.bitField0_ &= -3;
        this.enabled_ = false;
    }

    public final boolean hasColor() {
        return (this.bitField0_ & 4) != 0;
    }

    public final Vec3 getColor() {
        return this.color_ == null ? Vec3.getDefaultInstance() : this.color_;
    }

    final void setColor(Vec3 value) {
        value.getClass();
        this.color_ = value;
        this.bitField0_ |= 4;
    }

    final void mergeColor(Vec3 value) {
        value.getClass();
        if (this.color_ == null || this.color_ == Vec3.getDefaultInstance()) {
            this.color_ = value;
        } else {
            this.color_ = (Vec3) ((com.google.android.libraries.graphics.lightsuite.protos.Vec3.Builder) Vec3.newBuilder(this.color_).mergeFrom(value)).buildPartial();
        }
        this.bitField0_ |= 4;
    }

    final void clearColor() {
        this.color_ = null;
        this.bitField0_ &= -5;
    }

    public final boolean hasIntensity() {
        return (this.bitField0_ & 8) != 0;
    }

    public final float getIntensity() {
        return this.intensity_;
    }

    final void setIntensity(float value) {
        this.bitField0_ |= 8;
        this.intensity_ = value;
    }

    final void clearIntensity() {
        this.bitField0_ &= -9;
        this.intensity_ = 0.0f;
    }

    public final boolean hasPosition() {
        return (this.bitField0_ & 16) != 0;
    }

    public final Vec3 getPosition() {
        return this.position_ == null ? Vec3.getDefaultInstance() : this.position_;
    }

    final void setPosition(Vec3 value) {
        value.getClass();
        this.position_ = value;
        this.bitField0_ |= 16;
    }

    final void mergePosition(Vec3 value) {
        value.getClass();
        if (this.position_ == null || this.position_ == Vec3.getDefaultInstance()) {
            this.position_ = value;
        } else {
            this.position_ = (Vec3) ((com.google.android.libraries.graphics.lightsuite.protos.Vec3.Builder) Vec3.newBuilder(this.position_).mergeFrom(value)).buildPartial();
        }
        this.bitField0_ |= 16;
    }

    final void clearPosition() {
        this.position_ = null;
        this.bitField0_ &= -17;
    }

    public final boolean hasDirection() {
        return (this.bitField0_ & 32) != 0;
    }

    public final Vec3 getDirection() {
        return this.direction_ == null ? Vec3.getDefaultInstance() : this.direction_;
    }

    final void setDirection(Vec3 value) {
        value.getClass();
        this.direction_ = value;
        this.bitField0_ |= 32;
    }

    final void mergeDirection(Vec3 value) {
        value.getClass();
        if (this.direction_ == null || this.direction_ == Vec3.getDefaultInstance()) {
            this.direction_ = value;
        } else {
            this.direction_ = (Vec3) ((com.google.android.libraries.graphics.lightsuite.protos.Vec3.Builder) Vec3.newBuilder(this.direction_).mergeFrom(value)).buildPartial();
        }
        this.bitField0_ |= 32;
    }

    final void clearDirection() {
        this.direction_ = null;
        this.bitField0_ &= -33;
    }

    public final boolean hasSpotSize() {
        return (this.bitField0_ & 64) != 0;
    }

    public final SpotSize getSpotSize() {
        return this.spotSize_ == null ? SpotSize.getDefaultInstance() : this.spotSize_;
    }

    final void setSpotSize(SpotSize value) {
        value.getClass();
        this.spotSize_ = value;
        this.bitField0_ |= 64;
    }

    final void mergeSpotSize(SpotSize value) {
        value.getClass();
        if (this.spotSize_ == null || this.spotSize_ == SpotSize.getDefaultInstance()) {
            this.spotSize_ = value;
        } else {
            this.spotSize_ = (SpotSize) ((com.google.android.libraries.graphics.lightsuite.protos.SpotSize.Builder) SpotSize.newBuilder(this.spotSize_).mergeFrom(value)).buildPartial();
        }
        this.bitField0_ |= 64;
    }

    final void clearSpotSize() {
        this.spotSize_ = null;
        this.bitField0_ &= -65;
    }

    public final boolean hasFalloffDistance() {
        return (this.bitField0_ & 128) != 0;
    }

    public final float getFalloffDistance() {
        return this.falloffDistance_;
    }

    final void setFalloffDistance(float value) {
        this.bitField0_ |= 128;
        this.falloffDistance_ = value;
    }

    final void clearFalloffDistance() {
        this.bitField0_ &= -129;
        this.falloffDistance_ = 0.0f;
    }

    public final boolean hasCastShadows() {
        return (this.bitField0_ & 256) != 0;
    }

    public final boolean getCastShadows() {
        return this.castShadows_;
    }

    final void setCastShadows(boolean value) {
        this.bitField0_ |= 256;
        this.castShadows_ = value;
    }

    final void clearCastShadows() {
        this.bitField0_ &= -257;
        this.castShadows_ = false;
    }

    public final boolean hasCastLight() {
        return (this.bitField0_ & 512) != 0;
    }

    public final boolean getCastLight() {
        return this.castLight_;
    }

    final void setCastLight(boolean value) {
        this.bitField0_ |= 512;
        this.castLight_ = value;
    }

    final void clearCastLight() {
        this.bitField0_ &= -513;
        this.castLight_ = false;
    }

    public static Light parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Light parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Light parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Light parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Light parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Light parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Light parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Light parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Light parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Light parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Light parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Light parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Light prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Light();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"bitField0_", "type_", LightType.internalGetVerifier(), "enabled_", "color_", "intensity_", "position_", "direction_", "spotSize_", "falloffDistance_", "castShadows_", "castLight_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\n\0\u0001\u0001\n\n\0\0\0\u0001\u180c\0\u0002\u1007\u0001\u0003\u1009\u0002\u0004\u1001\u0003\u0005\u1009\u0004\u0006\u1009\u0005\u0007\u1009\u0006\b\u1001\u0007\t\u1007\b\n\u1007\t", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Light> parser = PARSER;
                if (parser == null) {
                    synchronized (Light.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            default:
                throw null;
        }
    }

    public static Light getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Light> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
