/*
 * String and Appendable helpers exposed through one class. Each static method passes its arguments
 * unchanged to the same-named method in a StringsKt__ class, returns that result and keeps no
 * state of its own. In the $default variants, set bits in the mask mark optional arguments that
 * fall back to their defaults, and the marker is only passed along.
 */
package kotlin.text;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

public final class StringsKt extends StringsKt___StringsKt {
    /**
     * IOException is declared because writing to an Appendable may throw it, and this method lets
     * it propagate.
     */
    public static void appendElement(Appendable appendable, Object element, Function1 transform) throws IOException {
        StringsKt__AppendableKt.appendElement(appendable, element, transform);
    }

    public static String replace(String string, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt__StringsJVMKt.replace(string, oldValue, newValue, ignoreCase);
    }

    public static boolean startsWith$default(String string, String prefix, boolean ignoreCase, int mask,
            Object marker) {
        return StringsKt__StringsJVMKt.startsWith$default(string, prefix, ignoreCase, mask, marker);
    }

    /**
     * Overloads differ only in delimiter type, char here and String below, so the argument's
     * static type picks the lookup.
     */
    public static String substringAfter$default(String string, char delimiter, String missingDelimiterValue,
            int mask, Object marker) {
        return StringsKt__StringsKt.substringAfter$default(string, delimiter, missingDelimiterValue, mask, marker);
    }

    public static String substringAfter$default(String string, String delimiter, String missingDelimiterValue,
            int mask, Object marker) {
        return StringsKt__StringsKt.substringAfter$default(string, delimiter, missingDelimiterValue, mask, marker);
    }

    public static String substringAfterLast$default(String string, char delimiter, String missingDelimiterValue,
            int mask, Object marker) {
        return StringsKt__StringsKt.substringAfterLast$default(string, delimiter, missingDelimiterValue, mask,
                marker);
    }

    public static String substringBefore$default(String string, char delimiter, String missingDelimiterValue,
            int mask, Object marker) {
        return StringsKt__StringsKt.substringBefore$default(string, delimiter, missingDelimiterValue, mask, marker);
    }

    public static String substringBefore$default(String string, String delimiter, String missingDelimiterValue,
            int mask, Object marker) {
        return StringsKt__StringsKt.substringBefore$default(string, delimiter, missingDelimiterValue, mask, marker);
    }

    /**
     * Returns a boxed Long so that null can stand for text that does not parse as a long.
     */
    public static Long toLongOrNull(String string) {
        return StringsKt__StringNumberConversionsKt.toLongOrNull(string);
    }

    public static CharSequence trim(CharSequence sequence) {
        return StringsKt__StringsKt.trim(sequence);
    }
}
