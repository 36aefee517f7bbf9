package com.google.android.torus.core.content

import android.content.res.Configuration

/** Receives the service's configuration changes, e.g. a switch to or from dark mode. */
interface ConfigurationChangeListener {
  fun onConfigurationChanged(configuration: Configuration)
}
