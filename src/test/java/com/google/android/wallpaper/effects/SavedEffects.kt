package com.google.android.wallpaper.effects

import android.app.backup.FullBackupDataOutput
import android.content.Context
import android.graphics.Bitmap
import com.google.android.wallpaper.effects.cinematic.assets.CinematicAssetsFileManager
import com.google.android.wallpaper.effects.cinematic.assets.CinematicWallpaperAssetsController
import com.google.android.wallpaper.effects.cinematic.backup.CinematicWallpaperBackupAgent
import com.google.android.wallpaper.effects.cinematic.protos.CinematicAssets
import com.google.android.wallpaper.effects.cinematic.protos.ImageContentType
import com.google.android.wallpaper.effects.cinematic.protos.ImageSize
import com.google.android.wallpaper.effects.host.BackupTarWriter
import com.google.android.wallpaper.effects.utils.EngineDisplay
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Saved effects and backups, for the start and the tests: a preview set written the way the effects
 * service writes one, a wallpaper engine's apply step, and the backup manager running the agent.
 */
object SavedEffects {
  private val context: Context
    get() = RuntimeEnvironment.getApplication()

  /** Writes the preview set of effect [id] with a [width]x[height] thumbnail, as a generation does. */
  fun preview(id: Int, width: Int = 40, height: Int = 30) {
    val files = CinematicAssetsFileManager(context)
    val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff2050c0.toInt()) }
    val assets =
      CinematicAssets.newBuilder().setAssetsId(id).setImageContentType(ImageContentType.IMAGE_CONTENT_TYPE_OTHER)
        .setWallpaperImageSize(ImageSize.newBuilder().setWidth(width).setHeight(height).build()).build()
    files.cacheAssetsWithThumbnail(assets, image)
    files.cacheOriginalImage(image, id)
    files.setPreviewAssets(id)
  }

  /** Makes the preview set the saved effect of home and lock, as a wallpaper engine's apply does. */
  fun apply() =
    CinematicWallpaperAssetsController(CinematicAssetsFileManager(context), context.mainExecutor)
      .makeCacheAssetsPersistent(EngineDisplay.HOMESCREEN_AND_LOCKSCREEN)

  /** Effect [id] generated and applied to home and lock. */
  fun save(id: Int, width: Int = 40, height: Int = 30) {
    preview(id, width, height)
    apply()
  }

  /** The backup agent as the backup manager creates it for one operation. */
  fun agent(): CinematicWallpaperBackupAgent {
    // An installed app has a native library directory, which fullBackupFile reads; Robolectric's is null.
    context.applicationInfo.nativeLibraryDir = File(context.dataDir, "lib").path
    return Robolectric.setupBackupAgent(CinematicWallpaperBackupAgent::class.java)
  }

  /** Runs a full backup with [transportFlags]; returns the paths handed to the tar writer. */
  fun fullBackup(transportFlags: Int): List<String> {
    BackupTarWriter.files.clear()
    agent().onFullBackup(FullBackupDataOutput(Long.MAX_VALUE, transportFlags))
    return BackupTarWriter.files.toList()
  }
}
