/*
 * Turns a wallpaper-effects CinematicEffectResponse plus the original image into a CinematicAssets
 * protobuf. fromCinematicResponse fills one builder in stages. First it decodes an optional info
 * texture, which carries flag-selected disparity, mask and camera paths in its raw pixel bytes.
 * Then it either copies camera animations and meshes from the response or builds fallback assets
 * with static cameras. Finally, in the non-fallback path, it rewrites the last mesh's texture from
 * the original image. Protobuf messages are immutable, so every later change rebuilds the whole
 * message.
 */
package com.google.android.wallpaper.effects.cinematic.assets

import android.app.wallpapereffectsgeneration.CinematicEffectResponse
import android.app.wallpapereffectsgeneration.TexturedMesh
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.util.Log
import android.util.Size
import com.google.android.torus.utils.extensions.aspectRatio
import com.google.android.wallpaper.effects.cinematic.protos.CameraAnimation
import com.google.android.wallpaper.effects.cinematic.protos.CameraAttributes
import com.google.android.wallpaper.effects.cinematic.protos.CinematicAssets
import com.google.android.wallpaper.effects.cinematic.protos.CinematicAssetsStatus
import com.google.android.wallpaper.effects.cinematic.protos.CinematicImage
import com.google.android.wallpaper.effects.cinematic.protos.ImageContentType
import com.google.android.wallpaper.effects.cinematic.protos.ImageFormat
import com.google.android.wallpaper.effects.cinematic.protos.ImageSize
import com.google.android.wallpaper.effects.utils.BitmapUtils
import com.google.protobuf.ByteString
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Transforms a [CinematicEffectResponse] to a [CinematicAssets]. */
object CinematicAssetsParser {
  /**
   * Log tag shared by every error message in this object.
   */
  private val TAG = CinematicAssetsParser::class.java.simpleName

  /**
   * Converts a [CinematicEffectResponse] and a bitmap (original image) to a [CinematicAssets].
   *
   * @param response The response to the cinematic effect (includes cinematic data).
   * @param originalImageBitmap The original image in [Bitmap] format.
   * @param outputSizePixel The output size in pixels.
   * @param cinematicAspectRatios The supported aspect ratios.
   */
  fun fromCinematicResponse(
    response: CinematicEffectResponse,
    originalImageBitmap: Bitmap,
    outputSizePixel: Size,
    cinematicAspectRatios: List<Size>,
    assetsId: Int,
    enableFallbackCinematicAssets: Boolean
  ): CinematicAssets {

    // Helper methods add animations, meshes, disparity and mask to this builder; status and id are
    // set only after they return.
    val builder = CinematicAssets.newBuilder()
    builder.wallpaperImageSize =
      ImageSize.newBuilder()
        .setWidth(outputSizePixel.width)
        .setHeight(outputSizePixel.height)
        .build()
    builder.imageContentType = ImageContentType.forNumber(response.imageContentType)

    val texturedMeshes = response.texturedMeshes
    // Only the first mesh is decoded as an info texture, but createCinematicAssets later drops
    // every mesh that lacks vertices and indices.
    val encodedInfoInTexture =
      if (texturedMeshes.isNotEmpty() && hasEncodedInfoInTexture(texturedMeshes[0])) {
        texturedMeshes[0]
      } else {
        null
      }

    // The first byte of the encoded texture flags which of disparity, mask and camera paths follow.
    val cameraPaths: List<CameraAnimation>? =
      if (encodedInfoInTexture != null) {
        // The bitmap's bytes are copied raw and read back as little-endian ints and floats. The
        // rewind is required because copyPixelsToBuffer leaves the position at the end of the
        // written data.
        val byteBuffer =
          ByteBuffer.allocate(encodedInfoInTexture.bitmap.byteCount)
            .order(ByteOrder.LITTLE_ENDIAN)
        encodedInfoInTexture.bitmap.copyPixelsToBuffer(byteBuffer)
        byteBuffer.rewind()
        // Sections are read in a fixed order of disparity, mask, then paths, because each parse
        // consumes bytes from the shared buffer. For example, flag 0x05 reads disparity and then
        // camera paths, with no mask.
        val byteField = byteBuffer.get().toInt()

        if (byteField and 0x01 != 0) {
          builder.disparity = parseEncodedTexture(byteBuffer)
        }
        if (byteField and 0x02 != 0) {
          builder.mask = parseEncodedTexture(byteBuffer)
        }
        if (byteField and 0x04 != 0) {
          parseCameraPaths(byteBuffer)
        } else {
          null
        }
      } else {
        null
      }

    // The same status and flag condition decides two things: which asset builder runs here, and
    // whether the foreground texture is rewritten below.
    val cinematicStatus = getCinematicAssetsStatus(response)
    if (cinematicStatus == CinematicAssetsStatus.ALL_OK || !enableFallbackCinematicAssets) {
      createCinematicAssets(
        builder,
        response,
        cinematicAspectRatios,
        outputSizePixel,
        cameraPaths
      )
    } else {
      createFallbackCinematicAssets(builder, originalImageBitmap, cinematicAspectRatios)
    }
    builder.status = cinematicStatus
    builder.assetsId = assetsId
    var cinematicAssets = builder.build()

    // Fallback assets keep their texture as built; only response-based assets get the original
    // image merged into their last mesh.
    if (cinematicStatus == CinematicAssetsStatus.ALL_OK || !enableFallbackCinematicAssets) {
      cinematicAssets = updateCinematicAssetsForegroundTexture(originalImageBitmap, cinematicAssets)
    }
    return cinematicAssets
  }

  /**
   * An info texture is recognised only by having both an empty vertex array and an empty index
   * array.
   */
  private fun hasEncodedInfoInTexture(maybeEncodedInfoTexture: TexturedMesh): Boolean {
    return maybeEncodedInfoTexture.vertices.isEmpty() && maybeEncodedInfoTexture.indices.isEmpty()
  }

  /**
   * The header is five little-endian ints (format, stride, value bits, width, height), followed by
   * the data. For example, width 4, height 2, stride 1 and 8-bit values give 4*2*1*8/8 = 8 bytes;
   * 32-bit floats give 32 bytes. An unmapped format number throws from forNumber or from
   * imageFormatToCinematicImageFormat.
   */
  private fun parseEncodedTexture(byteBuffer: ByteBuffer): CinematicImage {
    val imageFormat = BaseProtoImageFormat.forNumber(byteBuffer.int)
    val stride = byteBuffer.int
    val valueSizeBits = byteBuffer.int
    val width = byteBuffer.int
    val height = byteBuffer.int
    val dataSize = width * height * stride * valueSizeBits / Byte.SIZE_BITS
    val dataBytes = ByteArray(dataSize)
    byteBuffer.get(dataBytes, 0, dataSize)
    return CinematicImage.newBuilder()
      .setSize(
        ImageSize.newBuilder()
          .setWidth(width)
          .setHeight(height)
          .build()
      )
      .setFormat(imageFormatToCinematicImageFormat(imageFormat))
      .setData(ByteString.copyFrom(dataBytes))
      .build()
  }

  /**
   * The layout is an int count, then per path one float aspect ratio and two keyframes of 11
   * floats each, so 92 bytes per path. A count of zero yields an empty list, which
   * createCinematicAssets treats like no paths.
   */
  private fun parseCameraPaths(byteBuffer: ByteBuffer): MutableList<CameraAnimation> {
    val cameraPaths = mutableListOf<CameraAnimation>()
    val pathCount = byteBuffer.int

    repeat(pathCount) {
      val aspectRatio = byteBuffer.float
      val keyframe0 = parseKeyframe(byteBuffer, aspectRatio)
      val keyframe1 = parseKeyframe(byteBuffer, aspectRatio)
      val cameraPath =
        CameraAnimation.newBuilder()
          .setStartKeyFrame(keyframe0)
          .setEndKeyFrame(keyframe1)
          .build()
      cameraPaths.add(cameraPath)
    }
    return cameraPaths
  }

  /**
   * Kotlin evaluates arguments left to right, so the call order here is the byte layout: world
   * anchor xyz, UV anchor uv, yaw, pitch, dolly, FOV, near, far. Both keyframes of a path take the
   * same aspect ratio.
   */
  private fun parseKeyframe(byteBuffer: ByteBuffer, aspectRatio: Float): CameraAttributes {
    return CameraAttributes.newBuilder()
      .setFrustumAspectRatio(aspectRatio)
      .addAllAnchorPointInWorldSpace(
        floatArrayOf(byteBuffer.float, byteBuffer.float, byteBuffer.float).asIterable()
      )
      .addAllAnchorPointInOutputUvSpace(
        floatArrayOf(byteBuffer.float, byteBuffer.float).asIterable()
      )
      .setCameraOrbitYawDegrees(byteBuffer.float)
      .setCameraOrbitPitchDegrees(byteBuffer.float)
      .setDollyDistanceInWorldSpace(byteBuffer.float)
      .setVerticalFovDegrees(byteBuffer.float)
      .setFrustumNear(byteBuffer.float)
      .setFrustumFar(byteBuffer.float)
      .build()
  }

  /**
   * Reads the data in native byte order, matching how bitmapToCinematicImage wrote it; the default
   * config expects 4 bytes per pixel.
   */
  private fun cinematicImageToBitmap(
    cinematicImage: CinematicImage,
    config: Bitmap.Config = Bitmap.Config.ARGB_8888
  ): Bitmap {
    val bitmap =
      Bitmap.createBitmap(
        cinematicImage.size.width,
        cinematicImage.size.height,
        config,
      )
    bitmap.copyPixelsFromBuffer(
      ByteBuffer.wrap(cinematicImage.data.toByteArray()).order(ByteOrder.nativeOrder())
    )
    return bitmap
  }

  /**
   * The foreground texture is the texture of the last mesh; this returns null when there are no
   * meshes.
   */
  private fun getForegroundTexture(cinematicAssets: CinematicAssets): CinematicImage? {
    return getForegroundTextureIndex(cinematicAssets)?.let { index ->
      cinematicAssets.getTexturedMeshes(index).texture
    }
  }

  /**
   * Rebuilds the chosen mesh and the whole asset message with the new texture. With no meshes, the
   * input is returned unchanged.
   */
  private fun updateForegroundTexture(
    cinematicAssets: CinematicAssets,
    updatedTexture: CinematicImage?
  ): CinematicAssets {
    var updatedCinematicAssets = cinematicAssets
    getForegroundTextureIndex(cinematicAssets)?.let { foregroundIndex ->
      val meshToUpdateBuilder =
        com.google.android.wallpaper.effects.cinematic.protos.TexturedMesh.newBuilder(
          cinematicAssets.getTexturedMeshes(foregroundIndex)
        )
      meshToUpdateBuilder.setTexture(updatedTexture)
      updatedCinematicAssets =
        CinematicAssets.newBuilder(cinematicAssets)
          .setTexturedMeshes(foregroundIndex, meshToUpdateBuilder)
          .build()
    }
    return updatedCinematicAssets
  }

  private fun getForegroundTextureIndex(cinematicAssets: CinematicAssets): Int? {
    // lastIndex is -1 for an empty list, which maps to null here.
    return cinematicAssets.texturedMeshesList.lastIndex.takeIf { it >= 0 }
  }

  /**
   * Builds one mesh from the whole image and one camera animation per aspect ratio, in list order.
   * Start and end keyframes are identical, so the camera stays still. An empty ratio list still
   * adds the mesh.
   */
  fun createFallbackCinematicAssets(
    builder: CinematicAssets.Builder,
    originalImageBitmap: Bitmap,
    cinematicAspectRatios: List<Size>,
  ) {
    val imageAspectRatio =
      originalImageBitmap.width.toFloat() / originalImageBitmap.height.toFloat()
    val texturedMesh = FallbackCinematicAssetsUtils.createSimpleTexturedMesh(originalImageBitmap)

    for (cinematicAspectRatio in cinematicAspectRatios) {
      val keyFrameAttribute =
        FallbackCinematicAssetsUtils.createSimpleCameraAttributes(
          cinematicAspectRatio.aspectRatio,
          imageAspectRatio
        )
      builder.addCameraAnimation(
        CameraAnimation.newBuilder()
          .setStartKeyFrame(keyFrameAttribute)
          .setEndKeyFrame(keyFrameAttribute)
      )
    }
    builder.addTexturedMeshes(texturedMesh)
  }

  private fun getCinematicAssetsStatus(
    response: CinematicEffectResponse
  ): CinematicAssetsStatus {
    // Codes 8 and 10 mean bad camera attributes and 9 means bad meshes. Any code other than 1, 8,
    // 9 or 10 maps to both being invalid.
    return when (response.statusCode) {
      1 -> CinematicAssetsStatus.ALL_OK
      8,
      10 ->
        CinematicAssetsStatus.INVALID_CAMERA_ATTRIBUTES
      9 ->
        CinematicAssetsStatus.INVALID_MESHES
      else -> CinematicAssetsStatus.INVALID_CAMERA_ATTRIBUTES_AND_MESHES
    }
  }

  /**
   * Paths decoded from the info texture take precedence. Otherwise one animation is built from the
   * response keyframes using the first aspect ratio, so the ratio list must not be empty here.
   */
  private fun createCinematicAssets(
    builder: CinematicAssets.Builder,
    response: CinematicEffectResponse,
    cinematicAspectRatios: List<Size>,
    outputSizePixel: Size,
    compositeAnimation: List<CameraAnimation>?
  ) {
    if (compositeAnimation.isNullOrEmpty()) {
      val startKeyFrame = response.startKeyFrame
      // A missing keyframe returns before any mesh is added, leaving the assets without animation
      // or meshes; the later foreground update then leaves them unchanged.
      if (startKeyFrame == null) {
        Log.e(TAG, "Response start keyframe is null.")
        return
      }
      val endKeyframe = response.endKeyFrame
      if (endKeyframe == null) {
        Log.e(TAG, "Response end keyframe is null.")
        return
      }
      builder.addCameraAnimation(
        CameraAnimation.newBuilder()
          .setStartKeyFrame(convertCameraAttribute(startKeyFrame, cinematicAspectRatios[0], outputSizePixel))
          .setEndKeyFrame(convertCameraAttribute(endKeyframe, cinematicAspectRatios[0], outputSizePixel))
      )
    } else {
      builder.addAllCameraAnimation(compositeAnimation)
    }

    val texturedMeshes = response.texturedMeshes
    texturedMeshes.forEach { texturedMesh ->
      if (!hasEncodedInfoInTexture(texturedMesh))
        builder.addTexturedMeshes(convertTexturedMesh(texturedMesh))
    }
  }

  /**
   * The frustum aspect ratio comes from the requested cinematic ratio, not the response. FOV, near
   * and far pass through sanitizeCameraParameters and are unpacked from its near, far, FOV triple.
   */
  private fun convertCameraAttribute(
    cameraAttribute: android.app.wallpapereffectsgeneration.CameraAttributes,
    cinematicAspectRatio: Size,
    outputSizePixel: Size
  ): CameraAttributes {
    return CameraAttributes.newBuilder()
      .addAllAnchorPointInOutputUvSpace(cameraAttribute.anchorPointInOutputUvSpace.asIterable())
      .let { builder ->
        val cameraParams =
          sanitizeCameraParameters(
            cameraAttribute.verticalFovDegrees,
            cameraAttribute.frustumNearInWorldSpace,
            cameraAttribute.frustumFarInWorldSpace,
            cinematicAspectRatio,
            outputSizePixel
          )
        builder
          .addAllAnchorPointInWorldSpace(cameraAttribute.anchorPointInWorldSpace.asIterable())
          .setCameraOrbitPitchDegrees(cameraAttribute.cameraOrbitPitchDegrees)
          .setCameraOrbitYawDegrees(cameraAttribute.cameraOrbitYawDegrees)
          .setDollyDistanceInWorldSpace(cameraAttribute.dollyDistanceInWorldSpace)
          .setVerticalFovDegrees(cameraParams.third)
          .setFrustumNear(cameraParams.first)
          .setFrustumFar(cameraParams.second)
      }
      .setFrustumAspectRatio(cinematicAspectRatio.aspectRatio)
      .build()
  }

  /*
   * Returns the triple values for:
   *   1 - Frustum near in world space.
   *   2 - Frustum far in world space.
   *   3 - Vertical FOV in degrees.
   */
  fun sanitizeCameraParameters(
    fovValue: Float,
    nearValue: Float,
    farValue: Float,
    cinematicAspectRatio: Size,
    outputSizePixel: Size
  ): Triple<Float, Float, Float> {
    // Fallback values are computed up front, even when every input is in range.
    val fallbackAttributes =
      FallbackCinematicAssetsUtils.createSimpleCameraAttributes(
        cinematicAspectRatio.aspectRatio,
        outputSizePixel.aspectRatio
      )
    // Accepted ranges: FOV at least 5 degrees, near in (0, 1], far at least 150. For example, FOV
    // 3 and far 100 are both replaced, while near 0.5 is kept. NaN fails every comparison below
    // and is kept.
    var fovToReturn = fovValue
    var nearToReturn = nearValue
    var farToReturn = farValue

    if (fovValue < 5f) {
      fovToReturn = fallbackAttributes.verticalFovDegrees
      Log.e(
        TAG,
        "Camera attributes: FOV value is not valid: $fovValue." +
          "Using default value: $fovToReturn"
      )
    }
    if (nearValue <= 0f || nearValue > 1f) {
      nearToReturn = fallbackAttributes.frustumNear
      Log.e(
        TAG,
        "Camera attributes: Frustum near value is not valid: $nearValue." +
          "Using default value: $nearToReturn"
      )
    }
    if (farValue < 150f) {
      farToReturn = fallbackAttributes.frustumFar
      Log.e(
        TAG,
        "Camera attributes: Frustum far value is not valid: $farValue." +
          "Using default value: $farToReturn"
      )
    }
    return Triple(nearToReturn, farToReturn, fovToReturn)
  }

  private fun convertTexturedMesh(texturedMesh: TexturedMesh): com.google.android.wallpaper.effects.cinematic.protos.TexturedMesh {
    // The texture goes through bitmapToCinematicImage. The layout types are mapped by their
    // integer proto numbers.
    return com.google.android.wallpaper.effects.cinematic.protos.TexturedMesh.newBuilder()
      .setTexture(bitmapToCinematicImage(texturedMesh.bitmap))
      .addAllIndices(texturedMesh.indices.asIterable())
      .addAllVertices(texturedMesh.vertices.asIterable())
      .setIndicesLayoutType(
        com.google.android.wallpaper.effects.cinematic.protos.TexturedMesh.IndicesLayoutType.forNumber(
          texturedMesh.indicesLayoutType
        )
      )
      .setVerticesLayoutType(
        com.google.android.wallpaper.effects.cinematic.protos.TexturedMesh.VerticesLayoutType.forNumber(
          texturedMesh.verticesLayoutType
        )
      )
      .build()
  }

  /** Decode options producing non-premultiplied ARGB_8888 bitmaps in sRGB. */
  val bitmapDecodeOptions: BitmapFactory.Options get() {
    // A new Options object is built on each property read, so callers can change it without
    // affecting one another.
    val options = BitmapFactory.Options()
    options.inScaled = false
    options.inPremultiplied = false
    options.inPreferQualityOverSpeed = true
    options.inPreferredConfig = Bitmap.Config.ARGB_8888
    options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
    options.outConfig = Bitmap.Config.ARGB_8888
    return options
  }

  /** Extracts the cinematic image from a bitmap. */
  fun bitmapToCinematicImage(inputBitmap: Bitmap): CinematicImage? {
    // The product is an Int; if it wraps below zero, it is rejected along with any config other
    // than ARGB_8888. For example, 100x50 needs 20000 bytes.
    val byteCount = inputBitmap.width * inputBitmap.height * 4 // R, G, B and A channels.
    if (inputBitmap.config != Bitmap.Config.ARGB_8888 || byteCount < 0) {
      Log.e(TAG, "Cannot convert Bitmap to ByteString: " +
          "bitmap config or bitmap size is incorrect.")
      return null
    }
    val byteBuffer = ByteBuffer.allocate(byteCount).order(ByteOrder.nativeOrder())
    inputBitmap.copyPixelsToBuffer(byteBuffer)
    // flip moves the position back to 0 so that copyFrom reads from the first pixel.
    byteBuffer.flip()
    return CinematicImage.newBuilder()
      .setData(ByteString.copyFrom(byteBuffer, byteBuffer.capacity()))
      .setSize(
        ImageSize.newBuilder()
          .setWidth(inputBitmap.width)
          .setHeight(inputBitmap.height)
      )
      .setFormat(ImageFormat.RGBA_8888)
      .build()
  }

  fun updateCinematicAssetsForegroundTexture(
    originalImageBitmap: Bitmap,
    cinematicAssets: CinematicAssets
  ): CinematicAssets {
    // The last mesh's texture is turned back into a bitmap and passed, with the original image, to
    // BitmapUtils.applyAlphaToBitmap.
    val cinematicFgTexture = getForegroundTexture(cinematicAssets)
    return if (cinematicFgTexture != null) {
      val existingFgBitmap = cinematicImageToBitmap(cinematicFgTexture)
      val updatedBitmap =
        BitmapUtils.applyAlphaToBitmap(originalImageBitmap, existingFgBitmap)
      val updatedCinematicImage = bitmapToCinematicImage(updatedBitmap)
      // Recycling here is possible because the pixels have already been copied into the
      // ByteString.
      updatedBitmap.recycle()
      updateForegroundTexture(cinematicAssets, updatedCinematicImage)
    } else {
      cinematicAssets
    }
  }

  /** Converts BaseProto's ImageFormat to CinematicImage's ImageFormat. */
  fun imageFormatToCinematicImageFormat(imageFormat: BaseProtoImageFormat): ImageFormat {
    // Only the four mono or RGB/RGBA 8-bit and mono float formats are accepted. Any other format
    // throws, and the exception propagates out of fromCinematicResponse.
    return when (imageFormat) {
      BaseProtoImageFormat.FORMAT_MONO_UINT8 -> ImageFormat.UINT8
      BaseProtoImageFormat.FORMAT_RGB_UINT8 -> ImageFormat.RGB_888
      BaseProtoImageFormat.FORMAT_RGBA_UINT8 -> ImageFormat.RGBA_8888
      BaseProtoImageFormat.FORMAT_MONO_FLOAT -> ImageFormat.FLOAT
      else -> throw IllegalArgumentException("Image format $imageFormat is not accepted.")
    }
  }

  /** Corresponds to the ImageFormat defined in the BaseProto library. */
  enum class BaseProtoImageFormat(private val number: Int) {
    /**
     * These numbers are the format values read from the first int of each encoded texture header.
     */
    FORMAT_MONO_UNKNOWN(0),
    FORMAT_MONO_UINT8(1),
    FORMAT_RGB_UINT8(2),
    FORMAT_RGBA_UINT8(3),
    FORMAT_MONO_FLOAT(4),
    FORMAT_C2_FLOAT(5),
    FORMAT_RGB_FLOAT(6);

    companion object {
      /**
       * Maps a header value to its constant; values outside 0 to 6 throw.
       */
      fun forNumber(value: Int) =
        when (value) {
          0 -> FORMAT_MONO_UNKNOWN
          1 -> FORMAT_MONO_UINT8
          2 -> FORMAT_RGB_UINT8
          3 -> FORMAT_RGBA_UINT8
          4 -> FORMAT_MONO_FLOAT
          5 -> FORMAT_C2_FLOAT
          6 -> FORMAT_RGB_FLOAT
          else -> throw IllegalArgumentException("$value does not correspond to any format.")
        }
    }
  }
}
