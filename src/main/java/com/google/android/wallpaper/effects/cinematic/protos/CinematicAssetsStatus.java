/*
 * Maps status numbers 0 to 3 to enum constants and back. The value map and the range verifier both
 * delegate to forNumber, so changing which numbers are accepted is done in that one method.
 */
package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.Internal;

public enum CinematicAssetsStatus implements Internal.EnumLite {
    ALL_OK(0),
    INVALID_CAMERA_ATTRIBUTES(1),
    INVALID_MESHES(2),
    INVALID_CAMERA_ATTRIBUTES_AND_MESHES(3);

    private static final Internal.EnumLiteMap internalValueMap = new Internal.EnumLiteMap() {
        @Override
        public CinematicAssetsStatus findValueByNumber(int i) {
            return CinematicAssetsStatus.forNumber(i);
        }
    };
    private final int value;

    @Override
    public final int getNumber() {
        return this.value;
    }

    /**
     * Returns null for any number outside 0 to 3, such as 4 or -1; CinematicAssets.getStatus turns
     * that null into ALL_OK.
     */
    public static CinematicAssetsStatus forNumber(int i) {
        if (i == 0) {
            return ALL_OK;
        }
        if (i == 1) {
            return INVALID_CAMERA_ATTRIBUTES;
        }
        if (i == 2) {
            return INVALID_MESHES;
        }
        if (i != 3) {
            return null;
        }
        return INVALID_CAMERA_ATTRIBUTES_AND_MESHES;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return CinematicAssetsStatusVerifier.INSTANCE;
    }

    CinematicAssetsStatus(int i) {
        this.value = i;
    }

    static final class CinematicAssetsStatusVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new CinematicAssetsStatusVerifier();

        private CinematicAssetsStatusVerifier() {
        }

        @Override
        public boolean isInRange(int i) {
            // A number is in range exactly when forNumber finds a constant, so 3 passes and 4
            // fails.
            return CinematicAssetsStatus.forNumber(i) != null;
        }
    }
}
