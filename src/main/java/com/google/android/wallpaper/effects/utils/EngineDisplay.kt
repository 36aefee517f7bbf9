/*
 * Maps wallpaper flag bits to the screens a live wallpaper covers, and answers per screen whether
 * a mode includes it, with HOMESCREEN_AND_LOCKSCREEN counting as both.
 */
package com.google.android.wallpaper.effects.utils

import android.app.WallpaperManager

/** Display options for a live wallpaper. */
enum class EngineDisplay {
    HOMESCREEN_AND_LOCKSCREEN,
    LOCKSCREEN,
    HOMESCREEN;

    val isLockScreen: Boolean get() =
        this == HOMESCREEN_AND_LOCKSCREEN || this == LOCKSCREEN
    val isHomeScreen: Boolean get() =
        this == HOMESCREEN_AND_LOCKSCREEN || this == HOMESCREEN

    companion object {
        /** Returns engine display mode based on [WallpaperManager]'s wallpaper flags. */
        fun getDisplayFromWallpaperFlags(wallpaperFlags: Int): EngineDisplay {
            val lockscreenFlagIsSet =
                wallpaperFlags.and(WallpaperManager.FLAG_LOCK) ==
                        WallpaperManager.FLAG_LOCK
            val homescreenFlagIsSet =
                wallpaperFlags.and(WallpaperManager.FLAG_SYSTEM) ==
                        WallpaperManager.FLAG_SYSTEM

            // A single screen is chosen only when exactly one flag is set; both flags set, or
            // neither (for example flags 0), give HOMESCREEN_AND_LOCKSCREEN.
            return when {
                lockscreenFlagIsSet && !homescreenFlagIsSet -> LOCKSCREEN
                !lockscreenFlagIsSet && homescreenFlagIsSet -> HOMESCREEN
                else -> HOMESCREEN_AND_LOCKSCREEN
            }
        }
    }
}
