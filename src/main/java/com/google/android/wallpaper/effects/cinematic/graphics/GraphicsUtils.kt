package com.google.android.wallpaper.effects.cinematic.graphics

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.SizeF
import com.google.android.filament.Engine
import com.google.android.filament.EntityManager
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderableManager
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.google.android.filament.android.TextureHelper
import com.google.android.torus.filament.geometry.Geometry
import com.google.android.torus.utils.extensions.readAsset
import com.google.android.wallpaper.effects.cinematic.protos.CinematicImage
import com.google.android.wallpaper.effects.cinematic.protos.ImageFormat
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.tan

/** Graphics primitives enclosing common functionalities. */
object GraphicsUtils {
  /**
   * Creates an entity used to draw a fullscreen triangle.
   * @param engine Reference to the Filament graphics engine.
   * @param materialInstance MaterialInstance of a fullscreen triangle drawable.
   * @return Pointer to the entity that can be used to draw the triangle.
   */
  fun buildRenderableTriangle(engine: Engine, materialInstance: MaterialInstance): Int {
    // The returned Int is this entity handle. build attaches the renderable component to it.
    val entity = EntityManager.get().create()
    val quadGeometry = Geometry.Factory.generateFullscreenTriangle(engine = engine)
    // One primitive slot, so the geometry and the material both fill index 0. Filament culls the
    // renderable against the bounding box.
    RenderableManager.Builder(/* count= */ 1)
        .boundingBox(quadGeometry.boundingBox)
        .geometry(
            /* index= */ 0,
            RenderableManager.PrimitiveType.TRIANGLES,
            quadGeometry.vertices,
            quadGeometry.indices,
            /* offset= */ 0,
            /* count= */ quadGeometry.indices.indexCount)
        .material(/* index= */ 0, materialInstance)
        .build(engine, entity)

    return entity
  }

  /**
   * Loads a filament material from a material asset.
   * @param engine Reference to the Filament graphics engine.
   * @param assetPath Path to the material packaged in app bundle.
   * @return Material filament instance defined in the material asset path.
   */
  fun loadMaterial(engine: Engine, assetManager: AssetManager, assetPath: String): Material {
    // payload reads buffer.remaining() bytes starting at the buffer's current position.
    val buffer = assetManager.readAsset(assetFileLocation = assetPath)
    return Material.Builder()
        .payload(buffer, buffer.remaining())
        .build(engine)
  }

  /**
   * Loads a filament texture from a bitmap file.
   * @param engine Reference to the Filament graphics engine.
   * @param assetPath Path to the texture packaged in app bundle.
   * @return Texture filament instance defined in the asset path.
   */
  fun loadTextureFromBitmapAsset(
      engine: Engine,
      assetManager: AssetManager,
      assetPath: String,
  ): Texture {
    // use closes the stream even if decoding or the texture upload throws.
    return assetManager.open(assetPath).use { inputStream ->
      val bitmap = BitmapFactory.decodeStream(inputStream)
      loadTextureFromBitmap(
          engine = engine,
          bitmap,
      )
    }
  }
  /**
   * @param minFilter Downsampling filter applied to the texture.
   * @param magFilter Upsampling filter applied to the texture.
   * @param wrapModeS S axis wrap mode to the texture.
   * @param wrapModeT T axis wrap mode to the texture.
   * @return Returns a TextureSampler configured with the provided parameters.
   */
  fun getTextureSampler(
      minFilter: TextureSampler.MinFilter = TextureSampler.MinFilter.LINEAR,
      magFilter: TextureSampler.MagFilter = TextureSampler.MagFilter.LINEAR,
      wrapModeS: TextureSampler.WrapMode = TextureSampler.WrapMode.CLAMP_TO_EDGE,
      wrapModeT: TextureSampler.WrapMode = TextureSampler.WrapMode.CLAMP_TO_EDGE,
  ): TextureSampler {
    // These defaults match the sampler that fromTexturedMesh builds when none is passed.
    return TextureSampler().apply {
      this.minFilter = minFilter
      this.magFilter = magFilter
      this.wrapModeS = wrapModeS
      this.wrapModeT = wrapModeT
    }
  }

  /**
   * @param image Cinematic image used to generate the Filament texture.
   * @param engine Host graphic engine.
   * @return A filament texture.
   */
  fun textureFromCinematicImage(image: CinematicImage, engine: Engine): Texture {
    // For each ImageFormat, the internal format, pixel format and pixel type must agree. For
    // example, UINT8 uploads R_INTEGER/UBYTE into R8UI, and FLOAT uploads R/FLOAT into R32F.
    val internalFormat: Texture.InternalFormat = textureInternalFormatFromImageFormat(image.format)

    val texture: Texture =
        Texture.Builder()
            .width(image.size.width)
            .height(image.size.height)
            .sampler(Texture.Sampler.SAMPLER_2D)
            .format(internalFormat)
            .build(engine)

    val buffer: ByteBuffer =
        ByteBuffer.wrap(image.data.toByteArray()).order(ByteOrder.nativeOrder())
    val textureFormat: Texture.Format = textureFormatFromImageFormat(image.format)
    val textureType: Texture.Type = textureTypeFromImageFormat(image.format)
    val pixelBuffer: Texture.PixelBufferDescriptor =
        Texture.PixelBufferDescriptor(buffer, textureFormat, textureType)
    // Only mip level 0 is filled.
    texture.setImage(engine, 0, pixelBuffer)
    return texture
  }

  /**
   * Calculates the size of a frustum at a given distance.
   * @param verticalFovDegrees Frustum's field of view.
   * @param distance Distance from the camera at which to calculate the frustum size.
   * @param frustumAspectRatio The aspect ratio of the frustum.
   * @return The size of the frustum.
   */
  fun frustumSizeAtADistance(verticalFovDegrees: Float, distance: Float, frustumAspectRatio: Float): SizeF {
    // fov is in degrees and is converted to radians here. For example, fov 90 at depth 1 gives
    // height 2, and aspect 0.5 then gives width 1.
    val height = 2.0f * distance * tan(verticalFovDegrees * 0.5f * (PI / 180f).toFloat())
    val width = frustumAspectRatio * height
    return SizeF(/* width= */ width, /* height= */ height)
  }

  /**
   * Given a target aspect ratio for a content aspect ratio, calculates a new value for the field of view
   * that ensure the contained content is visible on screen when stretched for the new aspect ratio.
   * @param targetSurfaceAspectRatio The target aspect ratio.
   * @param contentAspectRatio The aspect ratio of the content.
   * @param fov The current vertical field of view.
   * @return A new field of view value.
   */
  fun calculateVerticalFovForContainedFrustum(
      targetSurfaceAspectRatio: Float,
      contentAspectRatio: Float,
      fov: Float
  ): Float {
    // When the target is not wider than the content, the input fov is returned as is.
    if (targetSurfaceAspectRatio <= contentAspectRatio) {
      return fov
    }
    val frustum =
        frustumSizeAtADistance(
            verticalFovDegrees = fov, distance = 1.0f, frustumAspectRatio = contentAspectRatio)
    // The content's width at depth 1 becomes the new height times the target aspect. For example,
    // fov 90, content aspect 1 and target 2 give width 2, so half height 0.5 and a result of about
    // 53.13.
    val aspectChangeHalf = frustum.width / targetSurfaceAspectRatio * 0.5
    // 57.29577951308232 is 180/π, converting the atan result from radians to degrees.
    val verticalFov = 2.0 * atan(aspectChangeHalf) * 57.29577951308232
    return verticalFov.toFloat()
  }

  /**
   * Get the opposite angle for a right angle triangle.
   * @param adjacent Adjacent side length of the angle.
   * @param opposite Opposite side length of the angle.
   * @return The opposite angle.
   */
  fun getOppositeAngleForOrthogonalTriangle(adjacent: Float, opposite: Float): Float {
    // The result is converted to degrees by 180/π.
    return 57.29578f * atan(opposite / adjacent)
  }

  private fun textureInternalFormatFromImageFormat(imageFormat: ImageFormat): Texture.InternalFormat {
    // These whens are exhaustive, so adding an ImageFormat value will not compile until it is
    // mapped in all three functions.
    return when (imageFormat) {
      ImageFormat.RGBA_8888 -> Texture.InternalFormat.RGBA8
      ImageFormat.RGB_888 -> Texture.InternalFormat.RGB8
      ImageFormat.FLOAT -> Texture.InternalFormat.R32F
      ImageFormat.HALF -> Texture.InternalFormat.R16F
      ImageFormat.UINT8 -> Texture.InternalFormat.R8UI
    }
  }

  private fun textureFormatFromImageFormat(imageFormat: ImageFormat): Texture.Format {
    return when (imageFormat) {
      ImageFormat.RGBA_8888 -> Texture.Format.RGBA
      ImageFormat.RGB_888 -> Texture.Format.RGB
      ImageFormat.FLOAT -> Texture.Format.R
      ImageFormat.HALF -> Texture.Format.R
      ImageFormat.UINT8 -> Texture.Format.R_INTEGER
    }
  }

  private fun textureTypeFromImageFormat(
      imageFormat: ImageFormat,
  ): Texture.Type {
    return when (imageFormat) {
      ImageFormat.RGBA_8888 -> Texture.Type.UBYTE
      ImageFormat.RGB_888 -> Texture.Type.UBYTE
      ImageFormat.FLOAT -> Texture.Type.FLOAT
      ImageFormat.HALF -> Texture.Type.HALF
      ImageFormat.UINT8 -> Texture.Type.UBYTE
    }
  }

  /**
   * Loads a filament texture from an Android compatible bitmap.
   * @param engine Reference to the Filament graphics engine.
   * @param bitmap Instance of the compatible bitmap to load.
   * @return Texture filament instance defined from the bitmap.
   */
  private fun loadTextureFromBitmap(engine: Engine, bitmap: Bitmap): Texture {
    // The internal format is always RGBA8, whatever the bitmap's own config; only level 0 is set.
    val texture =
        Texture.Builder()
            .width(bitmap.width)
            .height(bitmap.height)
            .sampler(Texture.Sampler.SAMPLER_2D)
            .format(Texture.InternalFormat.RGBA8)
            .build(engine)

    // Push bitmap data over to our filament Texture object.
    TextureHelper.setBitmap(engine, texture, 0, bitmap)
    return texture
  }
}
