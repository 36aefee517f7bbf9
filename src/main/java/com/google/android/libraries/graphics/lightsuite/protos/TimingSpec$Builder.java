package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class TimingSpec$Builder extends Builder implements TimingSpecOrBuilder {
    /**
     * Starts from the shared default instance. copyOnWrite runs before every change, so that
     * instance and earlier built messages stay unchanged.
     */
    TimingSpec$Builder() {
        super(TimingSpec.DEFAULT_INSTANCE);
    }

    @Override // com.google.android.libraries.graphics.lightsuite.protos.TimingSpecOrBuilder
    public final float getDelay() {
        return ((TimingSpec) this.instance).getDelay();
    }

    @Override // com.google.android.libraries.graphics.lightsuite.protos.TimingSpecOrBuilder
    public final float getDuration() {
        return ((TimingSpec) this.instance).getDuration();
    }

    @Override // com.google.android.libraries.graphics.lightsuite.protos.TimingSpecOrBuilder
    public final BezierCurve getEasing() {
        return ((TimingSpec) this.instance).getEasing();
    }

    @Override // com.google.android.libraries.graphics.lightsuite.protos.TimingSpecOrBuilder
    public final boolean hasDelay() {
        return ((TimingSpec) this.instance).hasDelay();
    }

    @Override // com.google.android.libraries.graphics.lightsuite.protos.TimingSpecOrBuilder
    public final boolean hasDuration() {
        return ((TimingSpec) this.instance).hasDuration();
    }

    @Override // com.google.android.libraries.graphics.lightsuite.protos.TimingSpecOrBuilder
    public final boolean hasEasing() {
        return ((TimingSpec) this.instance).hasEasing();
    }

    public TimingSpec$Builder setDuration(float f) {
        copyOnWrite();
        ((TimingSpec) this.instance).setDuration(f);
        return this;
    }

    public TimingSpec$Builder clearDuration() {
        copyOnWrite();
        ((TimingSpec) this.instance).clearDuration();
        return this;
    }

    /**
     * A null curve throws NullPointerException.
     */
    public TimingSpec$Builder setEasing(BezierCurve bezierCurve) {
        copyOnWrite();
        ((TimingSpec) this.instance).setEasing(bezierCurve);
        return this;
    }

    /**
     * The nested builder is built at this call, and the message it produces is what gets stored.
     */
    public TimingSpec$Builder setEasing(BezierCurve$Builder builder) {
        copyOnWrite();
        ((TimingSpec) this.instance).setEasing((BezierCurve) builder.build());
        return this;
    }

    /**
     * With no easing or only the default, the given curve is stored as is. Otherwise its set
     * fields are merged into a copy of the current curve. In both cases hasEasing becomes true,
     * and null throws.
     */
    public TimingSpec$Builder mergeEasing(BezierCurve bezierCurve) {
        copyOnWrite();
        ((TimingSpec) this.instance).mergeEasing(bezierCurve);
        return this;
    }

    /**
     * Stores null, so getEasing falls back to the default instance.
     */
    public TimingSpec$Builder clearEasing() {
        copyOnWrite();
        ((TimingSpec) this.instance).clearEasing();
        return this;
    }

    public TimingSpec$Builder setDelay(float f) {
        copyOnWrite();
        ((TimingSpec) this.instance).setDelay(f);
        return this;
    }

    public TimingSpec$Builder clearDelay() {
        copyOnWrite();
        ((TimingSpec) this.instance).clearDelay();
        return this;
    }
}
