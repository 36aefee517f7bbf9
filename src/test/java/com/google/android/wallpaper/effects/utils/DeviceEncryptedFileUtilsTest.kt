package com.google.android.wallpaper.effects.utils

import android.content.Context
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Copying an effect's files between persistent storage and the cache, as apply and re-preview do. */
@RunWith(RobolectricTestRunner::class)
class DeviceEncryptedFileUtilsTest {
  private val storage: Context = RuntimeEnvironment.getApplication().createDeviceProtectedStorageContext()

  @Test
  fun failedCopyReportsFalseAndKeepsTheDestination() {
    File(storage.filesDir, "7").mkdirs()
    File(storage.filesDir, "7/original.jpg").writeText("photo")
    // The cache folder "7" was never created.
    assertFalse(DeviceEncryptedFileUtils.copyFromPersistentToCacheStorage(storage, "7", "7", "original.jpg"))

    // A source that is missing leaves the file already at the destination as it was.
    File(storage.cacheDir, "7").mkdirs()
    File(storage.cacheDir, "7/thumbnail.jpg").writeText("thumb")
    assertFalse(DeviceEncryptedFileUtils.copyFromPersistentToCacheStorage(storage, "7", "7", "thumbnail.jpg"))
    assertEquals("thumb", File(storage.cacheDir, "7/thumbnail.jpg").readText())
  }
}
