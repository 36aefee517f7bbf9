package com.google.android.wallpaper.effects.cinematic.graphics.postprocessing

import com.google.android.filament.Engine
import com.google.android.filament.Renderer
import com.google.android.filament.TextureSampler
import com.google.android.filament.View
import com.google.android.wallpaper.effects.cinematic.graphics.Fbo
import com.google.android.wallpaper.effects.cinematic.graphics.GraphicsUtils
import com.google.android.wallpaper.effects.cinematic.graphics.RefCountedFilamentAssetsHolder
import com.google.android.wallpaper.effects.cinematic.graphics.postprocessing.pass.ComposerPass

/**
 * Rendering the scene using post processing passes. Can support multiple different effects being
 * applied. Passes are completed in the order they're added using [addPass].
 */
class EffectComposer(
  private val engine: Engine,
  private val renderer: Renderer,
  filamentAssets: RefCountedFilamentAssetsHolder,
  surfaceWidth: Int,
  surfaceHeight: Int
) {
  private val textureSampler =
    GraphicsUtils.getTextureSampler(
      wrapModeS = TextureSampler.WrapMode.CLAMP_TO_EDGE,
      wrapModeT = TextureSampler.WrapMode.CLAMP_TO_EDGE
    )

  private var writeBuffer: Fbo =
    Fbo(
      width = surfaceWidth,
      height = surfaceHeight,
      engine = engine,
      sampler = textureSampler
    )
  private var readBuffer: Fbo =
    Fbo(
      width = surfaceWidth,
      height = surfaceHeight,
      engine = engine,
      sampler = textureSampler
    )
  private val fullQuad = FullQuad(engine, renderer, filamentAssets, surfaceWidth, surfaceHeight)
  private val passes = mutableListOf<ComposerPass>()

  /**
   * Draws the scene into writeBuffer and swaps, so the scene image is in readBuffer when the first
   * pass runs.
   */
  fun renderView(v: View) {
    v.setRenderTarget(writeBuffer.renderTarget)
    renderer.renderStandaloneView(v)
    // Clearing the active render target. The assumption is that if future updates to the view
    // are needed, that it will change the render target from this default value again.
    v.setRenderTarget(null)
    swapBuffers()
  }

  /**
   * The pass reads readBuffer and writes writeBuffer; the swap leaves its output in readBuffer for
   * the next pass.
   */
  fun renderPass(pass: ComposerPass) {
    pass.pass(fullQuad, readBuffer, writeBuffer)
    swapBuffers()
  }

  fun renderPasses(v: View) {
    renderView(v)
    passes.forEach {
      // A skipped pass causes no swap, so the next pass reads the previous output unchanged.
      if (it.shouldRenderPass) {
        renderPass(it)
      }
    }
    // Draws the quad with whatever material and inputs the last pass left on it, not directly from
    // readBuffer.
    present()
  }

  fun present() {
    fullQuad.renderToScreen()
  }

  fun addPass(pass: ComposerPass) {
    passes.add(pass)
  }

  fun resize(surfaceWidth: Int, surfaceHeight: Int) {
    passes.forEach { it.resize(surfaceWidth, surfaceHeight) }

    // rebuild returns the buffer to use from now on, so both fields must be reassigned.
    writeBuffer = writeBuffer.rebuild(surfaceWidth, surfaceHeight)
    readBuffer = readBuffer.rebuild(surfaceWidth, surfaceHeight)
    fullQuad.resize(surfaceWidth, surfaceHeight)
  }

  fun dispose() {
    passes.forEach { it.dispose() }

    writeBuffer.dispose()
    readBuffer.dispose()
    fullQuad.dispose()
  }

  private fun swapBuffers() {
    val temp: Fbo = writeBuffer
    writeBuffer = readBuffer
    readBuffer = temp
  }
}
