package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Each setter calls copyOnWrite first, so images already built from this builder stay unchanged.
 */
public final class CinematicImage$Builder extends GeneratedMessageLite.Builder<CinematicImage, CinematicImage$Builder> implements MessageLiteOrBuilder {
    CinematicImage$Builder() {
        super(CinematicImage.DEFAULT_INSTANCE);
    }

    /**
     * Null throws NullPointerException; an empty ByteString is accepted and still marks data as
     * set.
     */
    public CinematicImage$Builder setData(ByteString byteString) {
        copyOnWrite();
        ((CinematicImage) this.instance).setData(byteString);
        return this;
    }

    public CinematicImage$Builder setSize(ImageSize imageSize) {
        copyOnWrite();
        ((CinematicImage) this.instance).setSize(imageSize);
        return this;
    }

    public CinematicImage$Builder setSize(ImageSize.Builder builder) {
        copyOnWrite();
        ((CinematicImage) this.instance).setSize((ImageSize) builder.build());
        return this;
    }

    /**
     * Null throws; an image whose format was never set reads back as RGBA_8888.
     */
    public CinematicImage$Builder setFormat(ImageFormat imageFormat) {
        copyOnWrite();
        ((CinematicImage) this.instance).setFormat(imageFormat);
        return this;
    }
}
