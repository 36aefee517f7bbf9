package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.GeneratedMessageLite;

public final class ControlPoint$Builder extends GeneratedMessageLite.Builder implements ControlPointOrBuilder {
    ControlPoint$Builder() {
        super(ControlPoint.DEFAULT_INSTANCE);
    }

    @Override // com.google.android.libraries.graphics.lightsuite.protos.ControlPointOrBuilder
    public boolean hasX() {
        return ((ControlPoint) this.instance).hasX();
    }

    @Override // com.google.android.libraries.graphics.lightsuite.protos.ControlPointOrBuilder
    public float getX() {
        return ((ControlPoint) this.instance).getX();
    }

    public ControlPoint$Builder setX(float value) {
        // Copies the wrapped message before the first change, so the shared default instance or a
        // message already built from this builder is never mutated.
        copyOnWrite();
        ((ControlPoint) this.instance).setX(value);
        return this;
    }

    /**
     * Clearing drops the presence bit as well as resetting to 0.0f, so hasX() turns false;
     * setX(0.0f) would leave hasX() true.
     */
    public ControlPoint$Builder clearX() {
        copyOnWrite();
        ((ControlPoint) this.instance).clearX();
        return this;
    }

    @Override // com.google.android.libraries.graphics.lightsuite.protos.ControlPointOrBuilder
    public boolean hasY() {
        return ((ControlPoint) this.instance).hasY();
    }

    @Override // com.google.android.libraries.graphics.lightsuite.protos.ControlPointOrBuilder
    public float getY() {
        return ((ControlPoint) this.instance).getY();
    }

    public ControlPoint$Builder setY(float value) {
        copyOnWrite();
        ((ControlPoint) this.instance).setY(value);
        return this;
    }

    public ControlPoint$Builder clearY() {
        copyOnWrite();
        ((ControlPoint) this.instance).clearY();
        return this;
    }
}
