/*
 * Null-or-empty string checks and formatting helpers, with formatting handed to
 * Strings.lenientFormat; the pattern compiler is created once when the class initialises.
 */
package com.google.common.base;

abstract class Platform {
    private static final PatternCompiler patternCompiler = loadPatternCompiler();

    static boolean stringIsNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    static String emptyToNull(String str) {
        // Null and empty both map to null, so "" becomes null.
        if (stringIsNullOrEmpty(str)) {
            return null;
        }
        return str;
    }

    static String lenientFormat(String str, Object... args) {
        return Strings.lenientFormat(str, args);
    }

    private static PatternCompiler loadPatternCompiler() {
        // Always the JDK-backed compiler.
        return new Platform$JdkPatternCompiler();
    }
}
