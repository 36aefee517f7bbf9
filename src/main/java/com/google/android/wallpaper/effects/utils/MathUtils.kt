package com.google.android.wallpaper.effects.utils

import kotlin.math.sqrt

/** An array of utility math functions */
object MathUtils {
    /** Clamps x based on low and high bound and returns the output value. */
    fun smoothstep(edge0: Float, edge1: Float, x: Float): Float {
        // edge1 must differ from edge0 or the division has no finite result. For example, edges 0
        // and 10 with x 2.5 give t = 0.25.
        val mappedValue =
            com.google.android.torus.math.MathUtils.clamp((x - edge0) / (edge1 - edge0), 0.0f, 1.0f)
        // 3t² − 2t³ eases in and out. For t = 0.25 this gives 0.0625 × 2.5 = 0.15625, and t = 0.5
        // stays 0.5.
        return mappedValue * mappedValue * (3f - 2f * mappedValue)
    }

    /** Dot product between Vector A and Vector B. */
    fun dot(vectorA: FloatArray, vectorB: FloatArray): Float {
        validateVectorsDimension(vectorA, vectorB)
        var dotProduct = 0f
        // Validation guarantees both vectors have the same length of 2 or 3, so the indices match.
        for (i in vectorA.indices) {
            dotProduct += vectorA[i] * vectorB[i]
        }
        return dotProduct
    }

    /** Distance from Vector A to Vector B. */
    fun distanceBetween(vectorA: FloatArray, vectorB: FloatArray): Float {
        validateVectorsDimension(vectorA, vectorB)
        val dx = vectorB[0] - vectorA[0]
        val dy = vectorB[1] - vectorA[1]
        val dz =
            if (vectorA.size == 3) {
                vectorB[2] - vectorA[2]
            } else {
                0f
            }
        return sqrt(dx * dx + dy * dy + dz * dz)
    }

    /**
     * Scales a vector by a constant.
     *
     * @param vectorIn The vector to scale.
     * @param scale The amount to scale by.
     * @param vectorOut The vector to store the result. We can actually just use vectorIn as
     *   vectorOut. Having the out vector is just for temp storage to avoid creating objects on
     *   the heap.
     */
    fun scaleVector(vectorIn: FloatArray, scale: Float, vectorOut: FloatArray) {
        // vectorOut may be vectorIn because each element is read before it is overwritten.
        if (vectorIn.size != vectorOut.size) {
            throw IllegalArgumentException("vectorIn should have same length as vectorOut.")
        }
        for (i in vectorIn.indices) {
            vectorOut[i] = vectorIn[i] * scale
        }
    }

    /**
     * Maps the value from in range to out range.
     *
     * Unlike calling [com.google.android.torus.math.MathUtils.map] directly, this also handles
     * minIn being larger than maxIn by swapping both ranges.
     */
    fun constrainedMap(valueIn: Float, minIn: Float, maxIn: Float, minOut: Float, maxOut: Float) =
        if (minIn <= maxIn) {
            com.google.android.torus.math.MathUtils.map(
                valueIn,
                minIn,
                maxIn,
                minOut,
                maxOut,
            )
        } else {
            // Swapping both ranges keeps the same pairing. For example, with minIn 10, maxIn 0 and
            // output 0..1, a value of 10 still maps to minOut 0.
            com.google.android.torus.math.MathUtils.map(
                valueIn,
                maxIn,
                minIn,
                maxOut,
                minOut,
            )
        }

    private fun validateVectorsDimension(vectorA: FloatArray, vectorB: FloatArray) {
        if (vectorA.size !in 2..3) {
            throw IllegalArgumentException("VectorA should have a length of 2 or 3.")
        }
        if (vectorB.size !in 2..3) {
            throw IllegalArgumentException("VectorB should have a length of 2 or 3.")
        }
        if (vectorA.size != vectorB.size) {
            throw IllegalArgumentException("VectorA should have same length as VectorB.")
        }
    }
}
