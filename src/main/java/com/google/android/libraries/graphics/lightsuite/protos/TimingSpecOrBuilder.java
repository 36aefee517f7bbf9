/*
 * Read-only view that TimingSpec and its Builder both implement, covering duration, delay, easing
 * and their presence checks.
 */
package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TimingSpecOrBuilder extends MessageLiteOrBuilder {

    @Override // com.google.protobuf.MessageLiteOrBuilder
    MessageLite getDefaultInstanceForType();

    float getDelay();

    float getDuration();

    /**
     * Never null; an unset curve reads as the default instance.
     */
    BezierCurve getEasing();

    boolean hasDelay();

    boolean hasDuration();

    boolean hasEasing();

    @Override // com.google.protobuf.MessageLiteOrBuilder
    boolean isInitialized();
}
