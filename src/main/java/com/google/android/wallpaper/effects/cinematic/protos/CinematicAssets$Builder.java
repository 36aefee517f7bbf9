package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Every setter calls copyOnWrite first, so messages already built from this builder are not
 * changed by later edits here.
 */
public final class CinematicAssets$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
    CinematicAssets$Builder() {
        super(CinematicAssets.DEFAULT_INSTANCE);
    }

    /**
     * i must index an existing mesh; the list is never grown here, so an out-of-range index
     * throws.
     */
    public CinematicAssets$Builder setTexturedMeshes(int i, TexturedMesh$Builder builder) {
        copyOnWrite();
        ((CinematicAssets) this.instance).setTexturedMeshes(i, (TexturedMesh) builder.build_2());
        return this;
    }

    /**
     * A null mesh throws NullPointerException from the message's null check.
     */
    public CinematicAssets$Builder addTexturedMeshes(TexturedMesh texturedMesh) {
        copyOnWrite();
        ((CinematicAssets) this.instance).addTexturedMeshes(texturedMesh);
        return this;
    }

    public CinematicAssets$Builder addCameraAnimation(CameraAnimation$Builder builder) {
        copyOnWrite();
        ((CinematicAssets) this.instance).addCameraAnimation((CameraAnimation) builder.build_2());
        return this;
    }

    /**
     * Appends each element in iteration order after any animations already present.
     */
    public CinematicAssets$Builder addAllCameraAnimation(Iterable iterable) {
        copyOnWrite();
        ((CinematicAssets) this.instance).addAllCameraAnimation(iterable);
        return this;
    }

    /**
     * Null throws because its number is read; setting any value marks the field present.
     */
    public CinematicAssets$Builder setImageContentType(ImageContentType imageContentType) {
        copyOnWrite();
        ((CinematicAssets) this.instance).setImageContentType(imageContentType);
        return this;
    }

    public CinematicAssets$Builder setWallpaperImageSize(ImageSize imageSize) {
        copyOnWrite();
        ((CinematicAssets) this.instance).setWallpaperImageSize(imageSize);
        return this;
    }

    public CinematicAssets$Builder setStatus(CinematicAssetsStatus cinematicAssetsStatus) {
        copyOnWrite();
        ((CinematicAssets) this.instance).setStatus(cinematicAssetsStatus);
        return this;
    }

    public CinematicAssets$Builder setDisparity(CinematicImage cinematicImage) {
        copyOnWrite();
        ((CinematicAssets) this.instance).setDisparity(cinematicImage);
        return this;
    }

    public CinematicAssets$Builder setMask(CinematicImage cinematicImage) {
        copyOnWrite();
        ((CinematicAssets) this.instance).setMask(cinematicImage);
        return this;
    }

    /**
     * Any int is accepted, including 0, and the field is still marked present.
     */
    public CinematicAssets$Builder setAssetsId(int i) {
        copyOnWrite();
        ((CinematicAssets) this.instance).setAssetsId(i);
        return this;
    }
}
