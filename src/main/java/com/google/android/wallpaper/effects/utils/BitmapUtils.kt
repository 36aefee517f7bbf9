package com.google.android.wallpaper.effects.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat.JPEG
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Bitmap.createBitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapFactory.Options
import android.graphics.BitmapFactory.decodeStream
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.media.ExifInterface
import android.media.ExifInterface.ORIENTATION_NORMAL
import android.media.ExifInterface.ORIENTATION_ROTATE_180
import android.media.ExifInterface.ORIENTATION_ROTATE_270
import android.media.ExifInterface.ORIENTATION_ROTATE_90
import android.media.ExifInterface.TAG_ORIENTATION
import android.net.Uri

import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Arrays

import kotlin.math.ceil
import kotlin.math.max

/** Defines a utility object class for loading and saving bitmaps. */
object BitmapUtils {

  /** Save a bitmap as JPEG into the named cache file. */
  @Throws(FileNotFoundException::class)
  fun bitmapToCacheFile(bitmap: Bitmap, cacheFileName: String, context: Context) {
    DeviceEncryptedFileUtils.getCacheFileOutputStream(context, cacheFileName).use {
      // 100 is the highest JPEG quality. The `!!` throws if no stream is returned.
      bitmap.compress(JPEG, 100, it!!)
    }
  }

  /**
   * Load and if needed rescale a bitmap to a max size.
   *
   * @param targetMaxSideLength: the max side length, used to constrain the bitmap size.
   * @param forceSquare: set to true to scale the bitmap down exactly instead of subsampling it.
   * @param options: additional options (memory and sampling size) used for handling the bitmap.
   */
  fun createScaledBitmapWithMaxSize(
    uri: Uri,
    targetMaxSideLength: Int,
    context: Context,
    forceSquare: Boolean = false,
    options: Options = Options()
  ): Bitmap {
    context.contentResolver.openInputStream(uri).use { inputStream ->
      val bitmapInfo = loadBitmapInfo(uri, context)
      // These are the raw file dimensions, read before any EXIF rotation.
      val originalMaxSideLength = max(bitmapInfo.outWidth, bitmapInfo.outHeight)

      val squareFitsTargetSize = originalMaxSideLength <= targetMaxSideLength
      // Example: a 4000 px side with target 1080 gives ceil(3.70) = 4, so 1000 px. The decoder may
      // round a value down to a power of two, so a result can exceed the target.
      options.inSampleSize =
        if (squareFitsTargetSize || forceSquare) {
          // forceSquare decodes at full size so the exact ratio below applies to the whole image.
          1
        } else {
          ceil(originalMaxSideLength.toFloat() / targetMaxSideLength.toFloat()).toInt()
        }
      // Load the scaled bitmap
      val bitmap =
        loadBitmap(uri, context, options) ?: throw IOException("Error while loading a scaled down bitmap.")
      if (forceSquare && !squareFitsTargetSize) {
        // Example: 4000x3000 with target 1080 gives a ratio of 0.27, so 1080x810. The ratio scales
        // both sides, so it still holds after rotation.
        val scaleRatio = targetMaxSideLength.toFloat() / originalMaxSideLength.toFloat()
        val scaledBitmap =
          Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scaleRatio).toInt(),
            (bitmap.height * scaleRatio).toInt(),
            true
          )
        if (!bitmap.isRecycled) {
          bitmap.recycle()
        }
        return scaledBitmap
      }
      return bitmap
    }
  }

  /** Define Bitmap Uid. */
  fun createIdForBitmap(uri: Uri, maxSideLength: Int, context: Context): Int {
    // The id depends on maxSideLength; the same image loaded at another size gives a different id.
    val bitmap = createScaledBitmapWithMaxSize(uri, maxSideLength, context)
    val bitmapId = createIdForBitmap(bitmap)
    bitmap.recycle()
    return bitmapId
  }

  /** Define Bitmap Uid. */
  fun createIdForBitmap(bitmap: Bitmap): Int {
    // Needs width*height ints; 1080x810 is about 875k ints, roughly 3.5 MB.
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    // Identical pixels always give the same id. Different images can still collide in this 32-bit
    // hash.
    return Arrays.hashCode(pixels)
  }

  /** Apply an alpha mask to the provided wallpaper bitmap. */
  fun applyAlphaToBitmap(wallpaper: Bitmap, mask: Bitmap): Bitmap {
    // Create a mutable version of the bitmap if required
    val maskedWallpaper = if (wallpaper.isMutable) wallpaper else wallpaper.copy(ARGB_8888, true)

    val paint = Paint()
    // DST_IN keeps wallpaper color and multiplies its alpha by the mask alpha; mask colors are
    // ignored.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    val canvas = Canvas(maskedWallpaper)
    // The mask is stretched over the whole canvas, so its size need not match the wallpaper.
    canvas.drawBitmap(
      mask,
      Rect(0, 0, mask.width, mask.height),
      Rect(0, 0, canvas.width, canvas.height),
      paint
    )

    // A mutable input is drawn on in place and returned as the same object.
    return maskedWallpaper
  }

  /** Load a bitmap from an URI (rotated if required). */
  @Throws(IOException::class)
  fun loadBitmap(uri: Uri, context: Context, options: Options): Bitmap? {
    val contentResolver = context.contentResolver
    val inputStream = contentResolver.openInputStream(uri) ?: return null
    // Obtain image exif orientation info if available
    val exif = ExifInterface(inputStream)
    inputStream.close()

    // ExifInterface has consumed the first stream, so a fresh one is opened for decoding.
    return loadBitmapRotated(
      contentResolver.openInputStream(uri) ?: return null,
      exif,
      options
    )
  }

  /** Read the bitmap dimensions without decoding its pixels. */
  fun loadBitmapInfo(uri: Uri, context: Context): Options {
    val resultingOptions = Options()
    val padding = Rect()
    // With this flag, decoding returns null and only fills outWidth and outHeight.
    resultingOptions.inJustDecodeBounds = true
    context.contentResolver.openInputStream(uri).use { stream ->
      BitmapFactory.decodeStream(stream, padding, resultingOptions)
    }
    return resultingOptions
  }

  /**
   * Load a bitmap from a stream and rotate it with the provide exif orientation tag
   * @param inputStream: bitmap information
   * @param exifInterface: exifInterface
   * @return rotate Bitmap, or null if the bitmap could not be decoded
   */
  @Throws(IOException::class)
  private fun loadBitmapRotated(
    inputStream: InputStream,
    exifInterface: ExifInterface,
    options: Options
  ): Bitmap? {
    val bitmap = decodeStream(inputStream, null, options)
    inputStream.close()
    if (bitmap == null) {
      return null
    }

    val orientationDegreeAttribute =
      exifInterface.getAttributeInt(TAG_ORIENTATION, ORIENTATION_NORMAL)
    // Only the three pure rotations are applied. Any other tag value, mirrored ones included,
    // leaves the bitmap unrotated.
    val angle =
      when (orientationDegreeAttribute) {
        ORIENTATION_ROTATE_90 -> 90f
        ORIENTATION_ROTATE_180 -> 180f
        ORIENTATION_ROTATE_270 -> 270f
        else -> 0f
      }
    if (angle == 0f) {
      return bitmap
    }
    val matrix = Matrix()
    matrix.postRotate(angle)

    val rotatedBitmap =
      createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    // createBitmap may return the source itself, so only a distinct copy allows recycling the
    // original.
    if (rotatedBitmap != bitmap) {
      bitmap.recycle()
    }
    return rotatedBitmap
  }
}
