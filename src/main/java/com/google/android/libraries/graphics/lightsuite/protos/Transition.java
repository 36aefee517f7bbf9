/*
 * Holds an extension-registration hook whose body is empty, so the given registry stays unchanged.
 */
package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.ExtensionRegistryLite;

public final class Transition {
    private Transition() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }
}
