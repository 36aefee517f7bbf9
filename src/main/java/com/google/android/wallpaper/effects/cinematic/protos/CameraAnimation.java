package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class CameraAnimation extends GeneratedMessageLite<CameraAnimation, CameraAnimation.Builder> implements MessageLiteOrBuilder {
    public static final int END_KEY_FRAME_FIELD_NUMBER = 2;
    private static volatile Parser PARSER;
    public static final int START_KEY_FRAME_FIELD_NUMBER = 1;
    static final CameraAnimation DEFAULT_INSTANCE = new CameraAnimation();
    private int bitField0_;
    private CameraAttributes endKeyFrame_;
    private CameraAttributes startKeyFrame_;
    private byte memoizedIsInitialized = 2;

    static {
        GeneratedMessageLite.registerDefaultInstance(CameraAnimation.class, DEFAULT_INSTANCE);
    }

    private CameraAnimation() {
    }

    public CameraAttributes getStartKeyFrame() {
        CameraAttributes cameraAttributes = this.startKeyFrame_;
        return cameraAttributes == null ? CameraAttributes.getDefaultInstance() : cameraAttributes;
    }

    final void setStartKeyFrame(CameraAttributes cameraAttributes) {
        cameraAttributes.getClass();
        this.startKeyFrame_ = cameraAttributes;
        this.bitField0_ |= 1;
    }

    public CameraAttributes getEndKeyFrame() {
        CameraAttributes cameraAttributes = this.endKeyFrame_;
        return cameraAttributes == null ? CameraAttributes.getDefaultInstance() : cameraAttributes;
    }

    final void setEndKeyFrame(CameraAttributes cameraAttributes) {
        cameraAttributes.getClass();
        this.endKeyFrame_ = cameraAttributes;
        this.bitField0_ |= 2;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CameraAnimation();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objArr = {"bitField0_", "startKeyFrame_", "endKeyFrame_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0002\u0001\u1509\u0000\u0002\u1509\u0001", objArr);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (CameraAnimation.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf(this.memoizedIsInitialized);
            case SET_MEMOIZED_IS_INITIALIZED:
                this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            default:
                throw null;
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CameraAnimation, Builder> implements MessageLiteOrBuilder {
        Builder() {
            super(CameraAnimation.DEFAULT_INSTANCE);
        }

        /**
         * A null argument throws NullPointerException in the message setter.
         */
        public Builder setStartKeyFrame(CameraAttributes cameraAttributes) {
            // Copy first so messages already built stay unchanged.
            copyOnWrite();
            this.instance.setStartKeyFrame(cameraAttributes);
            return this;
        }

        public Builder setEndKeyFrame(CameraAttributes cameraAttributes) {
            copyOnWrite();
            this.instance.setEndKeyFrame(cameraAttributes);
            return this;
        }
    }
}
