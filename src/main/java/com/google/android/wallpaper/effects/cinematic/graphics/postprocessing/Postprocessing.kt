/*
 * Sets up a separate Filament view, scene and camera that draw one full-screen triangle, with two
 * material instances that each sample the color texture of one of two framebuffers. The
 * constructor binds each instance to its own framebuffer and adds the triangle to the scene, drawn
 * first with the ping instance. resize rebuilds and rebinds both framebuffers only when the size
 * changes. dispose releases the Filament objects this class created.
 */
package com.google.android.wallpaper.effects.cinematic.graphics.postprocessing

import android.content.res.AssetManager
import com.google.android.filament.Engine
import com.google.android.filament.RenderableManager
import com.google.android.filament.Renderer
import com.google.android.filament.Viewport
import com.google.android.wallpaper.effects.cinematic.graphics.Fbo
import com.google.android.wallpaper.effects.cinematic.graphics.GraphicsUtils

/**
 * Postprocessing renderer with its own Filament view, scene and camera. It draws a full-screen
 * triangle whose material samples one of two ping-pong framebuffers.
 */
class Postprocessing(
    private val engine: Engine,
    private val assetManager: AssetManager,
    private val renderer: Renderer,
    private var width: Int,
    private var height: Int,
) {
    private val material =
        GraphicsUtils.loadMaterial(engine, assetManager, "cinematic/materials/toscreen_compiled.filamat")
    private val materialInstancePong = material.createInstance()
    private val materialInstancePing = material.createInstance()
    private val materialInstancePingPong = arrayOf(materialInstancePing, materialInstancePong)
    private val scene = engine.createScene()
    private val camera = engine.createCamera(engine.entityManager.create())
    private val view = engine.createView()
    /**
     * Index 0 feeds the ping instance and index 1 the pong instance, and both start at the
     * constructor's width and height.
     */
    private val fbos = Array(2) { Fbo(width, height, engine) }

    private var renderable: Int
    private val renderManager: RenderableManager
    private var renderableInstance: Int

    init {
        materialInstancePing.setParameter("uMap", fbos[0].colorTexture, fbos[0].sampler)
        materialInstancePong.setParameter("uMap", fbos[1].colorTexture, fbos[1].sampler)

        // Filament's own post-processing stages are switched off for this view.
        view.isPostProcessingEnabled = false
        view.scene = scene
        view.name = "postprocessing"
        view.viewport = Viewport(0, 0, width, height)
        view.camera = camera

        // The triangle starts out bound to the ping instance, so it samples fbos[0] until its
        // material is changed.
        renderable = GraphicsUtils.buildRenderableTriangle(engine, materialInstancePing)
        scene.addEntity(renderable)
        renderManager = engine.renderableManager
        renderableInstance = renderManager.getInstance(renderable)
    }

    fun resize(width: Int, height: Int) {
        // An unchanged size returns before anything is rebuilt, so calling resize(1080, 1920)
        // twice rebuilds the framebuffers only once.
        if (this.width == width && this.height == height) {
            return
        }
        this.width = width
        this.height = height

        view.viewport = Viewport(0, 0, width, height)
        // Each slot takes the Fbo that rebuild returns. uMap is bound again below so both instances
        // sample the framebuffers now stored.
        for (i in fbos.indices) fbos[i] = fbos[i].rebuild(width, height)

        materialInstancePing.setParameter("uMap", fbos[0].colorTexture, fbos[0].sampler)
        materialInstancePong.setParameter("uMap", fbos[1].colorTexture, fbos[1].sampler)
    }

    fun dispose() {
        fbos.forEach { it.dispose() }
        // The renderable is destroyed before the material instances it was built with, and its
        // entity id is released later, together with the camera's.
        engine.destroyEntity(renderable)
        engine.destroyMaterialInstance(materialInstancePing)
        engine.destroyMaterialInstance(materialInstancePong)
        engine.destroyMaterial(material)
        engine.destroyView(view)
        engine.destroyScene(scene)
        engine.destroyCameraComponent(camera.entity)
        engine.entityManager.destroy(renderable)
        engine.entityManager.destroy(camera.entity)
    }
}
