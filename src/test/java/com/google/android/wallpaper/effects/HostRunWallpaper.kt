package com.google.android.wallpaper.effects

/** The system's side of the live wallpaper, after the effect is generated (filled by its issue). */
fun wallpaperJobs(picker: Picker) {}
