/*
 * Compares two nullable arrays element by element, recursing into nested object arrays and
 * comparing primitive and unsigned arrays by their contents. Reference identity and null checks
 * come first, then the lengths must match. The first mismatching pair ends the scan with false.
 */
@file:kotlin.jvm.JvmMultifileClass
@file:kotlin.jvm.JvmName("ArraysKt")

package kotlin.collections

import kotlin.UByteArray
import kotlin.UIntArray
import kotlin.ULongArray
import kotlin.UShortArray
import kotlin.collections.unsigned.contentEquals

@OptIn(ExperimentalUnsignedTypes::class)
public infix fun <T> Array<out T>?.contentDeepEquals(other: Array<out T>?): Boolean {
    // The same reference, including both being null, is equal.
    if (this === other)
        return true
    if (this == null || other == null)
        return false

    // Arrays of different lengths, such as 2 and 3, are unequal before any element is read.
    if (this.size != other.size) return false
    for (i in indices) {
        val v1 = this[i]
        val v2 = other[i]
        // Identical elements, or two nulls, match; after this, a single null is a mismatch.
        if (v1 === v2) continue
        if (v1 == null || v2 == null) return false
        val result = when {
            // Nested arrays recurse, so arrayOf(arrayOf(1)) equals a separately built
            // arrayOf(arrayOf(1)).
            v1 is Array<*> && v2 is Array<*> -> v1.contentDeepEquals(v2)
            v1 is ByteArray && v2 is ByteArray -> v1.contentEquals(v2)
            v1 is ShortArray && v2 is ShortArray -> v1.contentEquals(v2)
            v1 is IntArray && v2 is IntArray -> v1.contentEquals(v2)
            v1 is LongArray && v2 is LongArray -> v1.contentEquals(v2)
            v1 is FloatArray && v2 is FloatArray -> v1.contentEquals(v2)
            v1 is DoubleArray && v2 is DoubleArray -> v1.contentEquals(v2)
            v1 is CharArray && v2 is CharArray -> v1.contentEquals(v2)
            v1 is BooleanArray && v2 is BooleanArray -> v1.contentEquals(v2)
            // Unsigned arrays use the contentEquals imported from kotlin.collections.unsigned.
            v1 is UByteArray && v2 is UByteArray -> v1.contentEquals(v2)
            v1 is UShortArray && v2 is UShortArray -> v1.contentEquals(v2)
            v1 is UIntArray && v2 is UIntArray -> v1.contentEquals(v2)
            v1 is ULongArray && v2 is ULongArray -> v1.contentEquals(v2)
            else -> v1 == v2
        }
        if (!result) return false
    }
    return true
}
