/*
 * Turns loaded CinematicAssets into engine-backed ManagedCinematicAssets registered with the
 * controller as a ref-counted asset, or yields null with a warning when the Filament engine is no
 * longer valid.
 */
package com.google.android.wallpaper.effects.cinematic.assets

import android.util.Log
import com.google.android.filament.Engine
import com.google.android.wallpaper.effects.cinematic.protos.CinematicAssets
import com.google.common.base.Function

/**
 * Function that consumes [CinematicAssets], constructs all the needed Cinematic Filament internal
 * objects controllable through a [ManagedCinematicAssets].
 */
private class CinematicEngineAssetsFunction(
  private val engine: Engine,
  private val controller: CinematicWallpaperAssetsController,
  private val extendBackgroundTexture: Boolean,
) : Function<CinematicAssets, ManagedCinematicAssets?> {

  override fun apply(assets: CinematicAssets): ManagedCinematicAssets? {
    // The engine is checked at apply time, because it may have become invalid while the assets
    // were loading.
    return if (!engine.isValid) {
      Log.w(CinematicWallpaperAssetsController.TAG, "Assets were loaded but Filament engine is no longer valid.")
      // On null, nothing is built or registered with the controller.
      null
    } else {
      // Hand the newly built assets to the controller as a ref-counted asset.
      controller.createNewRefCountedAsset(
        ManagedCinematicAssets.fromCinematicAssets(
          assets,
          engine,
          extendBackgroundTexture,
        ),
        engine,
      )
    }
  }
}
