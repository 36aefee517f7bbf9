package com.google.android.wallpaper.effects.cinematic

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.google.android.wallpaper.effects.R
import com.google.android.wallpaper.effects.cinematic.assets.CinematicAssetsFileManager
import com.google.android.wallpaper.effects.utils.EngineDisplay
import java.io.File
import java.io.FileNotFoundException

/**
 * Thumbnail provider is a ContentProvider whose only job is to return the current wallpaper
 * thumbnail.
 */
class CinematicThumbnailProvider : ContentProvider() {

  /**
   * Only openAssetFile is served; every other operation throws.
   */
  override fun query(
    uri: Uri,
    projection: Array<out String>?,
    selection: String?,
    selectionArgs: Array<out String>?,
    sortOrder: String?
  ): Cursor {
    // Not supported by this provider.
    throw UnsupportedOperationException("Function not supported for this provider.")
  }

  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    // Not supported by this provider.
    throw UnsupportedOperationException("Function not supported for this provider.")
  }

  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<out String>?
  ): Int {
    // Not supported by this provider.
    throw UnsupportedOperationException("Function not supported for this provider.")
  }

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
    // Not supported by this provider.
    throw UnsupportedOperationException("Function not supported for this provider.")
  }

  override fun getType(uri: Uri): String? {
    // Not supported by this provider.
    throw UnsupportedOperationException("Function not supported for this provider.")
  }

  @Throws(FileNotFoundException::class)
  override fun openAssetFile(
    /*
     * uri is the URI of the content which should state the type of thumbnail is needed. Not
     * taken into account.
     */
    uri: Uri,
    /*
     * mode represents the type of mode the asset will be opened. Not taken into account since its
     * open in read-only.
     */
    mode: String
  ): AssetFileDescriptor? {
    // With no attached context, it goes straight to the base implementation.
    context?.let { presentContext ->
      val thumbnailImageFileName =
        presentContext.getString(R.string.thumbnail_image_file_name)

      // Open Device Protected context.
      val deviceProtectedContext = presentContext.createDeviceProtectedStorageContext()
      // Cached assets are stored in the cache directory.
      val cachedThumbnailFile: File? =
        if (CinematicPreferences.hasCachedAssets(presentContext)) {
          val currentCacheAssetId = CinematicPreferences.getCachedAssetId(presentContext)

          val filePath =
            CinematicAssetsFileManager.getFilePath(currentCacheAssetId, thumbnailImageFileName)
          File(deviceProtectedContext.cacheDir.absolutePath, filePath)
        } else {
          null
        }

      // Active persistent assets: This will be assigned depending on the Home wallpaper.
      // This will always use an asset stored in the Files directory.
      val activePersistentThumbnailFile: File? =
        if (CinematicPreferences.hasActivePersistentAssetId(presentContext, EngineDisplay.HOMESCREEN)) {
          val activePersistentAssetId =
            CinematicPreferences.getActivePersistentAssetId(presentContext, EngineDisplay.HOMESCREEN)
          val filePath =
            CinematicAssetsFileManager.getFilePath(activePersistentAssetId, thumbnailImageFileName)
          File(deviceProtectedContext.filesDir.absolutePath, filePath)
        } else {
          null
        }

      // The cached thumbnail wins over the persistent one when both exist.
      val assetFileDescriptor =
        getThumbnailAssetFileDescriptor(cachedThumbnailFile, activePersistentThumbnailFile)
      if (assetFileDescriptor != null) {
        return assetFileDescriptor
      }
    }

    // Reached when neither file exists or there is no context.
    return super.openAssetFile(uri, mode)
  }

  override fun onCreate(): Boolean = true

  /**
   * Based on the received files for the thumbnail, it determines if an [AssetFileDescriptor] should
   * be created.
   *
   * @param cachedThumbnailFile is the thumbnail stored in the cache directory of the
   *   CinematicWallpaper.
   * @param activePersistentThumbnailFile is the thumbnail stored in the persistent directory, i.e.
   *   the files directory.
   * @return an [AssetFileDescriptor] or null if it couldn't provide a thumbnail nor for the cache
   *   nor for the files directory.
   */
  @Throws(FileNotFoundException::class)
  fun getThumbnailAssetFileDescriptor(
    cachedThumbnailFile: File?,
    activePersistentThumbnailFile: File?
  ): AssetFileDescriptor? {
    // Existence is checked here, but opening can still throw FileNotFoundException if the file is
    // gone by then.
    val thumbnail =
      // Try to use the cached thumbnail first.
      if (cachedThumbnailFile == null || !cachedThumbnailFile.exists()) {
        // Otherwise, try to use the remaining one or null if both are null.
        if (activePersistentThumbnailFile != null && activePersistentThumbnailFile.exists()) {
          activePersistentThumbnailFile
        } else {
          return null
        }
      } else {
        cachedThumbnailFile
      }
    return assetFileDescriptorFromFile(thumbnail)
  }

  @Throws(FileNotFoundException::class)
  fun assetFileDescriptorFromFile(file: File): AssetFileDescriptor {
    val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    // Exposes the whole file from offset 0 with unknown length, read-only.
    return AssetFileDescriptor(pfd, 0, AssetFileDescriptor.UNKNOWN_LENGTH)
  }
}
