package com.google.android.wallpaper.effects.cinematic.assets

import android.app.WallpaperColors
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.annotation.WorkerThread
import com.google.android.wallpaper.effects.R
import com.google.android.wallpaper.effects.cinematic.CinematicPreferences
import com.google.android.wallpaper.effects.cinematic.protos.CinematicAssets
import com.google.android.wallpaper.effects.utils.BitmapUtils
import com.google.android.wallpaper.effects.utils.DeviceEncryptedFileUtils
import com.google.android.wallpaper.effects.utils.EngineDisplay
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.ListeningExecutorService
import com.google.common.util.concurrent.MoreExecutors
import java.nio.file.Paths
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlin.math.max

/**
 * Contains logic for caching and persisting cinematic files.
 *
 * _Cache_ hosts temporary files that are necessary for a preview of the cinematic effect.
 *
 * _Persistent_ hosts the files of the current cinematic effect wallpapers, as well as a
 * limited amount of recently used effects.
 */
class CinematicAssetsFileManager(private val context: Context) {
  private val cinematicAssetsFileName = context.getString(R.string.cinematic_assets_file_name)
  private val thumbnailFileName = context.getString(R.string.thumbnail_image_file_name)
  private val originalImageFileName = context.getString(R.string.original_image_file_name)
  /**
   * Presence checks use only the assets file and the thumbnail. The original image is copied along
   * (copyAssetNames) but is never required, which is why getPersistentOriginalImage falls back to
   * the thumbnail.
   */
  private val assetNames = getAssetNames(context)
  private val copyAssetNames = getCopyAssetNames(context)

  /**
   * Returns an array of filepaths for the given assetId.
   */
  private fun getAssetsNamesForAssetId(assetId: Int): Array<String> {
    // Each entry is "<assetId>/<name>", relative to whichever storage root the caller checks.
    return assetNames.map { name ->
      getFilePath(assetId, name)
    }.toTypedArray()
  }

  /**
   * Cache cinematic assets and its thumbnail in the cache storage, using its assetId as the folder
   * name. This cache replaces any other cinematic assets cached before. We save the thumbnail to
   * set it as the preview for the current live wallpaper. This cache is temporary.
   *
   * Note: [clearPreviewAssets] will remove the previous cache, hence, it's been called before
   * saving in the [assetId] folder.
   *
   * In case the [cinematicAssets] will be stored persistently, remember to call
   * [transferCacheAssetsToPersistentStorage] to move the cached files into the same folder name on
   * persistent storage.
   *
   * @param cinematicAssets A cinematic assets object.
   * @param thumbnail Preview of cinematic assets.
   */
  @WorkerThread
  fun cacheAssetsWithThumbnail(cinematicAssets: CinematicAssets, thumbnail: Bitmap) {
    // Ensure UX is synchronized with backend.
    clearPreviewAssets()

    // Create cache folder for the current asset in cinematicAssets and its thumbnail.
    DeviceEncryptedFileUtils.createCacheFolder(context, cinematicAssets.assetsId.toString())

    // Store cinematicAssets in cache storage.
    DeviceEncryptedFileUtils.getCacheFileOutputStream(
            context, getFilePath(cinematicAssets.assetsId, cinematicAssetsFileName))
        .use { out -> cinematicAssets.writeTo(out) } // Java-based method's invocation

    // Store thumbnail in cache storage.
    cacheThumbnail(thumbnail, cinematicAssets.assetsId)

    // Store wallpaper colors for the thumbnail in sharedPreference.
    CinematicPreferences.addAssetWallpaperColors(
        context, cinematicAssets.assetsId, WallpaperColors.fromBitmap(thumbnail))
  }

  /**
   * Sets the cached assets into the future live wallpaper effect.
   *
   * @return True if there are assets to be set as the wallpaper.
   */
  fun setPreviewAssets(assetId: Int): Boolean {
    val hasCacheFiles =
        DeviceEncryptedFileUtils.hasCacheFiles(context, *getAssetsNamesForAssetId(assetId))
    if (!hasCacheFiles) {
      return false
    }
    // The cached id is recorded only after both required files are present in that id's cache
    // folder.
    CinematicPreferences.setCachedAssetId(context, assetId)
    return true
  }

  /**
   * Returns the Futures object of the cached cinematic asset files if it exists, and null
   * otherwise. This operation is performed asynchronously. When it finishes, the callback provides
   * the cinematic asset file.
   *
   * @see ListenableFuture
   */
  @WorkerThread
  fun getPreviewAssets(): ListenableFuture<CinematicAssets>? {
    // The id is read only after the preference reports one is cached.
    if (!CinematicPreferences.hasCachedAssets(context)) {
      return null
    }

    val assetId = CinematicPreferences.getCachedAssetId(context)
    val filePath = getFilePath(assetId, cinematicAssetsFileName)
    // Only the assets file is checked here, not the thumbnail. This is looser than
    // hasPreviewAssets.
    if (!DeviceEncryptedFileUtils.hasCacheFiles(context, filePath)) {
      return null
    }

    // Parsing happens on the background executor, so the caller only checks preferences and file
    // presence.
    return BACKGROUND_EXECUTOR.submit(
        Callable {
          DeviceEncryptedFileUtils.getCacheFileInputStream(context, filePath).use { inputStream ->
            CinematicAssets.parseFrom(inputStream)
          }
        })
  }

  /**
   * Gets the assetId associated with the currently cached CinematicEffect wallpaper.
   *
   * @return assetId or null if there's no active CinematicEffect wallpaper.
   */
  fun getPreviewAssetsId(): Int? {
    return if (!CinematicPreferences.hasCachedAssets(context)) {
      null
    } else {
      CinematicPreferences.getCachedAssetId(context)
    }
  }

  /**
   * Gets the active assetId for a certain display. If an active id is not found, returns null.
   */
  fun getActivePersistentAssetsId(display: EngineDisplay): Int? {
    return if (CinematicPreferences.hasActivePersistentAssetId(context, display)) {
      CinematicPreferences.getActivePersistentAssetId(context, display)
    } else {
      null
    }
  }

  /**
   * Returns the Futures object set for the cinematic assets file stored for an active live
   * wallpaper. This operation is performed asynchronously. When it finishes, the callback provides
   * the file.
   *
   * @see ListenableFuture
   */
  fun getPersistentAssets(display: EngineDisplay): ListenableFuture<CinematicAssets>? {
    if (!CinematicPreferences.hasActivePersistentAssetId(context, display)) {
      return null
    }

    val assetId = CinematicPreferences.getActivePersistentAssetId(context, display)
    val filePath = getFilePath(assetId, cinematicAssetsFileName)
    if (!DeviceEncryptedFileUtils.hasPersistentFiles(context, filePath)) {
      return null
    }

    // Same as the preview read, but against persistent storage for the display's active id.
    return BACKGROUND_EXECUTOR.submit(
        Callable {
          DeviceEncryptedFileUtils.getPersistentFileInputStream(context, filePath).use {
            inputStream ->
            CinematicAssets.parseFrom(inputStream)
          }
        })
  }

  /**
   * Returns the Future object set for the original image stored for an active live
   * wallpaper. This operation is performed asynchronously. When it finishes, the callback provides
   * the file.
   *
   * @see ListenableFuture
   */
  fun getPersistentOriginalImage(context: Context, assetId: Int): ListenableFuture<Bitmap?> {
    val filePath = getFilePath(assetId, originalImageFileName)
    val thumbnailFilePath = getFilePath(assetId, thumbnailFileName)
    // This stays empty when neither file exists. The original image is preferred; the thumbnail,
    // at most 512 pixels on its larger side, is the fallback.
    var persistentFilePath = ""

    if (DeviceEncryptedFileUtils.hasPersistentFiles(context, filePath)) {
      persistentFilePath = filePath
    } else if (DeviceEncryptedFileUtils.hasPersistentFiles(context, thumbnailFilePath)) {
      persistentFilePath = thumbnailFilePath
    }
    if (persistentFilePath.isEmpty()) {
      // Callers always receive a future, never null. When no file is found, that future resolves
      // to null.
      return BACKGROUND_EXECUTOR.submit(Callable { null })
    }

    return BACKGROUND_EXECUTOR.submit(Callable {
      val bitmap: Bitmap? =
        DeviceEncryptedFileUtils.getPersistentFileInputStream(context, persistentFilePath)
          .use { inputStream ->
            BitmapFactory.decodeStream(inputStream)
          }
      // BitmapFactory.decodeStream yields null when the stream cannot be decoded, so the future
      // may resolve to null even when a file exists.
      bitmap
    })
  }

  /**
   * Returns the wallpaper colors stored for the given assetId.
   */
  fun getWallpaperColors(assetId: Int?): WallpaperColors {
    return CinematicPreferences.getAssetWallpaperColors(context, assetId)
  }

  /**
   * Checks if an active persistent wallpaper cinematic effect exists.
   *
   * @return true if active cinematic wallpaper exists, false otherwise.
   */
  fun hasActivePersistentAssets(display: EngineDisplay): Boolean {
    val hasActiveAssetsInSharedPreferences =
        CinematicPreferences.hasActivePersistentAssetId(context, display)

    // Short-circuits, so the active id is read only when the preference reports one for this
    // display.
    return hasActiveAssetsInSharedPreferences &&
        hasPersistentAssets(
            CinematicPreferences.getActivePersistentAssetId(context, display)
        )
  }

  /**
   * Checks if an unused cached cinematic effect exists.
   *
   * @return true if active cinematic cache exists, false otherwise.
   */
  fun hasPreviewAssets(): Boolean {
    val hasCachedAssetInSharedPreferences = CinematicPreferences.hasCachedAssets(context)
    // This id is read even when no cached id is recorded, but it is only used when the preference
    // reports one.
    val cachedAssetId = CinematicPreferences.getCachedAssetId(context)
    val hasCacheFiles =
        DeviceEncryptedFileUtils.hasCacheFiles(
            context, *getAssetsNamesForAssetId(cachedAssetId))

    // In case there's an assetId in the cache but there are not assets in the cache, we
    // clean up.
    if (hasCachedAssetInSharedPreferences && !hasCacheFiles) {
      // The result below is still false in this case; only the cache folder for that id is
      // deleted.
      DeviceEncryptedFileUtils.removeCacheFiles(context, cachedAssetId.toString())
    }

    return hasCachedAssetInSharedPreferences && hasCacheFiles
  }

  /**
   * Checks if persistent cinematic asset exist before using them.
   *
   * @param assetId The id of the asset we check for existing data.
   * @return true if assets exist for [assetId], false otherwise.
   */
  fun hasPersistentAssets(assetId: Int): Boolean {
    val hasPersistentAssetInSharedPreferences =
        CinematicPreferences.hasPersistentAsset(context, assetId)
    val hasPersistentFiles =
        DeviceEncryptedFileUtils.hasPersistentFiles(context, *getAssetsNamesForAssetId(assetId))
    // A mismatch is only logged here; stale ids are purged by
    // removeAssetIdsForNonExistentPersistentFiles.
    if (hasPersistentAssetInSharedPreferences && !hasPersistentFiles) {
      Log.d(TAG, "AssetId is in sharedPreferences but not in persistent files. AssetId: $assetId")
    }
    return hasPersistentAssetInSharedPreferences && hasPersistentFiles
  }

  /**
   * Transfers the assets in cache storage into persistent storage. [activePreviewAsset] is the
   * display for which the transferred asset is set as active.
   */
  @WorkerThread
  fun transferCacheAssetsToPersistentStorage(activePreviewAsset: EngineDisplay) {
    // If there are no cached assets, we do nothing
    if (!hasPreviewAssets()) {
      return
    }

    val assetId = CinematicPreferences.getCachedAssetId(context)
    Log.d(TAG, "Transferring assets from cache to persistent storage. AssetId: $assetId")

    // Create persistent asset folder for the assetId.
    DeviceEncryptedFileUtils.createPersistentFolder(context, assetId.toString())

    // Copy assets and thumbnail in cache to persistent storage in the assetId folder.
    DeviceEncryptedFileUtils.copyCacheFilesToPersistentStorage(
        context, assetId.toString(), assetId.toString(), *copyAssetNames)

    // The new id is registered before the limit below, so it counts among the ten kept. Evicted
    // ids get their colors and persistent folder removed.
    CinematicPreferences.addPersistentAssetId(context, assetId)
    CinematicPreferences.setActivePersistentAssetId(context, assetId, activePreviewAsset)

    // Clean cache and remove from shared preferences
    CinematicPreferences.removeCachedAssetId(context)
    // The cached id was dropped just above, so a later clearPreviewAssets no longer treats this id
    // as a preview and keeps the wallpaper colors that now belong to the persistent asset.
    DeviceEncryptedFileUtils.removeCacheFiles(context, assetId.toString())

    // Clean-up previously saved assets, only keeping ten at a time.
    CinematicPreferences.limitPersistentAssets(context, 10)?.forEach { id ->
      CinematicPreferences.removeAssetWallpaperColor(context, id)
      DeviceEncryptedFileUtils.removePersistentFiles(context, id.toString())
    }

    // This runs after eviction, so any registered id whose assets file or thumbnail is missing on
    // disk is also dropped from preferences.
    removeAssetIdsForNonExistentPersistentFiles(context)
  }

  /**
   * Attempts to save a [thumbnail] in cache storage in its respective assetId folder.
   *
   * The dimensions of [thumbnail] should not exceed 512 pixels on their biggest dimension, or an
   * exception (IllegalArgumentException) will be thrown.
   *
   * @param thumbnail Instance of Drawable (Bitmap).
   */
  @WorkerThread
  fun cacheThumbnail(thumbnail: Bitmap, assetId: Int) {
    val maxDimension = max(thumbnail.width, thumbnail.height)
    // For example, a 512x300 thumbnail passes and a 513x10 one throws. The check runs before
    // anything is written, so a rejected thumbnail leaves no file behind.
    if (maxDimension > 512) {
      throw IllegalArgumentException(
          "Thumbnail biggest dimension cannot exceed 512 pixels.")
    }

    val thumbnailFilePath = getFilePath(assetId, thumbnailFileName)
    BitmapUtils.bitmapToCacheFile(thumbnail, thumbnailFilePath, context)
  }

  /**
   * Stores the original image in cache storage.
   *
   * @param croppedImage Instance of cropped Drawable (Bitmap).
   * @param assetId The id of the image to be stored.
   */
  fun cacheOriginalImage(
    croppedImage: Bitmap,
    assetId: Int
  ) {
    val originalImageFilePath =
      getFilePath(assetId, originalImageFileName)
    // There is no size limit here, unlike cacheThumbnail. This file is not part of assetNames, so
    // preview checks do not depend on it.
    BitmapUtils.bitmapToCacheFile(croppedImage, originalImageFilePath, context)
  }

  /**
   * Clear all previous cached assets
   */
  fun clearPreviewAssets() {
    // Also removes the wallpaper colors of the previously cached id.
    Companion.clearPreviewAssets(context)
  }

  /**
   * Copies the persistent assets of [cachedAssetId] (if any) into cache storage.
   */
  @WorkerThread
  fun copyPersistentAssetsToCache(cachedAssetId: Int) {
    // When the persistent files are missing, nothing changes and the current cache stays in place.
    if (!hasPersistentAssets(cachedAssetId)) {
      return
    }

    // Clear all previous assets
    clearPreviewAssets()
    DeviceEncryptedFileUtils.createCacheFolder(context, cachedAssetId.toString())

    // Copy files from persistent to cache under its respective assetId folder
    DeviceEncryptedFileUtils.copyFromPersistentToCacheStorage(
        context, cachedAssetId.toString(), cachedAssetId.toString(), *copyAssetNames)

    // Set new cache assets to shared preferences
    CinematicPreferences.setCachedAssetId(context, cachedAssetId)
  }

  /**
   * Returns Cinematic files' information for diagnostics outputs.
   */
  fun getCinematicAssetsInformation(): String {
    val builder = StringBuilder()
    builder.append(CinematicPreferences.getPreferencesInformation(context))
    builder.append("Cinematic files information:\n")

    if (CinematicPreferences.hasCachedAssets(context)) {
      val cachedAssetId = CinematicPreferences.getCachedAssetId(context)
      val areCacheFilesPresent =
          DeviceEncryptedFileUtils.hasCacheFiles(
              context, *getAssetsNamesForAssetId(context, cachedAssetId))
      // Reported only when a cached id is recorded in preferences.
      builder.append("\t\u2022 Do cache files exist? $areCacheFilesPresent\n")
    }

    getActivePersistentAssetsId(EngineDisplay.HOMESCREEN_AND_LOCKSCREEN)?.let { activeHomeAssetId ->
      val arePersistentFilesPresent =
          DeviceEncryptedFileUtils.hasPersistentFiles(
              context, *getAssetsNamesForAssetId(context, activeHomeAssetId))
      builder.append(
          "\t\u2022 Do active home and lock persistent files exist? $arePersistentFilesPresent\n")
    }

    getActivePersistentAssetsId(EngineDisplay.LOCKSCREEN)?.let { activeLockAssetId ->
      val arePersistentFilesPresent =
          DeviceEncryptedFileUtils.hasPersistentFiles(
              context, *getAssetsNamesForAssetId(context, activeLockAssetId))
      builder.append(
          "\t\u2022 Do active lock persistent files exist? $arePersistentFilesPresent\n")
    }

    getActivePersistentAssetsId(EngineDisplay.HOMESCREEN)?.let { activeHomeAssetId ->
      val arePersistentFilesPresent =
          DeviceEncryptedFileUtils.hasPersistentFiles(
              context, *getAssetsNamesForAssetId(context, activeHomeAssetId))
      builder.append(
          "\t\u2022 Do active home persistent files exist? $arePersistentFilesPresent\n")
    }

    // Lists every registered persistent id, including ones whose files are missing.
    val assetIds = CinematicPreferences.getListPersistentAssetsIds(context)
    for (assetId in assetIds) {
      val filesExist =
          DeviceEncryptedFileUtils.hasPersistentFiles(
              context, *getAssetsNamesForAssetId(context, assetId))
      builder.append(
          "\t\u2022 Do files exists for asset with ID $assetId? $filesExist\n")
    }

    return builder.toString()
  }

  companion object {
    private val TAG: String = CinematicAssetsFileManager::class.java.simpleName
    /**
     * With a single worker thread, all reads submitted here run one at a time in submission order.
     * A parse or IO exception surfaces as a failed future rather than being thrown to the caller.
     */
    private val BACKGROUND_EXECUTOR: ListeningExecutorService =
        MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(1))

    /**
     * Returns the name of the assets we'll be saving for a single cinematic asset set. This list
     * of files will be used for the cache of any unsaved wallpaper, as well as the persisted files
     * set for a saved cinematic live wallpaper.
     */
    internal fun getAssetNames(context: Context): Array<String> {
      return arrayOf(
          getCinematicAssetFilename(context),
          getThumbnailFilename(context))
    }

    /**
     * Returns the name of the assets we'll save in order to copy it to persistent storage.
     */
    internal fun getCopyAssetNames(context: Context): Array<String> {
      return arrayOf(
        getCinematicAssetFilename(context),
        getThumbnailFilename(context),
        getOriginalImageFilename(context))
    }

    /**
     * Generates a filepath for a given asset id and an asset name.
     */
    fun getFilePath(assetId: Int, assetName: String): String =
        Paths.get(assetId.toString(), assetName).toString()

    /**
     * Returns an array with the full path of each asset for a given assetId.
     */
    private fun getAssetsNamesForAssetId(context: Context, assetId: Int): Array<String> {
      return getAssetNames(context).map { name ->
        getFilePath(assetId, name)
      }.toTypedArray()
    }

    /**
     * Gets thumbnail's name as set in string resources.
     */
    private fun getThumbnailFilename(context: Context): String {
      return context.getString(R.string.thumbnail_image_file_name)
    }

    /**
     * Gets cinematic asset's name as set in string resources.
     */
    private fun getCinematicAssetFilename(context: Context): String {
      return context.getString(R.string.cinematic_assets_file_name)
    }

    /**
     * Gets original image's name as set in string resources.
     */
    private fun getOriginalImageFilename(context: Context): String {
      return context.getString(R.string.original_image_file_name)
    }

    /**
     * Removes all persistent files and shared preferences for a given assetId.
     */
    @WorkerThread
    fun removePersistentAssets(context: Context, assetId: Int) {
      CinematicPreferences.removePersistentAssetId(context, assetId)
      // An id still listed is in use on home or lock: its colors and files stay.
      if (CinematicPreferences.hasPersistentAsset(context, assetId)) return
      CinematicPreferences.removeAssetWallpaperColor(context, assetId)
      DeviceEncryptedFileUtils.removePersistentFiles(context, assetId.toString())
    }

    /**
     * Removes everything from the cache folder.
     */
    fun clearPreviewAssets(context: Context) {
      // Remove assetId from assetWallpaperColorsMap shared preferences for the previously cached
      // assets that have not been made persistent.
      if (CinematicPreferences.hasCachedAssets(context)) {
        // The id must be read before it is removed. Its colors are dropped because the asset never
        // became persistent.
        val cachedAssetId = CinematicPreferences.getCachedAssetId(context)
        CinematicPreferences.removeCachedAssetId(context)
        CinematicPreferences.removeAssetWallpaperColor(context, cachedAssetId)
      }
      // The cache folder is cleared even when no cached id was recorded.
      DeviceEncryptedFileUtils.clearCacheFolder(context)
    }

    /**
     * Removes shared preferences ids for which files don't exist.
     */
    fun removeAssetIdsForNonExistentPersistentFiles(context: Context) {
      // Only the assets file and the thumbnail decide whether an id survives; a missing original
      // image does not remove it.
      CinematicPreferences.getListPersistentAssetsIds(context).forEach { assetId ->
        val areFilesAvailable =
            DeviceEncryptedFileUtils.hasPersistentFiles(
                context, *getAssetsNamesForAssetId(context, assetId))
        if (!areFilesAvailable) {
          CinematicPreferences.removePersistentAssetId(context, assetId, true)
          CinematicPreferences.removeAssetWallpaperColor(context, assetId, true)
        }
      }
    }
  }
}
