/*
 * Turns a CinematicAssets proto into Filament resources created on the given Engine. Each textured
 * mesh becomes one FilamentTexturedGeometry, and each camera attribute entry becomes one
 * DynamicCameraAnimation. When extendBackground is set, a flat background geometry built from the
 * first mesh's texture is inserted at index 0, so it sits before the asset's own geometries. The
 * disparity and mask textures are made only when the proto has them and the caller's flag asks for
 * them; otherwise they stay null.
 */
package com.google.android.wallpaper.effects.cinematic.assets

import com.google.android.filament.Engine
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.google.android.wallpaper.effects.cinematic.graphics.DynamicCameraAnimation
import com.google.android.wallpaper.effects.cinematic.graphics.FilamentTexturedGeometry
import com.google.android.wallpaper.effects.cinematic.graphics.GraphicsUtils
import com.google.android.wallpaper.effects.cinematic.protos.CinematicAssets
import com.google.android.wallpaper.effects.cinematic.protos.CinematicAssetsStatus

import java.util.Objects

/**
 * A representation of cinematic assets with managed Filament resources.
 */
data class ManagedCinematicAssets(
  val assetsId: Int,
  val texturedGeometries: List<FilamentTexturedGeometry>,
  val cameraAnimations: List<DynamicCameraAnimation>,
  private val status: CinematicAssetsStatus,
  private val disparity: Texture?,
  private val segmentationMask: Texture?
) {
  companion object {
    /**
     * Creates {@link ManagedCinematicAssets} with the given {@code assets} and the given {@code
     * engine}.
     *
     * @param assets cinematic assets.
     * @param engine The {@code engine} instance manage the resources.
     */
    fun fromCinematicAssets(
      assets: CinematicAssets,
      engine: Engine,
      extendBackground: Boolean,
      useDisparity: Boolean = false,
      useMask: Boolean = false
    ): ManagedCinematicAssets {
      val texturedGeometries: MutableList<FilamentTexturedGeometry> =
        assets.texturedMeshesList
          .mapTo(ArrayList()) { texturedMesh ->
            FilamentTexturedGeometry.fromTexturedMesh(texturedMesh, engine)
          }

      // first() throws NoSuchElementException when the proto has no textured meshes, so extending
      // the background needs at least one mesh.
      if (extendBackground) {
        val firstTexturedGeometry = texturedGeometries.first()
        val firstTexture = assets.texturedMeshesList.first().texture
        // Shares the first geometry's texture, flagged as a duplicate, and uses a mirrored-repeat
        // sampler so any coordinates outside the texture's range sample mirrored pixels.
        texturedGeometries.add(
          0,
          FilamentTexturedGeometry.fromTexturedMesh(
            FallbackCinematicAssetsUtils.createFlatExtendedTexturedMeshInBackground(
              firstTexture,
              1.2f
            ),
            engine,
            firstTexturedGeometry.texture,
            TextureSampler(
              TextureSampler.MinFilter.LINEAR,
              TextureSampler.MagFilter.LINEAR,
              TextureSampler.WrapMode.MIRRORED_REPEAT,
              ),
            /* isDuplicateTexture= */ true
          )
        )
      }

      val cameraAnimations: List<DynamicCameraAnimation> =
        assets.cameraAnimationList
          .map { cameraAttributes -> DynamicCameraAnimation.fromCameraAttributes(cameraAttributes) }

      var disparity: Texture? = null
      // Both conditions are needed: with useDisparity false, present disparity data is ignored.
      if (assets.hasDisparity() && useDisparity) {
        disparity = GraphicsUtils.textureFromCinematicImage(assets.disparity, engine)
      }

      var segmentationMask: Texture? = null
      if (assets.hasMask() && useMask) {
        segmentationMask = GraphicsUtils.textureFromCinematicImage(assets.mask, engine)
      }

      // requireNonNull throws NullPointerException if status is null, instead of storing a null.
      return ManagedCinematicAssets(
        assets.assetsId,
        texturedGeometries,
        cameraAnimations,
        Objects.requireNonNull(assets.status),
        disparity,
        segmentationMask
      )
    }
  }
}
