package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CameraAnimation$Builder extends GeneratedMessageLite.Builder<CameraAnimation, CameraAnimation$Builder> implements MessageLiteOrBuilder {
    CameraAnimation$Builder() {
        super(CameraAnimation.DEFAULT_INSTANCE);
    }

    /**
     * A null argument throws NullPointerException in the message setter.
     */
    public CameraAnimation$Builder setStartKeyFrame(CameraAttributes cameraAttributes) {
        // Copy first so messages already built stay unchanged.
        copyOnWrite();
        ((CameraAnimation) this.instance).setStartKeyFrame(cameraAttributes);
        return this;
    }

    public CameraAnimation$Builder setEndKeyFrame(CameraAttributes cameraAttributes) {
        copyOnWrite();
        ((CameraAnimation) this.instance).setEndKeyFrame(cameraAttributes);
        return this;
    }
}
