/*
 * Read-only view shared by Light and its Builder. For each field, a has method reports whether
 * that field was set, and a get method returns its value or a default; the Builder forwards both
 * to the message it wraps.
 */
package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface LightOrBuilder extends MessageLiteOrBuilder {
    boolean getCastLight();

    boolean getCastShadows();

    Vec3 getColor();

    MessageLite getDefaultInstanceForType();

    Vec3 getDirection();

    boolean getEnabled();

    float getFalloffDistance();

    float getIntensity();

    Vec3 getPosition();

    SpotSize getSpotSize();

    /**
     * Light returns AMBIENT when the stored number matches no LightType.
     */
    LightType getType();

    boolean hasCastLight();

    boolean hasCastShadows();

    boolean hasColor();

    boolean hasDirection();

    boolean hasEnabled();

    boolean hasFalloffDistance();

    boolean hasIntensity();

    boolean hasPosition();

    boolean hasSpotSize();

    boolean hasType();

    boolean isInitialized();
}
