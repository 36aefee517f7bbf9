package com.google.android.wallpaper.effects

/** The picker's queries and the backup manager's calls, after the effect is applied (filled by its issue). */
fun providerAndBackupJobs(picker: Picker) {}
