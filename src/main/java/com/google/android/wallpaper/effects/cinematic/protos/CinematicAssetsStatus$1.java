package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.Internal;

/**
 * Lookup delegates to forNumber, so unknown numbers give null.
 */
class CinematicAssetsStatus$1 implements Internal.EnumLiteMap {
    @Override // com.google.protobuf.Internal$EnumLiteMap
    public CinematicAssetsStatus findValueByNumber(int i) {
        return CinematicAssetsStatus.forNumber(i);
    }
}
