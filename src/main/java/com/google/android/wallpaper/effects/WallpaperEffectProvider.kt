package com.google.android.wallpaper.effects

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.google.android.wallpaper.effects.cinematic.CinematicPreferences
import com.google.android.wallpaper.effects.cinematic.assets.CinematicAssetsFileManager

/**
 * This class is called to determine the metadata of the current effect. The metadata includes the
 * effect id and the effect title.
 */
class WallpaperEffectProvider : ContentProvider() {

  private var appContext: Context? = null

  override fun onCreate(): Boolean {
    appContext = context
    return true
  }

  /**
   * Returns the current applied effect id and title.
   *
   * @returns cursor Current-effect-id = 1 for Cinematic applied.
   */
  override fun query(
    uri: Uri,
    projection: Array<out String>?,
    selection: String?,
    selectionArgs: Array<out String>?,
    sortOrder: String?,
  ): Cursor {
    val columns = arrayOf("id", "effectTitle")
    // Capacity 1 matches the single row added below.
    val cursor = MatrixCursor(columns, 1)

    // Only Cinematic is reported as an effect, with a single row.
    val cinematicEffectId = 1 // Get the current applied effect as integer.
    // The title is null when no context was captured in onCreate.
    val cinematicEffectTitle = appContext?.getString(R.string.cinematic_title)
    cursor.addRow(arrayOf(cinematicEffectId, cinematicEffectTitle))
    return cursor
  }

  /**
   * Updates effect metadata depending on the URI path: loads persistent assets for preview or
   * removes persistent assets that are no longer in the recent history.
   *
   * @returns always 1.
   */
  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<out String>?,
  ): Int {
    // With no context nothing is updated, yet 1 is still reported.
    val appContext = appContext ?: return 1
    when (uri.path) {
      // A persistent asset is selected: load its persistent assets for the Preview mode of the
      // Cinematic effect.
      "/quickSwitchApply" -> {
        // Missing values are ignored, but a missing or non-numeric EFFECT_QUICK_SWITCH_ID throws
        // below instead of returning.
        if (values == null) return 1

        // Get the quick switch section id.
        val newEffectSectionId = values.getAsString("EFFECT_QUICK_SWITCH_ID")!!.toInt()
        val cinematicFileManager = CinematicAssetsFileManager(appContext)
        // Only load it from persistent storage when we have the persistent assets.
        if (cinematicFileManager.hasPersistentAssets(newEffectSectionId)) {
          // Copy persistent assets to cache folder.
          cinematicFileManager.copyPersistentAssetsToCache(newEffectSectionId)
          // Load persistent assets from cache as preview assets.
          cinematicFileManager.setPreviewAssets(newEffectSectionId)
        }
      }
      // Remove persistent assets whose ids are no longer in the recent history.
      "/updateRecentlyList" -> {
        if (values == null) return 1
        // Current persistent assets ids.
        val currentListPersistentAssetsIds =
          CinematicPreferences.getListPersistentAssetsIds(appContext)

        // New updated recent ids.
        val newRecentlyListIds = parseSetsStringsToIds(values.getAsString("EFFECT_RECENT_ID"))

        // Calculate which persistent assetsIds are not in the recent ids.
        newRecentlyListIds?.let {
          // An empty bracketed list removes every persistent asset not in use; an unparsable
          // string yields null and removes nothing.
          val shouldRemoveIds = getShouldRemoveAssetsIds(it, currentListPersistentAssetsIds)
          // Remove the assets from disk.
          shouldRemoveIds.forEach {
            CinematicAssetsFileManager.removePersistentAssets(appContext, it)
          }
        }
      }
    }

    // Unknown paths also fall through to 1, so the count never reflects what changed.
    return 1
  }

  /**
   * Only query and update are served; delete, insert and getType always throw.
   */
  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) =
    throw RuntimeException("delete method not implemented.")

  override fun getType(uri: Uri): String? = throw RuntimeException("getType method not implemented.")

  override fun insert(uri: Uri, values: ContentValues?) =
    throw RuntimeException("insert method not implemented.")

  companion object {
    /**
     * @returns ids parsed out of a string such as "[100000, 50000, 70000, 10000]", skipping
     *   entries that are not integers, or null when the string is not a bracketed list.
     */
    fun parseSetsStringsToIds(setsStrings: String?): List<Int>? =
      if (isValidSetString(setsStrings)) {
        // Non-null is guaranteed by isValidSetString. Example: "[100000, x, 70000]" gives [100000,
        // 70000], and "[]" gives an empty list.
        setsStrings!!
          .replace(" ", "")
          .replace("[", "")
          .replace("]", "")
          .split(",")
          .filter { it.toIntOrNull() != null }
          .map { it.toInt() }
      } else null

    // The length check keeps first() and last() off an empty string, where they would throw.
    private fun isValidSetString(setsStrings: String?) =
      setsStrings != null &&
        setsStrings.length >= 2 &&
        (setsStrings.first() == '[') and (setsStrings.last() == ']')

    /** @returns shouldRemoveIds, which is persistentIds - recentlyHistoryIds. */
    fun getShouldRemoveAssetsIds(
      recentlyHistoryIds: List<Int>,
      persistentIds: ArrayList<Int>,
    ): ArrayList<Int> {
      val shouldRemoveIds = ArrayList<Int>()
      // Keeps the order and any duplicates of persistentIds. Example: persistent [1, 2, 3] with
      // recent [2] gives [1, 3].
      for (persistentId in persistentIds) {
        if (!recentlyHistoryIds.contains(persistentId)) {
          shouldRemoveIds.add(persistentId)
        }
      }
      return shouldRemoveIds
    }
  }
}
