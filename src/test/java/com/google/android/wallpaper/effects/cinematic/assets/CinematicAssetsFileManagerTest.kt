/*
 * Checks CinematicAssetsFileManager's handling of asset sets in device-protected storage: moving a
 * cached preview set into persistent storage, capping the persistent sets, and reading back the
 * colours stored with a cached thumbnail. The apply helper fakes a finished generation by writing
 * a set's three files into the cache, marking it as the preview, then transferring it, which is
 * the order the manager needs for a transfer.
 */
package com.google.android.wallpaper.effects.cinematic.assets

import android.app.WallpaperColors
import android.graphics.Bitmap
import com.google.android.wallpaper.effects.cinematic.CinematicPreferences
import com.google.android.wallpaper.effects.cinematic.protos.CinematicAssets
import com.google.android.wallpaper.effects.utils.EngineDisplay
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The preview and persistent asset sets in device-protected storage. */
@RunWith(RobolectricTestRunner::class)
class CinematicAssetsFileManagerTest {
  private val context = RuntimeEnvironment.getApplication()
  private val storage = context.createDeviceProtectedStorageContext()
  private val manager = CinematicAssetsFileManager(context)

  /** Applies set [id] on [display], from a preview set's files as the generation leaves them. */
  private fun apply(id: Int, display: EngineDisplay) {
    for (name in listOf("cinematic_assets.pb", "thumbnail.jpg", "original.jpg")) {
      // Each file's content is just the ID; only the files' presence is checked.
      File(storage.cacheDir, "$id/$name").apply { parentFile!!.mkdirs() }.writeText("$id")
    }
    manager.setPreviewAssets(id)
    manager.transferCacheAssetsToPersistentStorage(display)
  }

  @Test
  fun persistentSetsAreCappedAtTenKeepingTheActiveOnes() {
    apply(1, EngineDisplay.LOCKSCREEN)
    // Eleven sets in all against a cap of ten: set 1 stays as the lock screen's active set, so the
    // oldest other set, 2, is dropped and its folder deleted, leaving 11 down to 3 followed by 1.
    for (id in 2..11) apply(id, EngineDisplay.HOMESCREEN)
    assertEquals((11 downTo 3) + 1, CinematicPreferences.getListPersistentAssetsIds(context))
    assertFalse(File(storage.filesDir, "2").exists())
    assertTrue(File(storage.filesDir, "1/cinematic_assets.pb").exists())
  }

  @Test
  fun colorsReadBackAsTheGenerationStoredThem() {
    val thumbnail = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888)
    // Columns 0 to 39 are one colour and columns 40 to 63 another, so the colours have two
    // distinct parts.
    thumbnail.setPixels(IntArray(64 * 32) { if (it % 64 < 40) 0xffd04020.toInt() else 0xff2050c0.toInt() }, 0, 64, 0, 0, 64, 32)
    // buildPartial allows a message with only the assets ID set.
    manager.cacheAssetsWithThumbnail(CinematicAssets.newBuilder().setAssetsId(7).buildPartial(), thumbnail)
    val stored = WallpaperColors.fromBitmap(thumbnail)
    val read = manager.getWallpaperColors(7)
    assertEquals(stored.mainColors, read.mainColors)
    assertEquals(stored.colorHints, read.colorHints)
  }
}
