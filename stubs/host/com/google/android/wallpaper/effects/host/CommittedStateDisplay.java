// Stand-in for the display's committed power state, which Robolectric leaves unknown: it follows the
// display's state, so a wallpaper engine becomes visible when the display is on.
package com.google.android.wallpaper.effects.host;

import android.view.Display;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;

@Implements(Display.class)
public class CommittedStateDisplay extends ShadowDisplay {
  @RealObject Display display;

  @Implementation
  protected int getCommittedState() {
    return display.getState();
  }
}
