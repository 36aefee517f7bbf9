package com.google.android.wallpaper.effects.cinematic.graphics

import com.google.android.filament.Engine
import com.google.android.filament.RenderTarget
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler

/**
 * Generic framebuffer object wrapper that sets up a Filament render target, backed by a color
 * texture and optionally a depth texture.
 *
 * [rebuild] disposes this [Fbo] and creates a new one with the desired width and height.
 */
class Fbo(
  private var width: Int,
  private var height: Int,
  private val engine: Engine,
  val sampler: TextureSampler = GraphicsUtils.getTextureSampler(),
  private val options: FboOptions = FboOptions(),
) {
  data class FboOptions(
    val format: Texture.InternalFormat = Texture.InternalFormat.RGBA8,
    val useDepth: Boolean = true,
    val usage: Int = Texture.Usage.COLOR_ATTACHMENT or Texture.Usage.SAMPLEABLE,
    val levels: Int = 1,
  )

  /**
   * Built only when useDepth is set, with the same size and level count as the color texture.
   */
  private val depthTexture: Texture? = if (options.useDepth) run {
    Texture.Builder()
      .width(width)
      .height(height)
      .levels(options.levels)
      .usage(Texture.Usage.DEPTH_ATTACHMENT)
      .format(Texture.InternalFormat.DEPTH24)
      .build(engine)
  } else { null }

  val colorTexture: Texture = run {
    Texture.Builder()
      .width(width)
      .height(height)
      .levels(options.levels)
      .usage(options.usage)
      .format(options.format)
      .build(engine)
  }

  var renderTarget: RenderTarget = run {
    val renderTargetBuilder = RenderTarget.Builder()
      .texture(RenderTarget.AttachmentPoint.COLOR, colorTexture)

    if (options.useDepth) {
      // depthTexture is non-null here because it was built under the same flag.
      renderTargetBuilder.texture(RenderTarget.AttachmentPoint.DEPTH, depthTexture)
    }

    renderTargetBuilder.build(engine)
  }
    private set

  /**
   * If rebuilt, this will dispose of itself.
   *
   * @return A new [Fbo] object with the desired [width] and [height].
   */
  fun rebuild(width: Int, height: Int): Fbo {
    // Dispose this instance then rebuild.
    dispose()
    // This instance is destroyed before returning, so only the returned Fbo is usable. The sampler
    // and options carry over.
    return Fbo(width, height, engine, sampler, options)
  }

  /**
   * Creates new textures of the same size and shares only the sampler, so each copy needs its own
   * dispose.
   */
  fun clone(): Fbo {
    return Fbo(width, height, engine, sampler, options)
  }

  /**
   * The sampler is not destroyed because rebuilt and cloned instances share it.
   */
  fun dispose() {
    engine.destroyTexture(colorTexture)
    if (options.useDepth) {
      engine.destroyTexture(depthTexture!!)
    }
    engine.destroyRenderTarget(renderTarget)
  }
}
