/*
 * Extension registration point for these messages; registerAllExtensions adds nothing, and the
 * class has no instances.
 */
package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.ExtensionRegistryLite;

public final class LightOuterClass {
    private LightOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
