/*
 * A stateless entry point for collection helpers. Each static method passes its arguments
 * unchanged to the same-named method in one of the CollectionsKt__ or CollectionsKt___ classes and
 * returns that result as is. Callers can then reach helpers spread over several classes through
 * one name. The class also inherits the static members of CollectionsKt___CollectionsKt, and its
 * own methods with the same signatures hide those inherited ones.
 */
package kotlin.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class CollectionsKt extends CollectionsKt___CollectionsKt {
    public static boolean addAll(Collection collection, Iterable elements) {
        return CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    public static ArrayList arrayListOf(Object... elements) {
        return CollectionsKt__CollectionsKt.arrayListOf(elements);
    }

    /**
     * defaultSize is handed on untouched. The Kotlin library returns it when the iterable is not a
     * Collection and so reports no size.
     */
    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static boolean contains(Iterable iterable, Object element) {
        return CollectionsKt___CollectionsKt.contains(iterable, element);
    }

    public static Object first(List list) {
        return CollectionsKt___CollectionsKt.first(list);
    }

    public static Object firstOrNull(Iterable iterable) {
        return CollectionsKt___CollectionsKt.firstOrNull(iterable);
    }

    /**
     * Java picks the most specific overload, so an argument typed as List lands here rather than
     * in the Iterable version above.
     */
    public static Object firstOrNull(List list) {
        return CollectionsKt___CollectionsKt.firstOrNull(list);
    }

    public static int getLastIndex(List list) {
        return CollectionsKt__CollectionsKt.getLastIndex(list);
    }

    /**
     * In the mask, each set bit marks an optional argument that should take its default, so the
     * value passed in that slot is ignored. The marker is forwarded without being read here.
     */
    public static String joinToString$default(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return CollectionsKt___CollectionsKt.joinToString$default(iterable, separator, prefix, postfix, limit,
                truncated, transform, mask, marker);
    }

    public static Object last(List list) {
        return CollectionsKt___CollectionsKt.last(list);
    }

    /**
     * A call with one non-array argument binds to this overload. A call with zero or several
     * arguments binds to the varargs one below.
     */
    public static List listOf(Object element) {
        return CollectionsKt__CollectionsJVMKt.listOf(element);
    }

    public static List listOf(Object... elements) {
        return CollectionsKt__CollectionsKt.listOf(elements);
    }

    public static List optimizeReadOnlyList(List list) {
        return CollectionsKt__CollectionsKt.optimizeReadOnlyList(list);
    }

    public static Object removeLast(List list) {
        return CollectionsKt__MutableCollectionsKt.removeLast(list);
    }

    /**
     * Accepts any Iterable but goes through the mutable-collection helpers, so the iterable is
     * expected to allow removal of elements that fail the predicate.
     */
    public static boolean retainAll(Iterable iterable, Function1 predicate) {
        return CollectionsKt__MutableCollectionsKt.retainAll(iterable, predicate);
    }

    /**
     * Declared void, though the Kotlin helper it calls exists to throw. Code after a call here
     * should not expect to run.
     */
    public static void throwIndexOverflow() {
        CollectionsKt__CollectionsKt.throwIndexOverflow();
    }

    public static float[] toFloatArray(Collection collection) {
        return CollectionsKt___CollectionsKt.toFloatArray(collection);
    }

    public static List toList(Iterable iterable) {
        return CollectionsKt___CollectionsKt.toList(iterable);
    }

    public static List toMutableList(Collection collection) {
        return CollectionsKt___CollectionsKt.toMutableList(collection);
    }

    public static Set toMutableSet(Iterable iterable) {
        return CollectionsKt___CollectionsKt.toMutableSet(iterable);
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsKt___CollectionsKt.toSet(iterable);
    }

    public static List zip(Iterable iterable, Iterable other) {
        return CollectionsKt___CollectionsKt.zip(iterable, other);
    }
}
