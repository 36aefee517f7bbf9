package com.google.android.wallpaper.effects.cinematic.graphics

import com.google.android.filament.Engine
import com.google.android.filament.Material
import com.google.android.filament.Texture
import com.google.android.wallpaper.effects.cinematic.graphics.RefCountedFilamentAssetsHolder.FilamentAssetType
import kotlin.math.max

/**
 * A class with a reference-counted Filament asset. This can be of different type, which is
 * identified by the type enum.
 */
class RefCountedFilamentAsset(
  private val holder: RefCountedFilamentAssetsHolder,
  var assetPath: String,
  var type: FilamentAssetType
) {
  /**
   * Starts at 0 even though the asset is already loaded; the first retrieveAsset makes it 1.
   */
  private var refCount = 0

  /**
   * Loaded eagerly at construction, using the holder's engine and asset manager.
   */
  var asset: Any = loadAsset(type)

  /**
   * Increases ref count and returns the asset.
   *
   * @return the asset
   */
  fun retrieveAsset(): Any {
    refCount++
    return asset
  }

  /**
   * Decreases ref count, and if asset is no longer used, destroys it.
   *
   * @param engine the engine
   *
   * @return true if asset is destroyed
   */
  fun releaseAsset(engine: Engine): Boolean {
    // Clamped so unmatched releases never drive the count below zero.
    refCount = max(0, refCount - 1)

    if (refCount == 0) {
      destroyAsset(engine)
    }

    // True whenever the count is zero after this call, meaning the asset was destroyed here.
    return refCount == 0
  }

  /**
   * @param asset the asset to compare against
   *
   * @return true if asset is equals to the given asset.
   */
  fun equalsTo(asset: Any): Boolean {
    return this.asset == asset
  }

  /**
   * Destroys the asset whatever the count, then resets it; the asset field still refers to the
   * destroyed object.
   */
  fun destroyAsset(engine: Engine) {
    // The cast relies on type still matching the class loaded at construction; changing type
    // afterwards makes the cast throw.
    when (type) {
      FilamentAssetType.MATERIAL -> engine.destroyMaterial(this.asset as Material)
      FilamentAssetType.TEXTURE -> engine.destroyTexture(this.asset as Texture)
    }

    refCount = 0
  }

  private fun loadAsset(type: FilamentAssetType): Any {
    return when (type) {
      FilamentAssetType.MATERIAL -> {
        GraphicsUtils.loadMaterial(holder.engine, holder.assetManager, assetPath)
      }

      FilamentAssetType.TEXTURE -> {
        GraphicsUtils.loadTextureFromBitmapAsset(holder.engine, holder.assetManager, assetPath)
      }
    }
  }
}
