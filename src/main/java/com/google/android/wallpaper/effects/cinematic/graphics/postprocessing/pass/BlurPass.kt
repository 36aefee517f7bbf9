/*
 * Blurs the incoming image at half resolution, using two private buffers that take turns as source
 * and destination. Each iteration draws the blur material into one buffer, then swaps them, so the
 * next iteration reads the previous result. The first iteration reads the composer's readBuffer
 * instead. Iterations alternate horizontal and vertical, and the step size shrinks each time. At
 * the end, the full viewport is restored and the copy material scales the result up into
 * writeBuffer.
 */
package com.google.android.wallpaper.effects.cinematic.graphics.postprocessing.pass

import com.google.android.filament.Engine
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.google.android.filament.Viewport
import com.google.android.wallpaper.effects.cinematic.graphics.Fbo
import com.google.android.wallpaper.effects.cinematic.graphics.Fbo.FboOptions
import com.google.android.wallpaper.effects.cinematic.graphics.GraphicsUtils
import com.google.android.wallpaper.effects.cinematic.graphics.RefCountedFilamentAssetsHolder
import com.google.android.wallpaper.effects.cinematic.graphics.postprocessing.FullQuad

/**
 * A blur processing pass.
 *
 * [BlurPass] handles downsampling the texture it reads from to improve performance.
 */
class BlurPass(
  engine: Engine,
  filamentAssets: RefCountedFilamentAssetsHolder,
  surfaceWidth: Int,
  surfaceHeight: Int,
  private var blurAmount: Float,
  private var blurPassIterations: Int
) : ComposerPass("cinematic/materials/blur_compiled.filamat", engine, filamentAssets) {

  private val sampler =
    GraphicsUtils.getTextureSampler(
      wrapModeS = TextureSampler.WrapMode.CLAMP_TO_EDGE,
      wrapModeT = TextureSampler.WrapMode.CLAMP_TO_EDGE
    )

  private var downScaledViewport: Viewport
  private var readBufferBlur: Fbo
  private var writeBufferBlur: Fbo

  init {
    // Integer division rounds down; for example, 1081 becomes 540.
    val surfaceWidthDownScaled = surfaceWidth / 2
    val surfaceHeightDownScaled = surfaceHeight / 2

    // Assigned here as well, because Kotlin counts only direct assignments in init when checking
    // that this property is set.
    downScaledViewport = Viewport(0, 0, surfaceWidthDownScaled, surfaceHeightDownScaled)
    readBufferBlur =
      Fbo(
        width = surfaceWidthDownScaled,
        height = surfaceHeightDownScaled,
        engine = engine,
        sampler = sampler,
        options = FboOptions(Texture.InternalFormat.RGB8, false)
      )
    // The clone gives a second buffer that matches this one, so the pair can be swapped.
    writeBufferBlur = readBufferBlur.clone()

    resizeScaledViewport(surfaceWidthDownScaled, surfaceHeightDownScaled)
  }

  fun setBlurAmount(amount: Float) {
    // Near-zero amounts turn the pass off, and EffectComposer then skips it.
    shouldRenderPass = amount > 0.0001f
    blurAmount = amount
  }

  override fun resize(surfaceWidth: Int, surfaceHeight: Int) {
    val surfaceWidthDownScaled = surfaceWidth / 2
    val surfaceHeightDownScaled = surfaceHeight / 2

    readBufferBlur = readBufferBlur.rebuild(surfaceWidthDownScaled, surfaceHeightDownScaled)
    writeBufferBlur = writeBufferBlur.rebuild(surfaceWidthDownScaled, surfaceHeightDownScaled)

    resizeScaledViewport(surfaceWidthDownScaled, surfaceHeightDownScaled)
  }

  private fun resizeScaledViewport(surfaceWidth: Int, surfaceHeight: Int) {
    downScaledViewport =
      Viewport(
        /* lowerLeftX= */ 0,
        /* lowerLeftY= */ 0,
        surfaceWidth,
        surfaceHeight
      )

    // The shader receives the half-size dimensions, which match downScaledViewport.
    passMaterialInstance.setParameter("resolution", surfaceWidth.toFloat(), surfaceHeight.toFloat())
  }

  override fun pass(fullQuad: FullQuad, readBuffer: Fbo, writeBuffer: Fbo) {
    val fullQuadView = fullQuad.view
    val originalViewport = fullQuadView.viewport

    fullQuadView.viewport = downScaledViewport
    val blurMaterial = fullQuad.setDefaultMaterial(passMaterialInstance)
    for (i in 0 until blurPassIterations) {
      // With 4 iterations and blurAmount 2, sigma is 6, 4, 2 and then 0.
      val sigma = (blurPassIterations - i - 1.0f) * blurAmount
      if (i == 0) {
        blurMaterial.setParameter(
          "uMapBlur",
          readBuffer.colorTexture,
          readBuffer.sampler
        )
      } else {
        blurMaterial.setParameter(
          "uMapBlur",
          readBufferBlur.colorTexture,
          readBufferBlur.sampler
        )
      }
      // Even iterations blur along x and odd ones along y.
      if ((i % 2) == 0) {
        blurMaterial.setParameter("direction", sigma, 0f)
      } else {
        blurMaterial.setParameter("direction", 0f, sigma)
      }
      fullQuad.render(writeBufferBlur.renderTarget)

      // After the swap, the newest output sits in readBufferBlur, where the next iteration and the
      // final copy read it.
      swapBuffers()
    }

    fullQuadView.viewport = originalViewport
    // The call with no argument puts the copy material back on the triangle.
    fullQuad.setDefaultMaterial().setParameter("uMap", readBufferBlur.colorTexture, readBufferBlur.sampler)
    fullQuad.render(writeBuffer.renderTarget)
  }

  /**
   * super releases the blur material; then this class frees its own buffers.
   */
  override fun dispose() {
    super.dispose()
    writeBufferBlur.dispose()
    readBufferBlur.dispose()
  }

  private fun swapBuffers() {
    val temp = writeBufferBlur
    writeBufferBlur = readBufferBlur
    readBufferBlur = temp
  }
}
