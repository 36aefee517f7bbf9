package com.google.android.wallpaper.effects.cinematic.backup

import android.app.backup.BackupAgentHelper
import android.app.backup.FullBackupDataOutput
import android.content.Context
import android.util.Log

import com.google.android.wallpaper.effects.cinematic.CinematicPreferences
import com.google.android.wallpaper.effects.utils.EngineDisplay

import java.io.File

/**
 * Used for device (system) backup. For cloud backups, the images of the active assets and the
 * preferences file are backed up and restored later.
 */
class CinematicWallpaperBackupAgent : BackupAgentHelper() {
  companion object {
    private val TAG = CinematicWallpaperBackupAgent::class.java.simpleName
  }

  /**
   * Flags both home and lock screens as having a restored asset before the default handling runs.
   */
  override fun onRestoreFinished() {
    Log.i(TAG, "Notify restored asset when onRestoreFinished().")
    CinematicPreferences.setHasHomeRestoredAsset(applicationContext, true)
    CinematicPreferences.setHasLockRestoredAsset(applicationContext, true)
    super.onRestoreFinished()
  }

  override fun onFullBackup(output: FullBackupDataOutput?) {
    output?.transportFlags?.let {
      // Device-to-device transfer wins when both bits are set; with neither bit set nothing is
      // backed up.
      if (it and FLAG_DEVICE_TO_DEVICE_TRANSFER != 0) {
        handleDeviceToDeviceTransfer(output)
      } else if (it and FLAG_CLIENT_SIDE_ENCRYPTION_ENABLED != 0) {
        // Client-side encrypted (cloud) backup.
        handleCloudBackup(output)
      }
      Log.i(TAG, "The transportFlags: $it")
    }
        ?: run {
          Log.w(TAG, "The transportFlags is null")
        }
  }

  fun handleDeviceToDeviceTransfer(output: FullBackupDataOutput) {
    super.onFullBackup(output)
  }

  fun handleCloudBackup(output: FullBackupDataOutput) {
    val dirContext: Context = applicationContext.createDeviceProtectedStorageContext()
    val dir: File = dirContext.filesDir
    // Keeps .jpg files in the folder named by any display's active asset id. A file matching
    // several displays is passed once.
    dir.walkTopDown().forEach {
      if (it.isFile && it.toString().endsWith(".jpg")) {
        for (display: EngineDisplay in EngineDisplay.values()) {
          val assetId: Int =
            CinematicPreferences.getActivePersistentAssetId(applicationContext, display)
          if (it.parentFile?.name == "$assetId") {
            fullBackupFile(it, output)
            break
          }
        }
      }
    }
    // write cinematic_preferences.xml to the cloud
    val file =
      File(
        dirContext.filesDir.parent,
        "shared_prefs/cinematic_preferences.xml"
      )
    // Resolved beside the device-protected files directory, so the preferences are read from
    // device-protected storage.
    fullBackupFile(
      file,
      output
    )
  }
}
