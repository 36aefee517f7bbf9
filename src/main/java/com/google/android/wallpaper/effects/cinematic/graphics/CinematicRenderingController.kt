/*
 * Drives a Filament-based cinematic wallpaper by owning one camera, scene and view, and rendering
 * that view through an effect composer that holds a blur pass and a final pass.
 * loadCinematicEffectAssets turns each textured geometry into a renderable with its own instance
 * of one shared material. Each of those instances is subscribed to the light suite controller,
 * which also receives the resume, pause, update, wake, lock and dark-mode events. Theme changes
 * also set the final pass's LUT texture and its "isDark" flag. destroy releases the camera, view,
 * scene, assets and composer.
 */
package com.google.android.wallpaper.effects.cinematic.graphics

import android.app.WallpaperColors
import android.util.Size
import com.google.android.filament.Camera
import com.google.android.filament.Engine
import com.google.android.filament.EntityManager
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderableManager
import com.google.android.filament.Renderer
import com.google.android.filament.Scene
import com.google.android.filament.Texture
import com.google.android.filament.Viewport
import com.google.android.torus.filament.geometry.Geometry
import com.google.android.wallpaper.effects.cinematic.config.RenderConfig
import com.google.android.wallpaper.effects.cinematic.graphics.lightsuite.controller.LightSuiteController
import com.google.android.wallpaper.effects.cinematic.graphics.postprocessing.EffectComposer
import com.google.android.wallpaper.effects.cinematic.graphics.postprocessing.pass.BlurPass
import com.google.android.wallpaper.effects.cinematic.graphics.postprocessing.pass.ComposerPass
import com.google.android.wallpaper.effects.utils.WakeTriggerUtils.TriggerType

/**
 * The default composer and blur pass are built from the surface size passed at construction;
 * resize later updates the composer with the new size.
 */
class CinematicRenderingController(
  private val filamentAssets: RefCountedFilamentAssetsHolder,
  private val engine: Engine,
  private val renderer: Renderer,
  private val config: RenderConfig,
  private var isDarkMode: Boolean,
  private var surfaceSize: Size,
  private val lightSuiteController: LightSuiteController,
  private val composer: EffectComposer = EffectComposer(
    engine, renderer, filamentAssets,
    surfaceSize.width, surfaceSize.height
  ),
  private val blurPass: BlurPass = BlurPass(
    engine, filamentAssets,
    surfaceSize.width, surfaceSize.height,
    0f, config.blurPassIterations
  ),
  private val finalPass: ComposerPass = ComposerPass(
    "cinematic/materials/finalpass_compiled.filamat",
    engine, filamentAssets,
  )
) : RenderingController {
  companion object {
    private val TAG = CinematicRenderingController::class.java.simpleName
  }

  /** GRAPHICS RELATED FIELDS */
  private val camera: Camera = engine.createCamera(engine.entityManager.create())
  /**
   * One entry per loaded geometry, kept in input order; setFadeOutTextureEdges treats index 0 as
   * the background.
   */
  private val sceneElements = ArrayList<SceneElement>()
  /**
   * Reused across calls; init turns clearing on, but the options only reach the renderer when
   * updateBackgroundColors assigns them.
   */
  private val clearOptions = Renderer.ClearOptions()
  /**
   * One material is shared by every scene element, and each element gets its own instance; destroy
   * releases it only after emptyScene has destroyed those instances.
   */
  private val material =
    filamentAssets.requestMaterial("cinematic/materials/cinematic_wallpaper_compiled.filamat")
  private val scene = engine.createScene()
  private val view = engine.createView()
  private val lightLutTexture =
    filamentAssets.requestTexture("cinematic/textures/lut_image.png")
  private val darkLutTexture =
    filamentAssets.requestTexture("cinematic/textures/lut_dark.png")
  private val sampler = GraphicsUtils.getTextureSampler()

  init {
    /* Initialize camera */
    camera.setExposure(
      config.cameraAperture, config.cameraShutterSpeed, config.cameraSensitivity
    )

    view.camera = camera
    view.scene = scene
    view.setPostProcessingEnabled(false)
    view.viewport = Viewport(0, 0, surfaceSize.width, surfaceSize.height)

    clearOptions.clear = true

    /* Initialize shaders with their config values */
    finalPass.passMaterialInstance.setParameter("vignetteScale", config.vignetteScale)
    finalPass.passMaterialInstance.setParameter("vignetteOpacity", config.vignetteOpacity)
    finalPass.passMaterialInstance.setParameter("lutColorBlendFactor", config.lutColorBlendFactor)

    /* Add passes to the composer */
    composer.addPass(blurPass)
    composer.addPass(finalPass)
  }

  /** RENDER LOOP */
  override fun resume() {
    lightSuiteController.onResume()
  }

  override fun pause() {
    lightSuiteController.onPause()
  }

  override fun resize(surfaceSize: Size) {
    this.surfaceSize = surfaceSize
    view.viewport = Viewport(0, 0, this.surfaceSize.width, this.surfaceSize.height)
    composer.resize(this.surfaceSize.width, this.surfaceSize.height)
  }

  override fun update() {
    lightSuiteController.update()
  }

  fun isTransitionPlaying(): Boolean = lightSuiteController.isTransitionPlaying()

  override fun render() {
    composer.renderPasses(view)
  }

  /**
   * emptyScene destroys the material instances before their material is released, and the view is
   * destroyed before the scene it points at.
   */
  override fun destroy() {
    engine.destroyCameraComponent(camera.entity)
    engine.entityManager.destroy(camera.entity)
    engine.destroyView(view)
    emptyScene()
    filamentAssets.releaseAsset(material)
    engine.destroyScene(scene)
    filamentAssets.releaseAsset(lightLutTexture)
    filamentAssets.releaseAsset(darkLutTexture)
    composer.dispose()
  }

  /** LIFECYCLE EVENTS */
  override fun onDeviceWakeStatusChange(
    type: TriggerType,
    isAwake: Boolean,
    isRestart: Boolean
  ) {
    // The stored dark-mode flag is forwarded, so onDarkModeChange must run first for a theme
    // change to show up in wake and lock transitions.
    if (isAwake) {
      lightSuiteController.onWake(type, isDarkMode, isRestart)
    } else {
      lightSuiteController.onSleep(isDarkMode, isRestart)
    }
  }

  override fun onDeviceLockStatusChange(isLocked: Boolean, isRestart: Boolean) {
    if (isLocked) {
      lightSuiteController.onLock(isDarkMode, isRestart)
    } else {
      lightSuiteController.onUnlock(isDarkMode, isRestart)
    }
  }

  /** WALLPAPER-SPECIFIC GRAPHICS FUNCTIONALITY */
  override fun loadCinematicEffectAssets(geometry: List<FilamentTexturedGeometry>) {
    // Clearing first means a reload does not leave earlier renderables in the scene or subscribed
    // to the light suite controller.
    emptyScene()
    sceneElements.addAll(initSceneElements(engine, scene, geometry))
    setFadeOutTextureEdges()
    setLightsOn(true)
    onThemeModeChanged()
  }

  override fun updateBackgroundColors(wallpaperColors: WallpaperColors) {
    // Color.components holds the colour channels followed by alpha, and it is used directly as the
    // renderer's clear colour.
    clearOptions.clearColor = wallpaperColors.primaryColor.components
    renderer.clearOptions = clearOptions
  }

  override fun setCustomCameraMatrix(matrix: DoubleArray, near: Double, far: Double) {
    camera.setCustomProjection(matrix, near, far)
  }

  override fun onDarkModeChange(isDarkMode: Boolean, isRestart: Boolean) {
    this.isDarkMode = isDarkMode
    lightSuiteController.onDark(isDarkMode, isRestart)
    onThemeModeChanged()
  }

  fun updatePointOfInterest(offset: FloatArray) {
    // Only the first two entries are read; an array shorter than two throws.
    finalPass.passMaterialInstance.setParameter("offset", offset[0], offset[1])
  }

  fun updateBlurAmount(progress: Float) {
    blurPass.setBlurAmount(progress)
  }

  override fun updateRevealAmount(progress: Float) {
    finalPass.passMaterialInstance.setParameter("reveal", progress)
  }

  override fun isSceneEmpty(): Boolean = sceneElements.isEmpty()

  private data class SceneElement(
    private val geometry: Geometry,
    val renderable: Int,
    val materialInstance: MaterialInstance,
    private val texture: Texture?
  )

  fun selectLutTexture(isDarkMode: Boolean) =
    if (isDarkMode) darkLutTexture else lightLutTexture

  fun updateLutTexture(lutTexture: Texture) {
    finalPass.passMaterialInstance.setParameter("lutTexture", lutTexture, sampler)
  }

  fun updateVignetteOpacity(factor: Float) {
    // The factor scales the configured opacity, e.g. factor 0.5 with a configured 0.8 sets 0.4,
    // and factor 1 restores the init value.
    finalPass.passMaterialInstance.setParameter(
      "vignetteOpacity",
      factor * config.vignetteOpacity
    )
  }

  fun updateLutColorBlendFactor(factor: Float) {
    // Scales the configured blend factor the same way, so a factor of 0 sets the parameter to 0.
    finalPass.passMaterialInstance.setParameter(
        "lutColorBlendFactor", factor * config.lutColorBlendFactor
    )
  }

  /**
   * Each material is unsubscribed before its instance is destroyed, and each entity is removed
   * from the scene before it is destroyed. Geometry and textures held by the elements are not
   * freed here.
   */
  private fun emptyScene() {
    for (element in sceneElements) {
      lightSuiteController.unsubscribeMaterial(element.materialInstance)
      scene.removeEntity(element.renderable)
      engine.destroyEntity(element.renderable)
      engine.destroyMaterialInstance(element.materialInstance)
    }

    sceneElements.clear()
  }

  private fun initSceneElements(
    engine: Engine,
    scene: Scene,
    geometry: List<FilamentTexturedGeometry>
  ): ArrayList<SceneElement> {
    val elements = ArrayList<SceneElement>()
    for (item in geometry) {
      val renderableEntity = EntityManager.get().create()
      val materialInstance = material.createInstance()
      // A single primitive in slot 0 draws the whole index buffer, from offset 0 through
      // indexCount, with the element's own material instance.
      RenderableManager.Builder(1)
        .boundingBox(item.geometry.boundingBox)
        .geometry(
          0,
          item.primitiveType,
          item.geometry.vertices,
          item.geometry.indices,
          0,
          item.geometry.indices.indexCount
        )
        .material(0, materialInstance)
        .build(engine, renderableEntity)
      scene.addEntity(renderableEntity)

      materialInstance.setParameter("texRgb", item.texture, item.textureSampler)

      elements.add(
        SceneElement(item.geometry, renderableEntity, materialInstance, item.texture)
      )
      // Subscription happens after the texture is set, and emptyScene undoes it for every element.
      lightSuiteController.subscribeMaterial(materialInstance)
    }
    return elements
  }

  private fun onThemeModeChanged() {
    updateLutTexture(selectLutTexture(isDarkMode))
    finalPass.passMaterialInstance.setParameter("isDark", isDarkMode)
  }

  private fun setLightsOn(lightsOn: Boolean) {
    for (element in sceneElements) {
      element.materialInstance.setParameter("lightsOn", lightsOn)
    }
  }

  /**
   * The texture of the geometry in the scene might extend beyond its expected mapped edge. The
   * texture edges are faded out on every element, except on the background geometry (the first
   * element) when its texture is meant to extend.
   */
  private fun setFadeOutTextureEdges() {
    // For example, with extendBackgroundTexture true and three elements, only indices 1 and 2 get
    // the flag and the background keeps its default; with it false, all three get it.
    sceneElements.forEachIndexed { index, renderable ->
      if (config.extendBackgroundTexture) {
        if (index != 0) {
          renderable.materialInstance.setParameter("fadeOutTextureEdges", true)
        }
      } else {
        renderable.materialInstance.setParameter("fadeOutTextureEdges", true)
      }
    }
  }
}
