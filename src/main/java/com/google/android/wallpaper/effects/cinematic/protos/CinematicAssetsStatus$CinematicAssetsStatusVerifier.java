package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.Internal;

/**
 * Accepts exactly the numbers forNumber maps, 0 to 3; status values read during parsing are
 * checked against it.
 */
final class CinematicAssetsStatus$CinematicAssetsStatusVerifier implements Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE = new CinematicAssetsStatus$CinematicAssetsStatusVerifier();

    private CinematicAssetsStatus$CinematicAssetsStatusVerifier() {
    }

    @Override // com.google.protobuf.Internal$EnumVerifier
    public boolean isInRange(int i) {
        return CinematicAssetsStatus.forNumber(i) != null;
    }
}
