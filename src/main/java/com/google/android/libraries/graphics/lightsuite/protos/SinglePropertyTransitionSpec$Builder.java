package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Every mutating method calls copyOnWrite first, so a message already built from this builder is
 * not changed by later calls.
 */
public final class SinglePropertyTransitionSpec$Builder extends GeneratedMessageLite.Builder implements SinglePropertyTransitionSpecOrBuilder {
    SinglePropertyTransitionSpec$Builder() {
        super(SinglePropertyTransitionSpec.DEFAULT_INSTANCE);
    }

    @Override
    public boolean hasProperty() {
        return ((SinglePropertyTransitionSpec) this.instance).hasProperty();
    }

    @Override
    public AnimatableProperty getProperty() {
        return ((SinglePropertyTransitionSpec) this.instance).getProperty();
    }

    /**
     * A null value throws NullPointerException, since its number is read.
     */
    public SinglePropertyTransitionSpec$Builder setProperty(AnimatableProperty value) {
        copyOnWrite();
        ((SinglePropertyTransitionSpec) this.instance).setProperty(value);
        return this;
    }

    /**
     * Resets the stored number to 1 and clears the presence bit, so hasProperty returns false.
     */
    public SinglePropertyTransitionSpec$Builder clearProperty() {
        copyOnWrite();
        ((SinglePropertyTransitionSpec) this.instance).clearProperty();
        return this;
    }

    @Override
    public boolean hasTiming() {
        return ((SinglePropertyTransitionSpec) this.instance).hasTiming();
    }

    @Override
    public TimingSpec getTiming() {
        return ((SinglePropertyTransitionSpec) this.instance).getTiming();
    }

    /**
     * A null value throws NullPointerException.
     */
    public SinglePropertyTransitionSpec$Builder setTiming(TimingSpec value) {
        copyOnWrite();
        ((SinglePropertyTransitionSpec) this.instance).setTiming(value);
        return this;
    }

    public SinglePropertyTransitionSpec$Builder setTiming(TimingSpec$Builder builderForValue) {
        copyOnWrite();
        ((SinglePropertyTransitionSpec) this.instance).setTiming((TimingSpec) builderForValue.build());
        return this;
    }

    /**
     * If timing is unset or is the default instance, value is stored as is; otherwise its fields
     * are merged into a copy. Either way hasTiming becomes true.
     */
    public SinglePropertyTransitionSpec$Builder mergeTiming(TimingSpec value) {
        copyOnWrite();
        ((SinglePropertyTransitionSpec) this.instance).mergeTiming(value);
        return this;
    }

    /**
     * Afterwards getTiming returns the default instance, not null.
     */
    public SinglePropertyTransitionSpec$Builder clearTiming() {
        copyOnWrite();
        ((SinglePropertyTransitionSpec) this.instance).clearTiming();
        return this;
    }

    @Override
    public boolean hasTargetSource() {
        return ((SinglePropertyTransitionSpec) this.instance).hasTargetSource();
    }

    @Override
    public Light getTargetSource() {
        return ((SinglePropertyTransitionSpec) this.instance).getTargetSource();
    }

    public SinglePropertyTransitionSpec$Builder setTargetSource(Light value) {
        copyOnWrite();
        ((SinglePropertyTransitionSpec) this.instance).setTargetSource(value);
        return this;
    }

    public SinglePropertyTransitionSpec$Builder setTargetSource(Light.Builder builderForValue) {
        copyOnWrite();
        ((SinglePropertyTransitionSpec) this.instance).setTargetSource((Light) builderForValue.build());
        return this;
    }

    public SinglePropertyTransitionSpec$Builder mergeTargetSource(Light value) {
        copyOnWrite();
        ((SinglePropertyTransitionSpec) this.instance).mergeTargetSource(value);
        return this;
    }

    public SinglePropertyTransitionSpec$Builder clearTargetSource() {
        copyOnWrite();
        ((SinglePropertyTransitionSpec) this.instance).clearTargetSource();
        return this;
    }
}
