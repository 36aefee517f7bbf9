/*
 * State checks that format their failure message only when the check fails.
 */
package com.google.common.base;

import androidx.savedstate.Recreator$$ExternalSyntheticBUOutline2;

public abstract class Preconditions {
    public static void checkState(boolean expression, String str, Object obj) {
        if (!expression) {
            // Runs only on failure, so the format cost is paid only then.
            Recreator$$ExternalSyntheticBUOutline2.m(Platform.lenientFormat(str, obj));
        }
    }
}
