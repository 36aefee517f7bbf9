/*
 * An immutable 3D vector whose operators build new instances component by component; for example,
 * (1,2,3) + (1,1,1) gives (2,3,4).
 */
package com.google.android.torus.math

/** An immutable 3D vector. */
data class Vector3(val x: Float, val y: Float, val z: Float) {
  operator fun plus(other: Vector3): Vector3 = Vector3(x + other.x, y + other.y, z + other.z)

  operator fun minus(other: Vector3): Vector3 = Vector3(x - other.x, y - other.y, z - other.z)

  operator fun times(scalar: Float): Vector3 = Vector3(x * scalar, y * scalar, z * scalar)
}
