package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.Internal$EnumVerifier;

final class ImageContentType$ImageContentTypeVerifier
    implements Internal$EnumVerifier {
    static final Internal$EnumVerifier INSTANCE;
    
    static {
        INSTANCE = new ImageContentType$ImageContentTypeVerifier();
    }
    
    private ImageContentType$ImageContentTypeVerifier() {
    }
    
    /**
     * A number counts as in range only when forNumber maps it to a constant; unknown numbers fail.
     */
    public boolean isInRange(final int n) {
        return ImageContentType.forNumber(n) != null;
    }
}
