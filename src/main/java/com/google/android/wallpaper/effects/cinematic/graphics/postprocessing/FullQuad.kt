/*
 * Keeps a private view with its own scene and camera that holds a single triangle renderable, so
 * any material can be drawn over a whole viewport. A pass calls setDefaultMaterial to put its
 * material instance on the triangle, sets that instance's parameters, then calls render with a
 * target. The material stays on the triangle until the next setDefaultMaterial call, so every
 * caller sets its own before rendering. renderToScreen draws the same view to the screen instead
 * of a render target.
 */
package com.google.android.wallpaper.effects.cinematic.graphics.postprocessing

import com.google.android.filament.Camera
import com.google.android.filament.Engine
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderTarget
import com.google.android.filament.RenderableManager
import com.google.android.filament.Renderer
import com.google.android.filament.Scene
import com.google.android.filament.View
import com.google.android.filament.Viewport
import com.google.android.wallpaper.effects.cinematic.graphics.GraphicsUtils
import com.google.android.wallpaper.effects.cinematic.graphics.RefCountedFilamentAssetsHolder

/**
 * Provides a full screen triangle and a convenient API to chain rendering between passes using
 * different materials.
 */
class FullQuad(
  private val engine: Engine,
  private val renderer: Renderer,
  private val filamentAssets: RefCountedFilamentAssetsHolder,
  surfaceWidth: Int,
  surfaceHeight: Int
) {
  /**
   * Public so passes can change the viewport for a render and restore it afterwards, as BlurPass
   * does for its half-size work.
   */
  val view: View = engine.createView()
  private val material: Material =
    filamentAssets.requestMaterial("cinematic/materials/copy_compiled.filamat")
  private val copyMaterialInstance: MaterialInstance = material.createInstance()
  private val scene: Scene = engine.createScene()
  private val camera: Camera = engine.createCamera(engine.entityManager.create())
  private val renderable: Int = GraphicsUtils.buildRenderableTriangle(engine, copyMaterialInstance)
  private val renderManager: RenderableManager = engine.renderableManager

  init {
    // Turning off Filament's own post-processing keeps the view from changing the texels a
    // material writes.
    view.isPostProcessingEnabled = false
    view.scene = scene
    view.name = "postprocessing"
    view.viewport = Viewport(0, 0, surfaceWidth, surfaceHeight)
    view.camera = camera

    scene.addEntity(renderable)
  }

  /**
   * Sets the material the quad is rendered with and returns it.
   *
   * Without an argument, the default copy material is used.
   */
  fun setDefaultMaterial(materialInstance: MaterialInstance = copyMaterialInstance) =
    apply {
        // Only support meshes with a single primitive at index 0.
        val renderableInstance = renderManager.getInstance(renderable)
        // The choice persists on the renderable, and the instance is returned so callers can set
        // its parameters next.
        renderManager.setMaterialInstanceAt(renderableInstance, /* primitiveIndex= */ 0, materialInstance)
      }
      .let { materialInstance }

  fun render(target: RenderTarget) {
    view.setRenderTarget(target)
    renderer.renderStandaloneView(view)
  }

  /**
   * A null target sends Renderer.render to the swap chain, so this runs inside the caller's frame.
   */
  fun renderToScreen() {
    view.setRenderTarget(null)
    renderer.render(view)
  }

  /**
   * Only the viewport follows the surface; the triangle and camera need no size change.
   */
  fun resize(surfaceWidth: Int, surfaceHeight: Int) {
    view.viewport = Viewport(0, 0, surfaceWidth, surfaceHeight)
  }

  fun dispose() {
    engine.destroyEntity(renderable)
    engine.destroyMaterialInstance(copyMaterialInstance)
    filamentAssets.releaseAsset(material)
    engine.destroyView(view)
    engine.destroyScene(scene)
    engine.destroyCameraComponent(camera.entity)
    // Frees the entity ids only after their components are destroyed above.
    engine.entityManager.destroy(renderable)
    engine.entityManager.destroy(camera.entity)
  }
}
