package com.google.android.wallpaper.effects.cinematic.graphics.postprocessing.pass

import com.google.android.filament.Engine
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.wallpaper.effects.cinematic.graphics.Fbo
import com.google.android.wallpaper.effects.cinematic.graphics.RefCountedFilamentAssetsHolder
import com.google.android.wallpaper.effects.cinematic.graphics.postprocessing.FullQuad

/**
 * An individual pass to be completed during post-processing. Typically used to modify a single
 * texture into another texture.
 *
 * A post processing chain can be created using multiple passes in [addPass] method from
 * [EffectComposer]. Passes are ran in the order they're added.
 */
open class ComposerPass(
  materialPath: String,
  private val engine: Engine,
  private val filamentAssets: RefCountedFilamentAssetsHolder
) {
  /**
   * Each pass holds one reference to the material, returned in dispose.
   */
  private val material: Material = filamentAssets.requestMaterial(materialPath)
  var passMaterialInstance: MaterialInstance = material.createInstance()
    private set
  /**
   * When false, EffectComposer skips this pass and does not swap its buffers.
   */
  internal var shouldRenderPass: Boolean = true

  /**
   * Binds this pass's material, samples readBuffer as uMap and draws into writeBuffer.
   */
  open fun pass(fullQuad: FullQuad, readBuffer: Fbo, writeBuffer: Fbo) {
    fullQuad
      .setDefaultMaterial(passMaterialInstance)
      .setParameter("uMap", readBuffer.colorTexture, readBuffer.sampler)
    fullQuad.render(writeBuffer.renderTarget)
  }

  open fun resize(surfaceWidth: Int, surfaceHeight: Int) {}

  /**
   * The instance is destroyed before the material reference is released.
   */
  open fun dispose() {
    engine.destroyMaterialInstance(passMaterialInstance)
    filamentAssets.releaseAsset(material)
  }
}
