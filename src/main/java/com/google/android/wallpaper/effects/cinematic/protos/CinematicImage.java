package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class CinematicImage extends GeneratedMessageLite<CinematicImage, CinematicImage.Builder> implements MessageLiteOrBuilder {
    public static final int DATA_FIELD_NUMBER = 1;
    public static final int FORMAT_FIELD_NUMBER = 3;
    private static volatile Parser PARSER = null;
    public static final int SIZE_FIELD_NUMBER = 2;
    static final CinematicImage DEFAULT_INSTANCE;
    private int bitField0_;
    private int format_;
    private ImageSize size_;
    private byte memoizedIsInitialized = 2;
    private ByteString data_ = ByteString.EMPTY;

    private CinematicImage() {
    }

    public ByteString getData() {
        return this.data_;
    }

    final void setData(ByteString byteString) {
        byteString.getClass();
        this.bitField0_ |= 1;
        this.data_ = byteString;
    }

    public ImageSize getSize() {
        ImageSize imageSize = this.size_;
        return imageSize == null ? ImageSize.getDefaultInstance() : imageSize;
    }

    final void setSize(ImageSize imageSize) {
        imageSize.getClass();
        this.size_ = imageSize;
        this.bitField0_ |= 2;
    }

    public ImageFormat getFormat() {
        ImageFormat format = ImageFormat.forNumber(this.format_);
        return format == null ? ImageFormat.RGBA_8888 : format;
    }

    final void setFormat(ImageFormat imageFormat) {
        this.format_ = imageFormat.getNumber();
        this.bitField0_ |= 4;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CinematicImage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "data_", "size_", "format_", ImageFormat.internalGetVerifier()};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0003\u0001\u150a\u0000\u0002\u1509\u0001\u0003\u1d0c\u0002", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (CinematicImage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf(this.memoizedIsInitialized);
            case SET_MEMOIZED_IS_INITIALIZED:
                this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            default:
                throw null;
        }
    }

    public static CinematicImage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        CinematicImage cinematicImage = new CinematicImage();
        DEFAULT_INSTANCE = cinematicImage;
        GeneratedMessageLite.registerDefaultInstance(CinematicImage.class, cinematicImage);
    }

    /**
     * Each setter calls copyOnWrite first, so images already built from this builder stay unchanged.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<CinematicImage, Builder> implements MessageLiteOrBuilder {
        Builder() {
            super(CinematicImage.DEFAULT_INSTANCE);
        }

        /**
         * Null throws NullPointerException; an empty ByteString is accepted and still marks data as
         * set.
         */
        public Builder setData(ByteString byteString) {
            copyOnWrite();
            this.instance.setData(byteString);
            return this;
        }

        public Builder setSize(ImageSize imageSize) {
            copyOnWrite();
            this.instance.setSize(imageSize);
            return this;
        }

        public Builder setSize(ImageSize.Builder builder) {
            copyOnWrite();
            this.instance.setSize(builder.build());
            return this;
        }

        /**
         * Null throws; an image whose format was never set reads back as RGBA_8888.
         */
        public Builder setFormat(ImageFormat imageFormat) {
            copyOnWrite();
            this.instance.setFormat(imageFormat);
            return this;
        }
    }
}
