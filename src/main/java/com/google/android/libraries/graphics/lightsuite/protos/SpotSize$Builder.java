package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Builder for SpotSize. Each setter and clearer calls copyOnWrite first, so a message already
 * returned by build() stays unchanged. Clearing an angle resets it to 0.0f and drops its presence
 * bit, so has* then reports false.
 */
public final class SpotSize$Builder extends Builder implements SpotSizeOrBuilder {
    @Override
    // com.google.android.libraries.graphics.lightsuite.protos.SpotSizeOrBuilder
    public final float getMaxConeAngle() {
        return ((SpotSize) this.instance).getMaxConeAngle();
    }

    @Override
    // com.google.android.libraries.graphics.lightsuite.protos.SpotSizeOrBuilder
    public final float getMinConeAngle() {
        return ((SpotSize) this.instance).getMinConeAngle();
    }

    @Override
    // com.google.android.libraries.graphics.lightsuite.protos.SpotSizeOrBuilder
    public final boolean hasMaxConeAngle() {
        return ((SpotSize) this.instance).hasMaxConeAngle();
    }

    @Override
    // com.google.android.libraries.graphics.lightsuite.protos.SpotSizeOrBuilder
    public final boolean hasMinConeAngle() {
        return ((SpotSize) this.instance).hasMinConeAngle();
    }

    public SpotSize$Builder setMinConeAngle(float f) {
        copyOnWrite();
        ((SpotSize) this.instance).setMinConeAngle(f);
        return this;
    }

    public SpotSize$Builder clearMinConeAngle() {
        copyOnWrite();
        ((SpotSize) this.instance).clearMinConeAngle();
        return this;
    }

    public SpotSize$Builder setMaxConeAngle(float f) {
        copyOnWrite();
        ((SpotSize) this.instance).setMaxConeAngle(f);
        return this;
    }

    public SpotSize$Builder clearMaxConeAngle() {
        copyOnWrite();
        ((SpotSize) this.instance).clearMaxConeAngle();
        return this;
    }

    SpotSize$Builder() {
        super(SpotSize.DEFAULT_INSTANCE);
    }
}
