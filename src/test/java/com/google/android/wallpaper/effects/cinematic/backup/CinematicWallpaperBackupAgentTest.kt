/*
 * Checks which files the cinematic wallpaper's backup agent hands over and what a finished restore
 * records. SavedEffects.fullBackup runs a full backup with the given flags and returns the
 * recorded file paths, which the backup helper narrows to device-protected storage.
 */
package com.google.android.wallpaper.effects.cinematic.backup

import android.app.backup.BackupAgent
import com.google.android.wallpaper.effects.SavedEffects
import com.google.android.wallpaper.effects.cinematic.CinematicPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CinematicWallpaperBackupAgentTest {
  private val context = RuntimeEnvironment.getApplication()

  /** The backed-up paths under device-protected storage, each once, in order. */
  private fun backup(flags: Int): List<String> {
    val root = context.createDeviceProtectedStorageContext().dataDir.path + "/"
    // The root prefix is removed so paths compare as relative strings, and distinct and sorted
    // make the comparison independent of repeats and order.
    return SavedEffects.fullBackup(flags).filter { it.startsWith(root) }.map { it.removePrefix(root) }.distinct().sorted()
  }

  @Test
  fun deviceToDeviceBackup_handsEverySavedFile() {
    SavedEffects.save(111111111)

    // A device-to-device transfer includes the assets protobuf as well as both images and the
    // preferences.
    val files = backup(BackupAgent.FLAG_DEVICE_TO_DEVICE_TRANSFER)

    assertTrue(files.containsAll(listOf(
      "files/111111111/cinematic_assets.pb", "files/111111111/original.jpg", "files/111111111/thumbnail.jpg",
      "shared_prefs/cinematic_preferences.xml")))
  }

  @Test
  fun cloudBackup_keepsOnlyTheActiveEffectsImagesAndThePreferences_noFlagNothing() {
    SavedEffects.save(111111111)
    // The second save becomes the active effect, so only its images are expected in the cloud
    // backup, with no protobuf and no files of the first effect.
    SavedEffects.save(222222222)

    assertEquals(
      listOf("files/222222222/original.jpg", "files/222222222/thumbnail.jpg", "shared_prefs/cinematic_preferences.xml"),
      backup(BackupAgent.FLAG_CLIENT_SIDE_ENCRYPTION_ENABLED))
    // Without either flag the backup records no files at all.
    assertEquals(emptyList<String>(), SavedEffects.fullBackup(0))
  }

  @Test
  fun restoreFinished_flagsRestoredHomeAndLock() {
    // Finishing a restore is enough to mark both home and lock as having a restored asset.
    SavedEffects.agent().onRestoreFinished()

    assertTrue(CinematicPreferences.getHasHomeRestoredAsset(context))
    assertTrue(CinematicPreferences.getHasLockRestoredAsset(context))
  }
}
