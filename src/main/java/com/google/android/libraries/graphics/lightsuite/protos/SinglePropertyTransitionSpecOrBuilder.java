/*
 * Read-only view shared by the message and its builder, exposing the three fields and their
 * presence checks.
 */
package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface SinglePropertyTransitionSpecOrBuilder extends MessageLiteOrBuilder {
    MessageLite getDefaultInstanceForType();

    /**
     * In both implementations an unrecognized stored number reads as COLOR, never null.
     */
    AnimatableProperty getProperty();

    Light getTargetSource();

    TimingSpec getTiming();

    boolean hasProperty();

    boolean hasTargetSource();

    boolean hasTiming();

    boolean isInitialized();
}
