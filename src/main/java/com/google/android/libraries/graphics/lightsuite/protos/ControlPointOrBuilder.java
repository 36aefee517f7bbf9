/*
 * Read-only view shared by the ControlPoint message and its Builder, so code can read x and y from
 * either.
 */
package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ControlPointOrBuilder extends MessageLiteOrBuilder {
    @Override // com.google.protobuf.MessageLiteOrBuilder
    MessageLite getDefaultInstanceForType();

    float getX();

    float getY();

    /**
     * Separates an unset x from one set to 0.0f, since getX returns 0.0f for both.
     */
    boolean hasX();

    boolean hasY();

    @Override // com.google.protobuf.MessageLiteOrBuilder
    boolean isInitialized();
}
