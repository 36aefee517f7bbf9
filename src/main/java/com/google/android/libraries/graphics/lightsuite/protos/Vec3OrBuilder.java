/*
 * A read-only view shared by a three-component vector message and its builder; hasX, hasY and hasZ
 * tell whether each component was set, which its getter alone cannot show.
 */
package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface Vec3OrBuilder extends MessageLiteOrBuilder {

    @Override // com.google.protobuf.MessageLiteOrBuilder
    MessageLite getDefaultInstanceForType();

    float getX();

    float getY();

    float getZ();

    boolean hasX();

    boolean hasY();

    boolean hasZ();

    @Override // com.google.protobuf.MessageLiteOrBuilder
    boolean isInitialized();
}
