package com.google.android.torus.core.extensions

import android.content.res.Configuration

/** Whether the night (dark) UI mode is on. */
fun Configuration.isDarkMode(): Boolean =
  (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
