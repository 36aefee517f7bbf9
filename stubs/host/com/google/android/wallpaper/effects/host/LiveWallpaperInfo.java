// Stand-in for the wallpaper manager service's record of which live wallpaper runs on home and lock,
// which Robolectric lacks: the component set with setWallpaperComponent runs on both until cleared.
package com.google.android.wallpaper.effects.host;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.xmlpull.v1.XmlPullParserException;

@Implements(WallpaperManager.class)
public class LiveWallpaperInfo extends ShadowWallpaperManager {
  private static final Set<Integer> cleared = new HashSet<>();

  @Implementation
  @Override
  protected boolean setWallpaperComponent(ComponentName name)
      throws IOException, XmlPullParserException {
    cleared.clear();
    return super.setWallpaperComponent(name);
  }

  @Implementation
  protected WallpaperInfo getWallpaperInfo(int which) {
    return cleared.contains(which) ? null : getWallpaperInfo();
  }

  @Implementation
  protected void clear(int which) {
    cleared.add(which);
  }

  @Resetter
  public static void reset() {
    ShadowWallpaperManager.reset();
    cleared.clear();
  }
}
