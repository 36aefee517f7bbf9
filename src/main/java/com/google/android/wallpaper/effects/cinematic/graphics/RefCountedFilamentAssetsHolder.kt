/*
 * Keeps one shared holder of Filament materials and textures loaded from app assets, keyed by
 * asset path so repeated requests for a path reuse one loaded object. Counting happens at two
 * levels: getInstance and releaseInstance count users of the holder, while requestMaterial,
 * requestTexture and releaseAsset count users of each asset. Pair each request with releaseAsset
 * on the returned object, and each getInstance with releaseInstance. When a count reaches zero,
 * the Filament objects are destroyed through the holder's engine. Asking for the holder with a
 * different engine destroys every asset first and builds a fresh holder.
 */
package com.google.android.wallpaper.effects.cinematic.graphics

import android.content.res.AssetManager
import android.util.Log
import com.google.android.filament.Engine
import com.google.android.filament.Material
import com.google.android.filament.Texture
import java.security.InvalidParameterException
import java.util.TreeMap
import kotlin.math.max

/**
 * Helper class that holds all Filament assets for cinemagraph rendering. The class is ref-counted
 * so the holder and its assets stay alive while there are still users that need them.
 */
class RefCountedFilamentAssetsHolder private constructor(
    internal val assetManager: AssetManager,
    internal val engine: Engine
) {
    companion object {
        private val TAG: String = RefCountedFilamentAssetsHolder::class.java.simpleName
        /**
         * Set to null by releaseInstance when its count reaches zero, so the next getInstance
         * builds a new holder.
         */
        var refCountedFilamentAssetsHolder: RefCountedFilamentAssetsHolder? = null

        fun getInstance(
            assetManager: AssetManager,
            engine: Engine
        ): RefCountedFilamentAssetsHolder {
            // A holder bound to another engine is fully released before continuing, so its objects
            // are destroyed through the engine that created them.
            if (refCountedFilamentAssetsHolder != null &&
                refCountedFilamentAssetsHolder!!.engine != engine
            ) {
                Log.w(TAG,
                    "RefCountedFilamentAssetsHolder's existing filament engine is different from " +
                            "current one."
                )
                // If the existing engine doesn't match current one, destroy the assets and
                // recreate it using current engine.
                refCountedFilamentAssetsHolder!!.releaseInstance(/* releaseAllInstances= */ true)
            }
            if (refCountedFilamentAssetsHolder == null) {
                refCountedFilamentAssetsHolder = RefCountedFilamentAssetsHolder(
                    assetManager,
                    engine
                )
            }
            // Counted on every call, including the one that created the holder, so the first
            // caller leaves the count at 1.
            refCountedFilamentAssetsHolder!!.refCount++

            return refCountedFilamentAssetsHolder!!
        }
    }

    var refCount: Int = 0

    private var assets: TreeMap<String, RefCountedFilamentAsset> =
        TreeMap<String, RefCountedFilamentAsset>()

    /**
     * Example: with the default argument, a count of 2 drops to 1 and keeps the assets, while a
     * count of 1 drops to 0 and destroys them all. Passing true ignores the count and destroys at
     * once.
     */
    fun releaseInstance(releaseAllInstances: Boolean = false) {
        refCount = if (releaseAllInstances) {
            0
        } else {
            // Clamped so that extra releases never push the count below zero.
            max(refCount - 1, 0)
        }

        if (refCount == 0) {
            // Destroy filament assets once the reference count reaches 0.
            assets.forEach { (_, refCountFilamentAsset) ->
                refCountFilamentAsset.destroyAsset(engine)
            }
            assets.clear()
            // Clears the shared reference only if it still points at this holder, so releasing an
            // older holder never drops a newer one.
            if (this == refCountedFilamentAssetsHolder) {
                refCountedFilamentAssetsHolder = null
            }
        }
    }

    /**
     * Each call raises the asset's own count, so every returned object needs its own releaseAsset
     * call.
     */
    fun requestMaterial(assetPath: String): Material {
        return requestAsset(
            assetPath,
            FilamentAssetType.MATERIAL
        ).retrieveAsset() as Material
    }

    fun requestTexture(assetPath: String): Texture {
        return requestAsset(
            assetPath,
            FilamentAssetType.TEXTURE
        ).retrieveAsset() as Texture
    }

    /**
     * Finds the entry whose stored object equals the given one and lowers its count. The entry
     * leaves the map only once destroyed. Returns true if destroyed and throws if no entry holds
     * the object.
     */
    fun releaseAsset(asset: Any): Boolean {
        assets.forEach { (assetPath, refCountedAsset) ->
            if (refCountedAsset.equalsTo(asset)) {
                val isDestroyed = refCountedAsset.releaseAsset(engine)
                if (isDestroyed) {
                    assets.remove(assetPath)
                }
                // Returning right after the removal stops the iteration once the map has changed.
                return isDestroyed
            }
        }

        throw InvalidParameterException("Asset is not included in the assets holder.")
    }

    fun newFilamentAsset(assetPath: String,
                         assetType: FilamentAssetType): RefCountedFilamentAsset {
        return RefCountedFilamentAsset(
            assetPath,
            assetType
        )
    }

    private fun requestAsset(
        assetPath: String,
        assetType: FilamentAssetType
    ): RefCountedFilamentAsset {
        // Reuses a stored entry only when both path and type match; the caller then raises its
        // count through retrieveAsset.
        if (assets.containsKey(assetPath)
            && assets.getValue(assetPath).type == assetType
        ) {
            return assets.getValue(assetPath)
        }
        // If the same assets path has different reference type stored, destroy the previous one
        // storing assets's type might not be same as the return type/requested type.
        if (assets.containsKey(assetPath)
            && assets.getValue(assetPath).type != assetType) {
            Log.w(TAG,
                "Asset with type ${assets.get(assetPath)?.type?.name} already existed; " +
                        "destroying previous asset and adding new one with type " +
                        assetType.name
            )
            // The old entry is destroyed whatever its count, then overwritten below.
            assets.get(assetPath)?.destroyAsset(engine)
        }
        val requestedAsset = newFilamentAsset(assetPath,
            assetType)
        assets[assetPath] = requestedAsset

        return requestedAsset
    }

    inner class RefCountedFilamentAsset(
        var assetPath: String,
        var type: FilamentAssetType
    ) {
        /**
         * Loaded eagerly, so building an entry through newFilamentAsset already creates the
         * Filament object.
         */
        var asset: Any = loadAsset(type)
        private var refCount: Int = 0

        fun retrieveAsset(): Any {
            refCount++
            return asset
        }

        /**
         * Returns true when this call brought the count to zero; for example, after two
         * retrieveAsset calls, the second release returns true.
         */
        fun releaseAsset(engine: Engine): Boolean {
            refCount = max(refCount - 1, 0)
            if (refCount == 0) {
                destroyAsset(engine)
            }
            return refCount == 0
        }

        fun equalsTo(asset: Any): Boolean {
            return this.asset == asset
        }

        fun destroyAsset(engine: Engine) {
            when (type) {
                FilamentAssetType.MATERIAL -> engine.destroyMaterial(asset as Material)
                FilamentAssetType.TEXTURE -> engine.destroyTexture(asset as Texture)
            }

            refCount = 0
        }

        /**
         * assetPath is a constructor property, so it is already set when this runs during
         * initialization of the asset field.
         */
        private fun loadAsset(type: FilamentAssetType): Any {
            return when (type) {
                FilamentAssetType.MATERIAL ->
                    GraphicsUtils.loadMaterial(engine,
                        assetManager,
                        assetPath
                    )
                FilamentAssetType.TEXTURE ->
                    GraphicsUtils.loadTextureFromBitmapAsset(engine,
                        assetManager,
                        assetPath
                    )
            }
        }
    }

    enum class FilamentAssetType {
        MATERIAL,
        TEXTURE,
    }
}
