/*
 * Maps a LightStage onto a Filament scene by giving each stage light its own entity, kept in list
 * order so entity i always carries light i. setLights grows that list, asks setLight to build each
 * light's component, then destroys surplus entities. Ambient lights do not use their entity: they
 * all share the scene's single indirect light, which ends up with the largest intensity among the
 * stage's casting ambient lights.
 */
package com.google.android.libraries.graphics.lightsuite

import android.content.Context
import com.google.android.filament.Engine
import com.google.android.filament.EntityManager
import com.google.android.filament.LightManager
import com.google.android.filament.Scene
import com.google.android.filament.utils.KTX1Loader
import com.google.android.libraries.graphics.lightsuite.extensions.readUncompressedAsset
import com.google.android.libraries.graphics.lightsuite.protos.Light
import com.google.android.libraries.graphics.lightsuite.protos.LightStage
import com.google.android.libraries.graphics.lightsuite.protos.LightType
import java.io.IOException

/**
 * Binds LightSuite's light configuration to a Filament engine for real-time rendering. Physical
 * lights are configured by calling [setLights] with a [LightStage].
 */
class FilamentEngineLightBindings(
        private val engine: Engine,
        private val scene: Scene,
        private val context: Context,
) {
    private val lightEntities = mutableListOf<Int>()

    /**
     * Sets the configuration for light sources in this engine, creating one light entity per
     * light in `LightStage.lights` and destroying surplus entities.
     */
    @Throws(IOException::class)
    fun setLights(stage: LightStage) {
        // Zeroing first lets setAmbientLight start from nothing on every call. For example,
        // ambient intensities 300 then 500 leave 500, and 500 then 300 also leave 500; a stage
        // with no ambient light leaves 0.
        scene.indirectLight?.intensity = 0.0f
        for (i in 0..stage.lightsCount - 1) {
            // New entities are created only when slot i does not exist yet, so the entities from
            // earlier calls are reused in place.
            while (i >= lightEntities.size) {
                val lightEntity = EntityManager.get().create()
                lightEntities.add(lightEntity)
                scene.addEntity(lightEntity)
            }
            setLight(lightEntities[i], stage.getLights(i))
        }
        // A surplus entity loses its light component, leaves the scene and is destroyed.
        while (lightEntities.size > stage.lightsCount) {
            // Removing from the end keeps the remaining entities lined up with the stage's light
            // indices.
            val lightEntity = lightEntities.removeAt(lightEntities.lastIndex)
            engine.lightManager.destroy(lightEntity)
            scene.removeEntity(lightEntity)
            EntityManager.get().destroy(lightEntity)
        }
    }

    /**
     * Sets the [index]th light source.
     */
    @Throws(IOException::class)
    fun setLight(index: Int, light: Light?) {
        // A null or disabled light becomes a zero-intensity directional light, which replaces any
        // component the entity had before.
        if (light == null || !light.enabled) {
            setDisabledLight(index)
        } else if (light.type == LightType.AMBIENT) {
            // A non-casting ambient light passes 0, which can never lower an intensity already set
            // higher during this call.
            setAmbientLight(if (light.castLight) light.intensity else 0.0f)
        } else {
            val filamentType = filamentLightTypeFromProto(light.type)
            if (filamentType != null) {
                LightManager.Builder(filamentType)
                        .color(light.color.x, light.color.y, light.color.z)
                        .intensity(light.intensity)
                        .position(light.position.x, light.position.y, light.position.z)
                        .falloff(light.falloffDistance)
                        .direction(light.direction.x, light.direction.y, light.direction.z)
                        .spotLightCone(light.spotSize.minConeAngle, light.spotSize.maxConeAngle)
                        .castShadows(light.castShadows)
                        .castLight(light.castLight)
                        .build(engine, index)
            } else {
                setDisabledLight(index)
            }
        }
    }

    private fun setDisabledLight(index: Int) {
        LightManager.Builder(LightManager.Type.DIRECTIONAL).intensity(0.0f).build(engine, index)
    }

    @Throws(IOException::class)
    private fun setAmbientLight(intensity: Float) {
        // Keeps the stronger of the current and requested intensities, so the order of the ambient
        // lights does not change the result.
        if (scene.indirectLight != null && scene.indirectLight!!.intensity > intensity) {
            return
        }
        // The bundled environment is loaded only on first need; an IOException from reading it
        // reaches the caller of setLights.
        if (scene.indirectLight == null) {
            val buffer =
                context.assets.readUncompressedAsset("envs/default_env/default_env_ibl.ktx")
            scene.indirectLight = KTX1Loader.createIndirectLight(engine, buffer)
        }
        scene.indirectLight!!.intensity = intensity
    }

    /**
     * Returns null for AMBIENT and any other type not listed, and setLight disables those
     * entities.
     */
    private fun filamentLightTypeFromProto(type: LightType): LightManager.Type? {
        return when (type) {
            LightType.DIRECTIONAL -> LightManager.Type.DIRECTIONAL
            LightType.POINT -> LightManager.Type.POINT
            LightType.SPOT -> LightManager.Type.SPOT
            else -> null
        }
    }
}
