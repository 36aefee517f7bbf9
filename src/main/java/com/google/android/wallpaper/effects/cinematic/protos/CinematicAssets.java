package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.util.List;

public final class CinematicAssets extends GeneratedMessageLite<CinematicAssets, CinematicAssets.Builder> implements MessageLiteOrBuilder {
    public static final int ASSETS_ID_FIELD_NUMBER = 8;
    public static final int CAMERA_ANIMATION_FIELD_NUMBER = 2;
    public static final int DISPARITY_FIELD_NUMBER = 6;
    public static final int IMAGE_CONTENT_TYPE_FIELD_NUMBER = 3;
    public static final int MASK_FIELD_NUMBER = 7;
    private static volatile Parser PARSER = null;
    public static final int STATUS_FIELD_NUMBER = 5;
    public static final int TEXTURED_MESHES_FIELD_NUMBER = 1;
    public static final int WALLPAPER_IMAGE_SIZE_FIELD_NUMBER = 4;
    static final CinematicAssets DEFAULT_INSTANCE;
    private int bitField0_;
    private int assetsId_;
    private CinematicImage disparity_;
    private int imageContentType_;
    private CinematicImage mask_;
    private int status_;
    private ImageSize wallpaperImageSize_;
    private byte memoizedIsInitialized = 2;
    private Internal.ProtobufList texturedMeshes_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList cameraAnimation_ = GeneratedMessageLite.emptyProtobufList();

    private CinematicAssets() {
    }

    public List<TexturedMesh> getTexturedMeshesList() {
        return this.texturedMeshes_;
    }

    public TexturedMesh getTexturedMeshes(int i) {
        return (TexturedMesh) this.texturedMeshes_.get(i);
    }

    private void ensureTexturedMeshesIsMutable() {
        Internal.ProtobufList texturedMeshes = this.texturedMeshes_;
        if (!texturedMeshes.isModifiable()) {
            this.texturedMeshes_ = GeneratedMessageLite.mutableCopy(texturedMeshes);
        }
    }

    final void setTexturedMeshes(int i, TexturedMesh texturedMesh) {
        texturedMesh.getClass();
        ensureTexturedMeshesIsMutable();
        this.texturedMeshes_.set(i, texturedMesh);
    }

    final void addTexturedMeshes(TexturedMesh texturedMesh) {
        texturedMesh.getClass();
        ensureTexturedMeshesIsMutable();
        this.texturedMeshes_.add(texturedMesh);
    }

    public List<CameraAnimation> getCameraAnimationList() {
        return this.cameraAnimation_;
    }

    private void ensureCameraAnimationIsMutable() {
        Internal.ProtobufList cameraAnimation = this.cameraAnimation_;
        if (!cameraAnimation.isModifiable()) {
            this.cameraAnimation_ = GeneratedMessageLite.mutableCopy(cameraAnimation);
        }
    }

    final void addCameraAnimation(CameraAnimation cameraAnimation) {
        cameraAnimation.getClass();
        ensureCameraAnimationIsMutable();
        this.cameraAnimation_.add(cameraAnimation);
    }

    final void addAllCameraAnimation(Iterable iterable) {
        ensureCameraAnimationIsMutable();
        AbstractMessageLite.addAll(iterable, this.cameraAnimation_);
    }

    public ImageContentType getImageContentType() {
        ImageContentType imageContentType = ImageContentType.forNumber(this.imageContentType_);
        return imageContentType == null ? ImageContentType.IMAGE_CONTENT_TYPE_UNKNOWN : imageContentType;
    }

    final void setImageContentType(ImageContentType imageContentType) {
        this.imageContentType_ = imageContentType.getNumber();
        this.bitField0_ |= 1;
    }

    public ImageSize getWallpaperImageSize() {
        ImageSize imageSize = this.wallpaperImageSize_;
        return imageSize == null ? ImageSize.getDefaultInstance() : imageSize;
    }

    final void setWallpaperImageSize(ImageSize imageSize) {
        imageSize.getClass();
        this.wallpaperImageSize_ = imageSize;
        this.bitField0_ |= 2;
    }

    public CinematicAssetsStatus getStatus() {
        CinematicAssetsStatus status = CinematicAssetsStatus.forNumber(this.status_);
        return status == null ? CinematicAssetsStatus.ALL_OK : status;
    }

    final void setStatus(CinematicAssetsStatus cinematicAssetsStatus) {
        this.status_ = cinematicAssetsStatus.getNumber();
        this.bitField0_ |= 4;
    }

    public boolean hasDisparity() {
        return (this.bitField0_ & 8) != 0;
    }

    public CinematicImage getDisparity() {
        CinematicImage cinematicImage = this.disparity_;
        return cinematicImage == null ? CinematicImage.getDefaultInstance() : cinematicImage;
    }

    final void setDisparity(CinematicImage cinematicImage) {
        cinematicImage.getClass();
        this.disparity_ = cinematicImage;
        this.bitField0_ |= 8;
    }

    public boolean hasMask() {
        return (this.bitField0_ & 16) != 0;
    }

    public CinematicImage getMask() {
        CinematicImage cinematicImage = this.mask_;
        return cinematicImage == null ? CinematicImage.getDefaultInstance() : cinematicImage;
    }

    final void setMask(CinematicImage cinematicImage) {
        cinematicImage.getClass();
        this.mask_ = cinematicImage;
        this.bitField0_ |= 16;
    }

    public int getAssetsId() {
        return this.assetsId_;
    }

    final void setAssetsId(int i) {
        this.bitField0_ |= 32;
        this.assetsId_ = i;
    }

    public static CinematicAssets parseFrom(InputStream inputStream) {
        try {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(CinematicAssets cinematicAssets) {
        return DEFAULT_INSTANCE.createBuilder(cinematicAssets);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CinematicAssets();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "texturedMeshes_", TexturedMesh.class, "cameraAnimation_", CameraAnimation.class, "imageContentType_", ImageContentType.internalGetVerifier(), "wallpaperImageSize_", "status_", CinematicAssetsStatus.internalGetVerifier(), "disparity_", "mask_", "assetsId_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\b\u0000\u0001\u0001\b\b\u0000\u0002\u0007\u0001\u041b\u0002\u041b\u0003\u1d0c\u0000\u0004\u1509\u0001\u0005\u180c\u0002\u0006\u1409\u0003\u0007\u1409\u0004\b\u1504\u0005", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (CinematicAssets.class) {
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

    static {
        CinematicAssets cinematicAssets = new CinematicAssets();
        DEFAULT_INSTANCE = cinematicAssets;
        GeneratedMessageLite.registerDefaultInstance(CinematicAssets.class, cinematicAssets);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Every setter calls copyOnWrite first, so messages already built from this builder are not
     * changed by later edits here.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<CinematicAssets, Builder> implements MessageLiteOrBuilder {
        Builder() {
            super(CinematicAssets.DEFAULT_INSTANCE);
        }

        /**
         * i must index an existing mesh; the list is never grown here, so an out-of-range index
         * throws.
         */
        public Builder setTexturedMeshes(int i, TexturedMesh.Builder builder) {
            copyOnWrite();
            this.instance.setTexturedMeshes(i, builder.build());
            return this;
        }

        /**
         * A null mesh throws NullPointerException from the message's null check.
         */
        public Builder addTexturedMeshes(TexturedMesh texturedMesh) {
            copyOnWrite();
            this.instance.addTexturedMeshes(texturedMesh);
            return this;
        }

        public Builder addCameraAnimation(CameraAnimation.Builder builder) {
            copyOnWrite();
            this.instance.addCameraAnimation(builder.build());
            return this;
        }

        /**
         * Appends each element in iteration order after any animations already present.
         */
        public Builder addAllCameraAnimation(Iterable iterable) {
            copyOnWrite();
            this.instance.addAllCameraAnimation(iterable);
            return this;
        }

        public ImageContentType getImageContentType() {
            return this.instance.getImageContentType();
        }

        /**
         * Null throws because its number is read; setting any value marks the field present.
         */
        public Builder setImageContentType(ImageContentType imageContentType) {
            copyOnWrite();
            this.instance.setImageContentType(imageContentType);
            return this;
        }

        public ImageSize getWallpaperImageSize() {
            return this.instance.getWallpaperImageSize();
        }

        public Builder setWallpaperImageSize(ImageSize imageSize) {
            copyOnWrite();
            this.instance.setWallpaperImageSize(imageSize);
            return this;
        }

        public CinematicAssetsStatus getStatus() {
            return this.instance.getStatus();
        }

        public Builder setStatus(CinematicAssetsStatus cinematicAssetsStatus) {
            copyOnWrite();
            this.instance.setStatus(cinematicAssetsStatus);
            return this;
        }

        public CinematicImage getDisparity() {
            return this.instance.getDisparity();
        }

        public Builder setDisparity(CinematicImage cinematicImage) {
            copyOnWrite();
            this.instance.setDisparity(cinematicImage);
            return this;
        }

        public CinematicImage getMask() {
            return this.instance.getMask();
        }

        public Builder setMask(CinematicImage cinematicImage) {
            copyOnWrite();
            this.instance.setMask(cinematicImage);
            return this;
        }

        public int getAssetsId() {
            return this.instance.getAssetsId();
        }

        /**
         * Any int is accepted, including 0, and the field is still marked present.
         */
        public Builder setAssetsId(int i) {
            copyOnWrite();
            this.instance.setAssetsId(i);
            return this;
        }
    }
}
