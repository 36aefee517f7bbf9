/*
 * Keeps the Cinematic wallpaper's asset bookkeeping in one SharedPreferences file opened through
 * device-protected storage. It stores an ordered JSON array of persistent asset ids, the active
 * home and lock ids, a cached asset id, two restore flags, and each asset's wallpaper colors as a
 * JSON string. No state is kept in memory, so every change reads the stored list, edits it and
 * writes it back with apply(). Index 0 of the list is the highest priority, and trimming removes
 * ids from the tail. Zero means no asset, a lock read falls back to the home id, and removals skip
 * ids that are in use unless forced.
 */
package com.google.android.wallpaper.effects.cinematic

import android.app.WallpaperColors
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.android.wallpaper.effects.utils.CinematicWallpaperColorsUtils
import com.google.android.wallpaper.effects.utils.EngineDisplay
import com.google.android.wallpaper.effects.utils.EngineDisplay.HOMESCREEN
import com.google.android.wallpaper.effects.utils.EngineDisplay.HOMESCREEN_AND_LOCKSCREEN
import com.google.android.wallpaper.effects.utils.EngineDisplay.LOCKSCREEN
import org.json.JSONArray

/**
 * Object responsible for managing Cinematic preferences. This includes the asset information stored
 * in SharedPreferences.
 */
object CinematicPreferences {
  private val TAG = CinematicPreferences::class.java.simpleName

  /**
   * Name of the preferences file; changing it makes all previously stored ids and colors
   * unreachable.
   */
  private const val CINEMATIC_PREFERENCES = "cinematic_preferences"
  private const val ACTIVE_PERSISTENT_ASSET_ID_KEY = "active_persistent_asset_id"
  private const val ACTIVE_LOCK_PERSISTENT_ASSET_ID_KEY = "active_lock_persistent_asset_id"
  private const val CACHED_ASSET_ID_KEY = "cached_asset_id"
  private const val AVAILABLE_PERSISTENT_ASSET_IDS_KEY = "available_persistent_asset_ids"
  private const val LOAD_RESTORED_HOME_ASSET = "load_restored_home_asset"
  private const val LOAD_RESTORED_LOCK_ASSET = "load_restored_lock_asset"
  private const val WALLPAPER_COLOR_KEY_PREFIX = "wallpaper_color"
  private const val DEFAULT_AVAILABLE_ASSETS_ID_JSON = "[]"
  private const val DEFAULT_ASSET_ID = 0
  private const val NO_ASSET_IN_USE = 0

  /**
   * Removes Cinematic assets exceeding storage limit and returns list of removed ids. Home and lock
   * active assets are not considered. They can only be removed using [removePersistentAssetId]
   */
  fun limitPersistentAssets(context: Context, maximumNumberOfAssets: Int): List<Int>? {
    // Example: stored [5,4,3,2,1], maximum 3, home 1, lock 2 gives 2 to remove; candidates
    // [5,4,3]; removes 3 then 4; keeps [5,2,1] and returns [3,4].
    val assetsIds = getListPersistentAssetsIds(context)
    // Returns null, not an empty list, when nothing is over the limit.
    if (assetsIds.size <= maximumNumberOfAssets) {
      // No need to remove anything.
      return null
    }

    val homeActiveAssetId = getActivePersistentAssetId(context, HOMESCREEN)
    val lockActiveAssetId = getActivePersistentAssetId(context, LOCKSCREEN)
    // Count still to be removed; if the loop exhausts candidates first, it stays above zero and
    // triggers the warning below.
    var tempAssetsCount = assetsIds.size - maximumNumberOfAssets

    // From all the assets saved, find the ones which will be removed.
    // Active assets are not taken into account.
    // Persistent assets priority is given by order.
    val availableAssets =
      assetsIds.filter { it != lockActiveAssetId && it != homeActiveAssetId }.toMutableList()
    val assetsIdsToRemove = ArrayList<Int>()
    // Takes from the end of the candidate list, so the ids added longest ago (or not re-promoted)
    // go first.
    while (availableAssets.isNotEmpty() && tempAssetsCount > 0) {
      // Starting removing from bottom of list -> older assets.
      assetsIdsToRemove.add(availableAssets[availableAssets.lastIndex])
      availableAssets.removeAt(availableAssets.lastIndex)
      tempAssetsCount--
    }

    // Update list of assets saved.
    val availableAssetsToReAdd = assetsIds.filterNot { it in assetsIdsToRemove }

    // Example: stored [3,2,1], maximum 1, home 1, lock 2 removes only 3, leaves a count of 1 and
    // keeps [2,1], over the limit.
    if (tempAssetsCount > 0) {
      Log.w(
        TAG,
        "It wasn't possible to remove all necessary assets. Current number of kept " +
          "assets is ${availableAssetsToReAdd.size} (this can happen because some assets are being " +
          "used)."
      )
    }
    val jsonArray = JSONArray()
    for (assetId in availableAssetsToReAdd) {
      jsonArray.put(assetId)
    }
    // The filter keeps the survivors in their original priority order; the removed ids' stored
    // colors are not touched here.
    setAvailablePersistentAssetId(context, jsonArray)

    return assetsIdsToRemove
  }

  /** Add persistent asset id as first position (highest priority) */
  fun addPersistentAssetId(context: Context, id: Int) {
    // Add asset at the beginning of the list of available assets.
    val availableAssetsIds = getListPersistentAssetsIds(context)
    // Checking first keeps each id in the list once; re-adding an existing id only moves it, e.g.
    // [3,2] plus 2 becomes [2,3].
    if (hasPersistentAsset(id, availableAssetsIds)) {
      // If the asset is already saved, it is moved to the first position.
      availableAssetsIds.remove(id)
    }
    availableAssetsIds.add(0, id)

    setAvailablePersistentAssetId(context, availableAssetsIds)
  }

  /** Stores the asset's wallpaper colors. */
  fun addAssetWallpaperColors(context: Context, assetId: Int, colors: WallpaperColors) {
    // Colors live under their own per-id key, independent of whether the id is in the persistent
    // list.
    val preferences = getSharedPreferences(context)
    preferences
      .edit()
      .putString(
        getWallpaperColorKey(assetId),
        CinematicWallpaperColorsUtils.parseColorToJson(colors).toString()
      )
      .apply()
  }

  /**
   * Sets the active persistent asset id for the given display and moves it to the first position
   * of the available assets. Returns false if the asset is not a persistent asset.
   */
  fun setActivePersistentAssetId(context: Context, id: Int, display: EngineDisplay): Boolean {
    // Ids must already be in the persistent list (see addPersistentAssetId); otherwise no active
    // key changes and false is returned.
    val hasAsset = hasPersistentAsset(context, id)
    if (!hasAsset) {
      return false
    }
    // Reorders and writes the list in its own apply() before the active keys are written in a
    // second edit.
    moveToFirstPositionPersistentAssetId(context, id)
    val editor = getSharedPreferences(context).edit()
    // Both flags are checked separately, so a display for which both are true sets both active
    // keys in the same edit.
    if (display.isLockScreen) {
      editor.putInt(ACTIVE_LOCK_PERSISTENT_ASSET_ID_KEY, id)
    }
    if (display.isHomeScreen) {
      editor.putInt(ACTIVE_PERSISTENT_ASSET_ID_KEY, id)
    }
    editor.apply()
    return true
  }

  /** Update the current cached asset id. */
  fun setCachedAssetId(context: Context, id: Int) {
    val preferences = getSharedPreferences(context)
    preferences.edit().putInt(CACHED_ASSET_ID_KEY, id).apply()
  }

  /**
   * A missing key parses the "[]" default into an empty list; a malformed stored string makes the
   * JSONArray constructor throw. Returns a new mutable list that callers edit and save back.
   */
  fun getListPersistentAssetsIds(context: Context): ArrayList<Int> {
    val preferences = getSharedPreferences(context)
    val availableAssetsIdsArray =
      JSONArray(
        preferences.getString(AVAILABLE_PERSISTENT_ASSET_IDS_KEY, DEFAULT_AVAILABLE_ASSETS_ID_JSON)
      )
    val availableAssetsIds = ArrayList<Int>()
    for (i in 0 until availableAssetsIdsArray.length()) {
      availableAssetsIds.add(availableAssetsIdsArray.getInt(i))
    }

    return availableAssetsIds
  }

  /** Get the current cached asset id. */
  fun getCachedAssetId(context: Context): Int {
    val preferences = getSharedPreferences(context)
    return preferences.getInt(CACHED_ASSET_ID_KEY, DEFAULT_ASSET_ID)
  }

  /**
   * The when covers the three displays; the combined display reads the home key.
   */
  fun getActivePersistentAssetId(context: Context, display: EngineDisplay): Int {
    val displayKey =
      when (display) {
        HOMESCREEN_AND_LOCKSCREEN,
        HOMESCREEN -> ACTIVE_PERSISTENT_ASSET_ID_KEY
        LOCKSCREEN -> ACTIVE_LOCK_PERSISTENT_ASSET_ID_KEY
      }
    // The lock screen falls back to the home asset when it has no asset of its own.
    val key =
      if (
        display == LOCKSCREEN &&
          getSharedPreferences(context).getInt(displayKey, DEFAULT_ASSET_ID) == NO_ASSET_IN_USE
      ) {
        ACTIVE_PERSISTENT_ASSET_ID_KEY
      } else {
        displayKey
      }

    // Reads again with the chosen key; the first read only decided which key to use.
    val preferences = getSharedPreferences(context)
    return preferences.getInt(key, DEFAULT_ASSET_ID)
  }

  /** Get asset's positions colors. Returns the default colors if [assetId] is null. */
  fun getAssetWallpaperColors(context: Context, assetId: Int?): WallpaperColors {
    // Null short-circuits before any preference read.
    if (assetId == null) {
      Log.w(TAG, "assetId is null; returning the default colors.")
      return CinematicWallpaperColorsUtils.DEFAULT_COLORS
    }

    val preferences = getSharedPreferences(context)
    val jsonColorsString = preferences.getString(getWallpaperColorKey(assetId), "")
    return CinematicWallpaperColorsUtils.parseStringToColor(jsonColorsString)
  }

  /** Remove from list of available assets Ids. */
  fun removePersistentAssetId(context: Context, assetId: Int, force: Boolean = false) {
    val assetsIds = getListPersistentAssetsIds(context)
    // Because of the lock fallback, an id active only on home also matches lockActiveAssetId when
    // lock has no own id, so the warning then says "home and lock".
    val homeActiveAssetId = getActivePersistentAssetId(context, HOMESCREEN)
    val lockActiveAssetId = getActivePersistentAssetId(context, LOCKSCREEN)
    val hasBeenUsedByHome = assetId == homeActiveAssetId
    val hasBeenUsedByLock = assetId == lockActiveAssetId
    // Without force, an active id stays in the list and its active keys stay set; the method only
    // logs.
    if (!force && (hasBeenUsedByHome || hasBeenUsedByLock)) {
      val stringBuilder = StringBuilder("It wasn't possible to remove the id because the asset is being used as a persistent ")
      if (hasBeenUsedByHome && !hasBeenUsedByLock) {
        stringBuilder.append("home")
      } else if (!hasBeenUsedByHome && hasBeenUsedByLock) {
        stringBuilder.append("lock")
      } else {
        stringBuilder.append("home and lock")
      }
      stringBuilder.append(" active asset.")
      Log.w(TAG, stringBuilder.toString())
      return
    }

    // Removes by value (first match); an absent id leaves the list unchanged but it is still
    // rewritten.
    assetsIds.remove(assetId)
    val jsonArray = JSONArray()
    for (id in assetsIds) {
      jsonArray.put(id)
    }
    setAvailablePersistentAssetId(context, jsonArray)
    // Only reached for an active id when forced, so the display no longer points at an id missing
    // from the list.
    if (hasBeenUsedByHome) {
      removeActivePersistentAssetId(context, HOMESCREEN)
    }
    if (hasBeenUsedByLock) {
      removeActivePersistentAssetId(context, LOCKSCREEN)
    }
  }

  /** Remove asset's position colors. */
  fun removeAssetWallpaperColor(context: Context, assetId: Int, force: Boolean = false) {
    // 0 is the "no asset" marker, so there is never a color entry to drop for it.
    if (assetId == NO_ASSET_IN_USE) {
      return
    }

    val hasBeenUsedAsPersistent = getListPersistentAssetsIds(context).contains(assetId)
    val hasBeenUsedAsActive = assetId == getCachedAssetId(context)
    // Persistent membership takes precedence over the cached id when choosing the logged wording.
    if (!force && (hasBeenUsedAsPersistent || hasBeenUsedAsActive)) {
      val assetType = if (hasBeenUsedAsPersistent) "a persistent" else "an active"
      Log.w(
        TAG,
        "It wasn't possible to remove the Wallpaper Color" +
          "because the asset ID is being used as $assetType" +
          "asset."
      )
      return
    }

    getSharedPreferences(context).edit().remove(getWallpaperColorKey(assetId)).apply()
  }

  /**
   * Afterwards getCachedAssetId reads the default 0, so hasCachedAssets becomes false.
   */
  fun removeCachedAssetId(context: Context) {
    val preferences = getSharedPreferences(context)
    preferences.edit().remove(CACHED_ASSET_ID_KEY).apply()
  }

  /** Notify preferences that home wallpaper has a restored asset. */
  fun setHasHomeRestoredAsset(context: Context, isRestored: Boolean) {
    val preferences = getSharedPreferences(context)
    preferences.edit().putBoolean(LOAD_RESTORED_HOME_ASSET, isRestored).apply()
  }

  /** Returns true if the home wallpaper is expected to have a restored asset. */
  fun getHasHomeRestoredAsset(context: Context): Boolean {
    val preferences = getSharedPreferences(context)
    // Defaults to false when never set.
    return preferences.getBoolean(LOAD_RESTORED_HOME_ASSET, false)
  }

  /** Notify preferences that lock wallpaper has a restored asset. */
  fun setHasLockRestoredAsset(context: Context, isRestored: Boolean) {
    val preferences = getSharedPreferences(context)
    preferences.edit().putBoolean(LOAD_RESTORED_LOCK_ASSET, isRestored).apply()
  }

  /** Returns true if the lock wallpaper is expected to have a restored asset. */
  fun getHasLockRestoredAsset(context: Context): Boolean {
    val preferences = getSharedPreferences(context)
    return preferences.getBoolean(LOAD_RESTORED_LOCK_ASSET, false)
  }

  fun hasActivePersistentAssetId(context: Context, display: EngineDisplay): Boolean {
    // Uses the same lookup as getActivePersistentAssetId, including the lock-to-home fallback.
    return getActivePersistentAssetId(context, display) != NO_ASSET_IN_USE
  }

  fun hasCachedAssets(context: Context): Boolean {
    return getCachedAssetId(context) != NO_ASSET_IN_USE
  }

  fun hasPersistentAsset(context: Context, id: Int): Boolean {
    val assetsIds = getListPersistentAssetsIds(context)
    return hasPersistentAsset(id, assetsIds)
  }

  /**
   * Builds a readable multi-line summary; cached-asset colors are printed first, then colors for
   * each persistent id in list order.
   */
  fun getPreferencesInformation(context: Context): String {
    return buildString {
      append("Cinematic preferences Information:\n")
      val hasCachedAssets = hasCachedAssets(context)
      val cachedAssetId = getCachedAssetId(context)
      append("\t• Has cached assets? ${hasCachedAssets}")
      append("\n")
      if (hasCachedAssets) {
        append("\t• Cached assets ID: $cachedAssetId")
        append("\n")
      }

      val hasLock = hasActivePersistentAssetId(context, LOCKSCREEN)
      append("\t• Has active persistent assets for lock? $hasLock")
      append("\n")

      val hasHome = hasActivePersistentAssetId(context, HOMESCREEN)
      append("\t• Has active persistent assets for home? $hasHome")
      append("\n")

      // Because of the fallback, lock can be listed with the home id even when no lock id was
      // stored.
      if (hasLock) {
        val lockId = getActivePersistentAssetId(context, LOCKSCREEN)
        append("\t• Active lock persistent assets ID: $lockId")
        append("\n")
      }
      if (hasHome) {
        val homeId = getActivePersistentAssetId(context, HOMESCREEN)
        append("\t• Active home persistent assets ID: $homeId")
        append("\n")
      }

      val persistentIds = getListPersistentAssetsIds(context)
      append("\t• List of persistent assets: ${persistentIds.joinToString()}")
      append("\n")

      val assetsWallpaperColors = ArrayList<Pair<Int, WallpaperColors>>()
      for (assetId in persistentIds) {
        val currentAssetColors = getAssetWallpaperColors(context, assetId)
        assetsWallpaperColors.add(Pair(assetId, currentAssetColors))
      }
      append("\t• List of colors for each asset ID:\n")
      if (hasCachedAssets) {
        val cachedAssetColors = getAssetWallpaperColors(context, cachedAssetId)
        append("\t\t• $cachedAssetId: $cachedAssetColors")
        append("\n")
      }
      for (assetIdPair in assetsWallpaperColors) {
        val assetKey = assetIdPair.first
        val assetColor = assetIdPair.second
        append("\t\t• $assetKey: $assetColor")
        append("\n")
      }
    }
  }

  /**
   * Removes the key instead of writing 0; reads then fall back to the default 0 either way.
   */
  private fun removeActivePersistentAssetId(context: Context, display: EngineDisplay) {
    val editor = getSharedPreferences(context).edit()
    if (display.isLockScreen) {
      editor.remove(ACTIVE_LOCK_PERSISTENT_ASSET_ID_KEY)
    }
    if (display.isHomeScreen) {
      editor.remove(ACTIVE_PERSISTENT_ASSET_ID_KEY)
    }
    editor.apply()
  }

  private fun hasPersistentAsset(id: Int, assetsIds: ArrayList<Int>) = assetsIds.contains(id)

  /**
   * No-op for ids not in the list, so it never adds an id.
   */
  private fun moveToFirstPositionPersistentAssetId(context: Context, id: Int) {
    val assetsIds = getListPersistentAssetsIds(context)
    if (!hasPersistentAsset(id, assetsIds)) {
      return
    }

    assetsIds.remove(id)
    assetsIds.add(0, id)
    setAvailablePersistentAssetId(context, assetsIds)
  }

  /**
   * Private JSONArray overload that does the actual write; the public ArrayList overload below
   * converts and delegates to it.
   */
  private fun setAvailablePersistentAssetId(context: Context, jsonArray: JSONArray) {
    val preferences = getSharedPreferences(context)
    preferences.edit().putString(AVAILABLE_PERSISTENT_ASSET_IDS_KEY, jsonArray.toString()).apply()
  }

  fun setAvailablePersistentAssetId(context: Context, availableAssetsIds: ArrayList<Int>) {
    val jsonArray = JSONArray()
    for (assetId in availableAssetsIds) {
      jsonArray.put(assetId)
    }
    setAvailablePersistentAssetId(context, jsonArray)
  }

  /**
   * Builds per-asset keys, e.g. id 42 becomes "wallpaper_color-42".
   */
  private fun getWallpaperColorKey(assetId: Int) = "$WALLPAPER_COLOR_KEY_PREFIX-$assetId"

  private fun getSharedPreferences(context: Context): SharedPreferences {
    // Device-protected storage lets these preferences be read before the user unlocks the device;
    // every method reaches the file through here.
    val deviceProtectedContext = context.createDeviceProtectedStorageContext()
    return deviceProtectedContext.getSharedPreferences(CINEMATIC_PREFERENCES, Context.MODE_PRIVATE)
  }
}
