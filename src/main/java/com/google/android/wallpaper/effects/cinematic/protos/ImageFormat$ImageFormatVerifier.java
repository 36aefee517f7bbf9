package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.Internal$EnumVerifier;

final class ImageFormat$ImageFormatVerifier
    implements Internal$EnumVerifier {
    static final Internal$EnumVerifier INSTANCE;
    
    static {
        INSTANCE = new ImageFormat$ImageFormatVerifier();
    }
    
    private ImageFormat$ImageFormatVerifier() {
    }
    
    /**
     * Accepts a number only if ImageFormat.forNumber finds a matching constant, else false.
     */
    public boolean isInRange(final int n) {
        return ImageFormat.forNumber(n) != null;
    }
}
