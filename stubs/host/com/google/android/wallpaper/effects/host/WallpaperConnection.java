// Stand-in for the system's side of a live wallpaper (the wallpaper manager's connection): it keeps
// the engine the service attaches and the colours the engine reports.
package com.google.android.wallpaper.effects.host;

import android.app.WallpaperColors;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;

public final class WallpaperConnection extends IWallpaperConnection.Stub {
  public IWallpaperEngine engine;
  public boolean shown;
  public WallpaperColors colors;

  @Override
  public void attachEngine(IWallpaperEngine engine, int displayId) {
    this.engine = engine;
  }

  @Override
  public void engineShown(IWallpaperEngine engine) {
    shown = true;
  }

  @Override
  public ParcelFileDescriptor setWallpaper(String name) {
    return null;
  }

  @Override
  public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) {
    this.colors = colors;
  }

  @Override
  public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) {}
}
