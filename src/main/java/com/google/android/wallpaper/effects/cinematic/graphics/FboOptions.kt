package com.google.android.wallpaper.effects.cinematic.graphics

import com.google.android.filament.Texture

/**
 * Options that will be applied to a FBO's Builder
 *
 * @param format: The pixel format of the Texture color buffer
 * @param useDepth: Whether to include a depth attachment or not in the FBO
 * @param usage: How the intended Filament texture is meant to be used
 * @param levels: How many mips will be included in the output texture
 */
class FboOptions(
  val format: Texture.InternalFormat = Texture.InternalFormat.RGBA8,
  val useDepth: Boolean = true,
  val usage: Int = (Texture.Usage.COLOR_ATTACHMENT or Texture.Usage.SAMPLEABLE),
  val levels: Int = 1
) {
  /**
   * Value equality over all four options, so separately built option sets with the same settings
   * compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FboOptions) return false

    if (format != other.format) return false
    if (useDepth != other.useDepth) return false
    if (usage != other.usage) return false
    if (levels != other.levels) return false

    return true
  }

  /**
   * Combines the same four fields as equals to keep the hashCode/equals contract.
   */
  override fun hashCode(): Int {
    var result = format.hashCode()
    result = 31 * result + useDepth.hashCode()
    result = 31 * result + usage.hashCode()
    result = 31 * result + levels.hashCode()
    return result
  }

  override fun toString(): String {
    return "FboOptions(" +
        "format=$format, " +
        "useDepth=$useDepth, " +
        "usage=$usage, " +
        "levels=$levels)"
  }
}
