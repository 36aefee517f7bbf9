package com.google.android.wallpaper.effects.cinematic.assets

import android.app.WallpaperColors
import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import com.google.android.filament.Engine
import com.google.android.wallpaper.effects.cinematic.protos.CinematicAssets
import com.google.android.wallpaper.effects.utils.EngineDisplay
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.io.PrintWriter
import java.util.TreeMap
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Controls a [ManagedCinematicAssets] and manages their cache. That means that the same assets
 * might be used by several scenes but only loaded once in memory.
 *
 * This class keeps track of the loaded assets by their ID, ensuring we only load the assets once.
 *
 * This class is **not** thread-safe and it should only be accessed by the main thread.
 */
class CinematicWallpaperAssetsController(
    private val cinematicAssetsFileManager: CinematicAssetsFileManager,
    private val mainExecutor: Executor,
) {

    /** Holds a map of the loaded assets. */
    private val assets = TreeMap<Int, RefCountedManagedCinematicAssets>()

    /**
     * Every non-null asset returned adds one reference, so each success needs a matching
     * releaseLoadedAsset. Null means no ID, an invalid engine, a timeout or a cancellation; a
     * known ID with no readable file throws instead.
     */
    fun getCinematicEngineAssets(
        context: Context,
        engine: Engine,
        isPreview: Boolean,
        display: EngineDisplay,
        loadSynchronously: Boolean,
        extendBackgroundTexture: Boolean,
    ): ListenableFuture<ManagedCinematicAssets?>? {

        // With no ID, this package's home and lock wallpapers are cleared before null is returned.
        val engineAssetsId =
            getCinematicEngineAssetsId(context, isPreview, display) ?: return null

        // Try to load the assets from memory.
        var loadedAsset = retrieveLoadedAsset(engineAssetsId)
        // A cache hit also adds a reference to the shared entry.
        if (loadedAsset != null) {
            return Futures.immediateFuture(loadedAsset)
        }

        // This uses the same preview/persistent priority as the ID lookup, so the loaded file
        // matches engineAssetsId.
        val assetLoadingFuture = getCinematicEngineAssetsFromFile(isPreview, display)

        if (assetLoadingFuture == null) {
            throw IllegalStateException(
                "It was not possible to load the assets for the current ${if (isPreview) "preview" else "set"} engine. They " +
                    "might not exists in the package file directory or the saved preferences are incorrect.\n" +
                    getCinematicAssetsInformation()
            )
        }

        // Synchronous loading
        if (loadSynchronously) {
            // This blocks the calling thread for up to 4 seconds. An ExecutionException is not
            // caught and reaches the caller.
            try {
                // Wait until the future returns the model to get the fully loaded version of it.
                val assets =
                    assetLoadingFuture.get(
                        /* timeout = */ 4,
                        TimeUnit.SECONDS,
                    )

                // Check if after loading engine, the engine is still valid.
                if (!engine.isValid) {
                    // The decoded assets are dropped here and nothing is cached.
                    Log.w(TAG, "Assets were loaded but Filament engine is no longer valid.")
                    return null
                }

                // Loads the current asset to memory.
                loadedAsset =
                    createNewRefCountedAsset(
                        ManagedCinematicAssets.fromCinematicAssets(
                            assets,
                            engine,
                            extendBackground = extendBackgroundTexture,
                        ),
                        engine,
                    )
            } catch (e: TimeoutException) {
                Log.w(TAG, "Timeout while trying to load the current asset.")
                return null
            } catch (e: CancellationException) {
                Log.w(TAG, "Current asset loading was cancelled.")
                return null
            }

            return Futures.immediateFuture(loadedAsset)
        }

        // Asynchronous loading
        return Futures.transform(
            assetLoadingFuture,
            { assets: CinematicAssets? ->
                // Check if after loading engine, the engine is still valid.
                if (!engine.isValid) {
                    // This runs on mainExecutor, so the cache map is only changed on the main
                    // thread. A null load result throws at assets!! and fails the returned future.
                    Log.w(TAG, "Assets were loaded but Filament engine is no longer valid.")
                    return@transform null
                }
                // Loads the current asset to memory.
                return@transform createNewRefCountedAsset(
                    ManagedCinematicAssets.fromCinematicAssets(
                        assets!!,
                        engine,
                        extendBackground = extendBackgroundTexture,
                    ),
                    engine,
                )
            },
            mainExecutor,
        )
    }

    fun getEngineOriginalImage(context: Context, activeProtoId: Int): ListenableFuture<Bitmap?> =
        cinematicAssetsFileManager.getPersistentOriginalImage(context, activeProtoId)

    /** Releases a loaded asset. Returns true if the asset was released. */
    fun releaseLoadedAsset(assetsId: Int, engine: Engine): Boolean {
        val releasedAsset = assets[assetsId]
        if (releasedAsset != null) {
            // This drops one reference. The entry leaves the map only when no references remain,
            // and an unknown ID returns false.
            val released = releasedAsset.releaseAsset(engine)
            if (released) {
                assets.remove(assetsId)
            }
            return released
        }
        return false
    }

    /** Releases all the loaded wallpaper assets. */
    fun releaseAllAssets(engine: Engine) {
        // Remove all cached items with no usages.
        // If the caches are needed by the restored instance, they will be loaded again.
        val removedAssetsIds = ArrayList<Int>()
        // Each entry loses a single reference, so entries still held elsewhere stay cached.
        assets.forEach { (id, asset) ->
            if (asset.releaseAsset(engine)) {
                removedAssetsIds.add(id)
            }
        }
        // Removal happens after iteration because removing from the TreeMap during forEach would
        // fail.
        removedAssetsIds.forEach { assets.remove(it) }
    }

    /**
     * A missing ID may clear this package's wallpapers as a side effect.
     */
    fun getEngineWallpaperColors(
        context: Context,
        isPreview: Boolean,
        display: EngineDisplay,
    ): WallpaperColors =
        cinematicAssetsFileManager.getWallpaperColors(
            getCinematicEngineAssetsId(context, isPreview, display)
        )

    /**
     * This does nothing when there are no preview assets to transfer.
     */
    fun makeCacheAssetsPersistent(display: EngineDisplay) {
        if (hasPreviewAssets()) {
            cinematicAssetsFileManager.transferCacheAssetsToPersistentStorage(display)
        }
    }

    fun hasPreviewAssets(): Boolean = cinematicAssetsFileManager.hasPreviewAssets()

    fun hasActivePersistentAssets(display: EngineDisplay): Boolean =
        cinematicAssetsFileManager.hasActivePersistentAssets(display)

    /**
     * This is false when the display has no active persistent ID.
     */
    fun isActivePersistentAsset(assetsId: Int, display: EngineDisplay) =
        cinematicAssetsFileManager.getActivePersistentAssetsId(display)?.let { it == assetsId }
            ?: false

    fun dump(pw: PrintWriter) {
        pw.println(getCinematicAssetsInformation())
    }

    /**
     * Preview prefers the preview cache and then persistent assets; the set engine uses the
     * reverse order. The result is null when neither exists.
     */
    fun getCinematicEngineAssetsFromFile(
        isPreview: Boolean,
        display: EngineDisplay,
    ): ListenableFuture<CinematicAssets>? {

        if (isPreview) {
            if (hasPreviewAssets()) {
                // Display preview if we have cached assets which indicates the client side wants to
                // know the wallpaper's preview if it were to be set
                return cinematicAssetsFileManager.getPreviewAssets()
            }

            // Otherwise, display the active version since we don't have pending preview content.
            if (hasActivePersistentAssets(display)) {
                return cinematicAssetsFileManager.getPersistentAssets(display)
            }
        } else {
            if (hasActivePersistentAssets(display)) {
                return cinematicAssetsFileManager.getPersistentAssets(display)
            }

            // Otherwise display the pending preview.
            if (hasPreviewAssets()) {
                return cinematicAssetsFileManager.getPreviewAssets()
            }
        }
        return null
    }

    /**
     * Loads an asset and adds it to the cache. If the asset is already loaded, it will log a warning
     * and return the previously loaded asset, but it will not be overridden.
     */
    fun createNewRefCountedAsset(
        newLoadedAsset: ManagedCinematicAssets,
        engine: Engine,
    ): ManagedCinematicAssets? {
        // An existing entry is kept and the new asset is destroyed, not stored, but the caller
        // still gets a reference to the cached one.
        if (!assets.containsKey(newLoadedAsset.assetsId)) {
            assets[newLoadedAsset.assetsId] = RefCountedManagedCinematicAssets(newLoadedAsset)
        } else {
            Log.w(
                TAG,
                "New loaded asset ${newLoadedAsset.assetsId} was already loaded. We are not overriding it.",
            )
            newLoadedAsset.texturedGeometries.forEach { it.destroy(engine) }
        }

        // Every call adds one reference, including the first one right after the entry is created.
        return assets[newLoadedAsset.assetsId]!!.retrieveCinematicAssets()
    }

    /**
     * This order must stay in step with getCinematicEngineAssetsFromFile, or the ID and the loaded
     * file can differ.
     */
    private fun getCinematicEngineAssetsId(
        context: Context,
        isPreview: Boolean,
        display: EngineDisplay,
    ): Int? {
        val assetsId: Int?
        if (isPreview) {
            assetsId =
                when {
                    hasPreviewAssets() -> cinematicAssetsFileManager.getPreviewAssetsId()
                    hasActivePersistentAssets(display) ->
                        cinematicAssetsFileManager.getActivePersistentAssetsId(display)
                    else -> null
                }
        } else {
            assetsId =
                when {
                    hasActivePersistentAssets(display) ->
                        cinematicAssetsFileManager.getActivePersistentAssetsId(display)
                    hasPreviewAssets() -> cinematicAssetsFileManager.getPreviewAssetsId()
                    else -> null
                }
        }

        if (assetsId == null) {
            return tryClearWallpaper(context)
        }

        return assetsId
    }

    /**
     * Only wallpapers whose package is this app are cleared, and home and lock are checked
     * separately. It always returns null, so it can serve as the missing-ID result.
     */
    fun tryClearWallpaper(context: Context): Int? {
        val wallpaperManager = WallpaperManager.getInstance(context)

        val homeWallpaper: WallpaperInfo? = wallpaperManager.getWallpaperInfo(WallpaperManager.FLAG_SYSTEM)
        if (homeWallpaper != null && TextUtils.equals(homeWallpaper.packageName, context.packageName)) {
            wallpaperManager.clear(WallpaperManager.FLAG_SYSTEM)
        }

        val lockWallpaper: WallpaperInfo? = wallpaperManager.getWallpaperInfo(WallpaperManager.FLAG_LOCK)
        if (lockWallpaper != null && TextUtils.equals(lockWallpaper.packageName, context.packageName)) {
            wallpaperManager.clear(WallpaperManager.FLAG_LOCK)
        }

        Log.w(TAG, "Cinematic Assets IDs are not set for active engine.")
        return null
    }

    private fun retrieveLoadedAsset(assetsId: Int): ManagedCinematicAssets? =
        assets[assetsId]?.retrieveCinematicAssets()

    private fun getCinematicAssetsInformation(): String =
        cinematicAssetsFileManager.getCinematicAssetsInformation()

    /** Holds a [ManagedCinematicAssets] and destroys it when it is no longer opened. */
    class RefCountedManagedCinematicAssets(private val asset: ManagedCinematicAssets) {
        // The count starts at 0 because the creator takes the first reference through
        // retrieveCinematicAssets.
        private var refCount = 0

        fun retrieveCinematicAssets(): ManagedCinematicAssets {
            refCount++

            return asset
        }

        fun releaseAsset(engine: Engine): Boolean {
            // The count is clamped so extra releases never make it negative.
            refCount = kotlin.math.max(refCount - 1, 0)
            destroyAssetIfNeeded(engine)
            // This is true whenever no references remain, even if the count was already zero.
            return refCount == 0
        }

        private fun destroyAssetIfNeeded(engine: Engine) {
            if (refCount == 0) {
                Log.i(TAG, "Releasing geometry and texture for asset with ID ${asset.assetsId}")
                // Destroy mesh and all its subcomponents.
                for (texturedGeometry in asset.texturedGeometries) {
                    texturedGeometry.destroy(engine)
                }
            }
        }
    }

    companion object {
        internal val TAG = CinematicWallpaperAssetsController::class.java.simpleName
    }
}
