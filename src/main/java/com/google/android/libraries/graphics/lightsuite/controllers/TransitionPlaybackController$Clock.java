package com.google.android.libraries.graphics.lightsuite.controllers;

/** Supplies the current time in milliseconds; injectable. */
interface TransitionPlaybackController$Clock {
  /**
   * Only differences between readings are used, divided by 1000 to get seconds.
   */
  long getTimeMillis();
}
