/*
 * Runs the picker's provider calls and the backup manager's calls against the app once an effect
 * exists. It makes and applies a second saved effect, queries the effect provider, then
 * quick-switches back to the first effect and trims the recents list. It then copies the thumbnail
 * out and checks that it is a JPEG. Last, it runs full backups for cloud and device-to-device
 * transport flags and finishes a restore, printing stored state after each step.
 */
package com.google.android.wallpaper.effects

import android.app.backup.BackupAgent
import android.content.ContentValues
import android.graphics.BitmapFactory
import android.net.Uri
import com.google.android.wallpaper.effects.HostRun.Companion.EFFECT_AUTHORITY
import com.google.android.wallpaper.effects.HostRun.Companion.THUMBNAIL_AUTHORITY
import com.google.android.wallpaper.effects.cinematic.CinematicPreferences
import java.io.File

/** The picker's queries and the backup manager's calls, after the effect is applied. */
fun providerAndBackupJobs(picker: Picker) {
  val context = picker.context
  val resolver = context.contentResolver
  val effects = Uri.parse("content://$EFFECT_AUTHORITY")
  fun savedIds() = CinematicPreferences.getListPersistentAssetsIds(context)
  fun ids() = "preview id=${CinematicPreferences.getCachedAssetId(context)}, saved ids=${savedIds()}"

  // first() throws on an empty list, so an effect must already be saved, which the caller only
  // guarantees when the first request brought an asset id.
  val first = savedIds().first()
  // A second saved effect, so the recents list has one to leave out.
  val reply = Picker(Picker.photo(640, 960, "second.jpg")).send(3)?.data
  SavedEffects.apply()
  println(
    "second effect (made 640x960 photo, what=3) -> RESULT_CODE=${reply?.getInt("RESULT_CODE")} " +
      "ASSET_ID=${reply?.getInt("ASSET_ID")}, applied for home and lock as an engine does; ${ids()}"
  )

  // The printout shows every column of the first row, each read as a string.
  resolver.query(effects, null, null, null, null)!!.use { row ->
    row.moveToFirst()
    println("query $effects -> " + row.columnNames.joinToString { "$it=${row.getString(row.getColumnIndexOrThrow(it))}" })
  }
  // The quick-switch update is given the first effect's id as a string value.
  val switched =
    resolver.update(Uri.withAppendedPath(effects, "quickSwitchApply"),
      ContentValues().apply { put("EFFECT_QUICK_SWITCH_ID", first.toString()) }, null, null)
  println("update /quickSwitchApply EFFECT_QUICK_SWITCH_ID=$first -> $switched; ${ids()}")
  // List.toString gives the bracketed, comma-separated form, for example "[7]", and that text is
  // what the provider receives as the recents value.
  val recents = savedIds().filter { it != first }.toString()
  val pruned =
    resolver.update(Uri.withAppendedPath(effects, "updateRecentlyList"),
      ContentValues().apply { put("EFFECT_RECENT_ID", recents) }, null, null)
  println("update /updateRecentlyList EFFECT_RECENT_ID=$recents -> $pruned; ${ids()}")

  // mkdirs creates the output directory under target if it is missing, so the copy can open the
  // file.
  val thumbnail = File("target/host-run/thumbnail.jpg")
  thumbnail.parentFile.mkdirs()
  resolver.openInputStream(Uri.parse("content://$THUMBNAIL_AUTHORITY"))!!.use { input ->
    thumbnail.outputStream().use { input.copyTo(it) }
  }
  // With inJustDecodeBounds set, only the width and height are decoded into outWidth and
  // outHeight, and no bitmap is allocated.
  val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
  BitmapFactory.decodeFile(thumbnail.path, bounds)
  // JPEG data starts with the bytes FF D8, the start-of-image marker.
  val jpeg = thumbnail.readBytes().take(2) == listOf(0xff.toByte(), 0xd8.toByte())
  println(
    "open content://$THUMBNAIL_AUTHORITY -> $thumbnail " +
      "(${thumbnail.length()} B, ${if (jpeg) "JPEG" else "not JPEG"} ${bounds.outWidth}x${bounds.outHeight})"
  )

  // Stripped from each printed backup path, this prefix leaves paths relative to the directory
  // that holds the app's data directory.
  val root = context.dataDir.parentFile.path + "/"
  for ((name, flags) in
    listOf("cloud" to BackupAgent.FLAG_CLIENT_SIDE_ENCRYPTION_ENABLED,
      "device to device" to BackupAgent.FLAG_DEVICE_TO_DEVICE_TRANSFER)) {
    // Each transport flag set gets its own run, so the two printed path lists can be compared.
    val files = SavedEffects.fullBackup(flags)
    println("full backup ($name, transport flags $flags) -> ${files.size} paths handed to the tar writer:")
    files.forEach { println("  ${it.removePrefix(root)}") }
  }
  // After the restore finishes, the restored-asset flags for home and lock are printed.
  SavedEffects.agent().onRestoreFinished()
  println(
    "restore finished -> load_restored_home_asset=${CinematicPreferences.getHasHomeRestoredAsset(context)}, " +
      "load_restored_lock_asset=${CinematicPreferences.getHasLockRestoredAsset(context)}"
  )
}
