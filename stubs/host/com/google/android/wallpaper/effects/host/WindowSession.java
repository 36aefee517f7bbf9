// Stand-in for the window manager's session: it keeps the window a wallpaper engine adds, through
// which the system delivers offsets, zoom and commands.
package com.google.android.wallpaper.effects.host;

import android.view.IWindow;
import android.view.WindowManagerGlobal;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

@Implements(value = WindowManagerGlobal.class, isInAndroidSdk = false)
public class WindowSession extends ShadowWindowManagerGlobal {
  public static volatile IWindow lastWindow;

  @Override
  protected WindowSessionDelegate createWindowSessionDelegate() {
    return new WindowSessionDelegate() {
      @Override
      protected Object addToDisplay(Object[] args) {
        for (Object arg : args) {
          if (arg instanceof IWindow) {
            lastWindow = (IWindow) arg;
          }
        }
        return super.addToDisplay(args);
      }
    };
  }
}
