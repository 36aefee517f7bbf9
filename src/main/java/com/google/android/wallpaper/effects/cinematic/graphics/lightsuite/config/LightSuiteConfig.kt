/*
 * Gives an array of Light Suite transitions value semantics, so equality, hashing and printing go
 * by array contents instead of the identity-based defaults of Kotlin arrays.
 */
package com.google.android.wallpaper.effects.cinematic.graphics.lightsuite.config

import com.google.android.wallpaper.effects.cinematic.graphics.lightsuite.LightSuiteTransition

/** A class for light suite config. */
class LightSuiteConfig(val transitions: Array<LightSuiteTransition>) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as LightSuiteConfig

    if (!transitions.contentDeepEquals(other.transitions)) return false

    return true
  }

  override fun hashCode(): Int {
    // Matches equals, so configs with equal contents hash alike.
    return transitions.contentDeepHashCode()
  }

  override fun toString(): String {
    return "LightSuiteConfig(transitions=${transitions.contentToString()})"
  }
}
