/*
 * Drives the effect content provider through the app's content resolver and checks what it does to
 * saved effect sets: the row it reports, quick switch into the preview, and pruning of saved ids
 * by a recents list. Each test saves sets with SavedEffects, which writes a preview set and makes
 * it persistent for home and lock. It then calls update on a path under AUTHORITY and reads back
 * the file manager and the preferences' list of saved ids.
 */
package com.google.android.wallpaper.effects

import android.content.ContentValues
import android.net.Uri
import com.google.android.wallpaper.effects.cinematic.CinematicPreferences
import com.google.android.wallpaper.effects.cinematic.assets.CinematicAssetsFileManager
import com.google.android.wallpaper.effects.utils.EngineDisplay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WallpaperEffectProviderTest {
  private val context = RuntimeEnvironment.getApplication()
  private val files = CinematicAssetsFileManager(context)

  /**
   * Puts one string value under key and updates the provider path with no selection; the Int
   * returned is the row count the provider reports, which two tests expect to be 1.
   */
  private fun update(path: String, key: String, value: String) =
    context.contentResolver.update(
      Uri.parse("content://$AUTHORITY/$path"), ContentValues().apply { put(key, value) }, null, null)

  private fun savedIds() = CinematicPreferences.getListPersistentAssetsIds(context)

  @Test
  fun query_reportsTheCinematicEffect() {
    context.contentResolver.query(Uri.parse("content://$AUTHORITY"), null, null, null, null)!!.use {
      assertTrue(it.moveToFirst())
      assertEquals(1, it.getInt(it.getColumnIndexOrThrow("id")))
      assertEquals(
        context.getString(R.string.cinematic_title), it.getString(it.getColumnIndexOrThrow("effectTitle")))
    }
  }

  @Test
  fun quickSwitch_loadsASavedEffectIntoThePreview() {
    // Each save also sets the preview to its id, so after both saves the preview holds 222222222
    // and only the quick switch can make it 111111111.
    SavedEffects.save(111111111)
    SavedEffects.save(222222222)

    assertEquals(1, update("quickSwitchApply", "EFFECT_QUICK_SWITCH_ID", "111111111"))

    assertEquals(111111111, files.getPreviewAssetsId())
    assertTrue(files.hasPreviewAssets())
  }

  @Test
  fun updateRecents_removesSavedEffectsLeftOut() {
    SavedEffects.save(111111111)
    SavedEffects.save(222222222)

    // Only 222222222 is listed, so 111111111 must leave both the saved ids and persistent storage.
    assertEquals(1, update("updateRecentlyList", "EFFECT_RECENT_ID", "[222222222]"))

    assertEquals(listOf(222222222), savedIds())
    assertFalse(files.hasPersistentAssets(111111111))
  }

  @Test
  fun recentsList_badEntrySkipped_unbracketedGivesNothing() {
    // A bracketed list keeps the entries that parse as integers, so "[1, x, -3]" gives [1, -3];
    // without brackets the parser gives null.
    assertEquals(listOf(1, -3), WallpaperEffectProvider.parseSetsStringsToIds("[1, x, -3]"))
    assertNull(WallpaperEffectProvider.parseSetsStringsToIds("1, 3"))
    SavedEffects.save(111111111)
    SavedEffects.save(222222222)
    // The unbracketed value parses to null, so nothing is pruned and both saved ids remain,
    // 222222222 first.
    update("updateRecentlyList", "EFFECT_RECENT_ID", "222222222")
    assertEquals(listOf(222222222, 111111111), savedIds())
  }

  @Test
  fun emptyRecents_removesEveryInactiveSavedEffect_neverTheActiveOne() {
    SavedEffects.save(111111111)
    SavedEffects.save(222222222)
    SavedEffects.save(333333333)

    // The empty list names no id, yet 333333333, applied last, stays saved and stays active on the
    // home screen.
    update("updateRecentlyList", "EFFECT_RECENT_ID", "[]")

    assertEquals(listOf(333333333), savedIds())
    assertTrue(files.hasActivePersistentAssets(EngineDisplay.HOMESCREEN))
  }

  @Test
  fun quickSwitch_toAnIdWithNoSavedAssets_changesNothing() {
    SavedEffects.save(111111111)
    SavedEffects.preview(222222222)

    // 999999999 was never saved, so the preview written by preview() for 222222222 stays and the
    // saved list still holds only 111111111.
    update("quickSwitchApply", "EFFECT_QUICK_SWITCH_ID", "999999999")

    assertEquals(222222222, files.getPreviewAssetsId())
    assertTrue(files.hasPreviewAssets())
    assertEquals(listOf(111111111), savedIds())
  }

  companion object {
    const val AUTHORITY = "com.google.android.wallpaper.effects.effectprovider"
  }
}
