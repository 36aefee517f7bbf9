package com.google.android.torus.core.wallpaper.listener

/** Keyguard events that the live wallpaper forwards to an engine implementing this interface. */
interface LiveWallpaperKeyguardEventListener {
  /** The keyguard is being dismissed. */
  fun onKeyguardGoingAway()

  /** The keyguard is being shown. */
  fun onKeyguardAppearing()
}
