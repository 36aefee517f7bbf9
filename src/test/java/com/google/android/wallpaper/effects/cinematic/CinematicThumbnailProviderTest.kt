/*
 * Checks what the thumbnail content URI serves: the applied effect's thumbnail after
 * SavedEffects.save, a previewed effect's thumbnail when both exist, and FileNotFoundException
 * when neither exists. Each check decodes the opened stream and compares its size as
 * "WIDTHxHEIGHT", so the saved thumbnails are told apart only by their dimensions.
 */
package com.google.android.wallpaper.effects.cinematic

import android.graphics.BitmapFactory
import android.net.Uri
import com.google.android.wallpaper.effects.SavedEffects
import java.io.FileNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CinematicThumbnailProviderTest {
  private val resolver = RuntimeEnvironment.getApplication().contentResolver
  private val uri = Uri.parse("content://com.google.android.wallpaper.effects.thumbnail")

  /** The served thumbnail's width x height. */
  private fun served() =
    resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }.let { "${it.width}x${it.height}" }

  @Test
  fun servesTheAppliedEffectsThumbnail() {
    SavedEffects.save(111111111, width = 40, height = 30)

    assertEquals("40x30", served())
  }

  @Test
  fun cachedThumbnailWinsOverThePersistentOne_noneGivesFileNotFound() {
    // Opened before anything is saved, so there is no thumbnail to serve yet.
    assertThrows(FileNotFoundException::class.java) { resolver.openInputStream(uri) }

    SavedEffects.save(111111111, width = 40, height = 30)
    // The served 20x10 size shows that this preview's thumbnail is picked over the 40x30 one saved
    // just before.
    SavedEffects.preview(222222222, width = 20, height = 10)

    assertEquals("20x10", served())
  }
}
