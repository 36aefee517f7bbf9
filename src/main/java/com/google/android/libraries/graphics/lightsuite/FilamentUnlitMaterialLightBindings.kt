package com.google.android.libraries.graphics.lightsuite

import com.google.android.filament.MaterialInstance
import com.google.android.libraries.graphics.lightsuite.protos.Light
import com.google.android.libraries.graphics.lightsuite.protos.LightStage
import com.google.android.libraries.graphics.lightsuite.protos.Vec3
import java.lang.ref.WeakReference

/**
 * Binds LightSuite's light configuration to a material instance that presents Filament's "unlit" material shader.
 * The material must have been specially setup for use with this class, as it declares the light parameters
 * (for up to [MAX_LIGHTS] lights) that are set here.
 */
class FilamentUnlitMaterialLightBindings() {
    companion object {
        /**
         * Parameter arrays in the material are sized for this many lights. Stage lights beyond
         * this count are ignored.
         */
        const val MAX_LIGHTS = 8

        /**
         * Colors are scaled by intensity / this value, e.g. an intensity of 60000 gives a factor
         * of 0.5.
         */
        const val FULLY_LIT_INTENSITY = 120000.0f
    }

    /**
     * Flat per-slot arrays: FLOAT3 parameters use 3 floats per slot and cone angles use 2, so slot
     * i of positions starts at 3 * i.
     */
    private val lightTypes: IntArray
    private val lightPositions: FloatArray
    private val lightDirections: FloatArray
    private val lightColors: FloatArray
    private val lightConeAngles: FloatArray
    private val lightInverseFalloffDistances: FloatArray
    /**
     * Weak references keep subscription from holding instances alive. Cleared entries are purged
     * lazily.
     */
    private val registeredMaterialInstances: ArrayList<WeakReference<MaterialInstance>> = ArrayList()

    init {
        // A type of -1 marks an unused slot.
        lightTypes = IntArray(MAX_LIGHTS) { -1 }
        lightPositions = FloatArray(MAX_LIGHTS * 3) { 0.0f }
        // 0.5774 is about 1/sqrt(3), so the default direction (1, 1, 1) / sqrt(3) has unit length.
        lightDirections = FloatArray(MAX_LIGHTS * 3) { 0.5774f }
        lightColors = FloatArray(MAX_LIGHTS * 3) { 1.0f }
        lightConeAngles = FloatArray(MAX_LIGHTS * 2) { 0.0f }
        // Default falloff distance of 10.
        lightInverseFalloffDistances = FloatArray(MAX_LIGHTS) { 1.0f / 10.0f }
    }

    /**
     * Register a material instance to receive light setting application.
     */
    fun subscribe(materialInstance: MaterialInstance) {
        registeredMaterialInstances.add(WeakReference(materialInstance))
    }

    /**
     * Unregister a material instance from receiving light setting application. If `materialInstance` is non-null,
     * stop applying light setting updates to it. Also cleans out all references to other material instances
     * that have been deallocated.
     */
    fun unsubscribe(materialInstance: MaterialInstance?) {
        // Matches are collected first and removed afterwards, so the list is not modified while it
        // is being iterated.
        val purgeReferences = ArrayList<WeakReference<MaterialInstance>>()
        for (reference in registeredMaterialInstances) {
            var doPurge = false
            if (reference.get() == null) {
                doPurge = true
            } else if (reference.get() == materialInstance) {
                doPurge = true
            }
            if (doPurge) purgeReferences.add(reference)
        }
        registeredMaterialInstances.removeAll(purgeReferences)
    }

    /**
     * Uploads the material setup for the given `lightStage` to all registered material instances,
     * removing references to any material instances that have been deallocated.
     */
    fun setLights(lightStage: LightStage) {
        var doUnsubscribe = false
        // Every slot is rewritten, so lights from a previous, larger stage are reset to -1.
        for (i in 0..<MAX_LIGHTS) {
            val light = if (i >= lightStage.lightsCount) null else lightStage.getLights(i)
            copyLightToParameterArrays(i, light)
        }

        for (weakMaterialInstance: WeakReference<MaterialInstance> in registeredMaterialInstances) {
            // Cleared references are only recorded here. They are purged after the loop, since
            // purging during iteration would modify the list.
            if (doUnsubscribe || weakMaterialInstance.get() == null) {
                doUnsubscribe = true
            }
            weakMaterialInstance.get()?.run {
                applyLights(this)
            }
        }

        if (doUnsubscribe) {
            unsubscribe(null)
        }
    }

    /**
     * Applies the current light parameters to `materialInstance`.
     * This does not record references to `materialInstance`, so applying to the same material
     * multiple times is safe.
     */
    fun applyLights(materialInstance: MaterialInstance) {
        materialInstance.run {
            // The count is in elements (lights), not in floats.
            setParameter("lightTypes", MaterialInstance.IntElement.INT, lightTypes, 0, MAX_LIGHTS)
            setParameter("lightPositions", MaterialInstance.FloatElement.FLOAT3, lightPositions, 0, MAX_LIGHTS)
            setParameter("lightDirections", MaterialInstance.FloatElement.FLOAT3, lightDirections, 0, MAX_LIGHTS)
            setParameter("lightColors", MaterialInstance.FloatElement.FLOAT3, lightColors, 0, MAX_LIGHTS)
            setParameter("lightConeAngles", MaterialInstance.FloatElement.FLOAT2, lightConeAngles, 0, MAX_LIGHTS)
            setParameter(
                "lightInverseFalloffDistances",
                MaterialInstance.FloatElement.FLOAT,
                lightInverseFalloffDistances,
                0,
                MAX_LIGHTS
            )
        }
    }

    // Returns the light type's proto number, or -1 for absent, disabled or non-casting lights.
    private fun encodeLightType(light: Light?): Int {
        // The shader receives the proto enum number, so its type constants must follow the proto
        // numbering.
        if (light == null || !light.enabled || !light.castLight) return -1
        return light.type.number
    }

    // Scales the light intensity relative to FULLY_LIT_INTENSITY.
    private fun getLightScalar(light: Light): Float {
        return light.intensity / FULLY_LIT_INTENSITY
    }

    private fun copyVec3ToParameterArray(
        outputArray: FloatArray,
        paramId: Int,
        inputVec3: Vec3,
        scalar: Float = 1.0f
    ) {
        val arrayIndex = 3 * paramId
        outputArray[arrayIndex] = scalar * inputVec3.x
        outputArray[arrayIndex + 1] = scalar * inputVec3.y
        outputArray[arrayIndex + 2] = scalar * inputVec3.z
    }

    /**
     * Copies the given light into the parameter arrays at slot `paramId`. Absent, disabled or non-casting
     * lights only have their type set to -1.
     */
    private fun copyLightToParameterArrays(paramId: Int, light: Light?) {
        lightTypes[paramId] = encodeLightType(light)
        // For an unused slot the other arrays keep their older values. The type alone marks the
        // slot unused.
        if (lightTypes[paramId] < 0) {
            return
        }

        light!!.run {
            copyVec3ToParameterArray(lightPositions, paramId, light.position)
            copyVec3ToParameterArray(lightDirections, paramId, light.direction)
            copyVec3ToParameterArray(lightColors, paramId, light.color, getLightScalar(light))

            val coneIndex = 2 * paramId
            lightConeAngles[coneIndex] = light.spotSize.minConeAngle
            lightConeAngles[coneIndex + 1] = light.spotSize.maxConeAngle

            // For example, a falloffDistance of 20 gives 0.05. A distance of 0 gives Infinity.
            lightInverseFalloffDistances[paramId] = 1.0f / light.falloffDistance
        }
    }
}
