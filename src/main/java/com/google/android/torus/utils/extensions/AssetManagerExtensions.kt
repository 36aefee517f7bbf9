package com.google.android.torus.utils.extensions

import android.content.res.AssetManager
import java.nio.ByteBuffer

/** Reads a whole asset into a heap buffer (backed by an array), positioned at 0. */
fun AssetManager.readAsset(assetFileLocation: String): ByteBuffer =
  open(assetFileLocation).use { ByteBuffer.wrap(it.readBytes()) }
