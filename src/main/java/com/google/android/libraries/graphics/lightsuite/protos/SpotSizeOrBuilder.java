/*
 * Read-only view shared by SpotSize and its Builder, so either one can be read for the two cone
 * angles.
 */
package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface SpotSizeOrBuilder extends MessageLiteOrBuilder {

    @Override // com.google.protobuf.MessageLiteOrBuilder
    MessageLite getDefaultInstanceForType();

    float getMaxConeAngle();

    float getMinConeAngle();

    /**
     * Checks the presence bit only; an unset angle still reads as 0.0f.
     */
    boolean hasMaxConeAngle();

    boolean hasMinConeAngle();

    @Override // com.google.protobuf.MessageLiteOrBuilder
    boolean isInitialized();
}
