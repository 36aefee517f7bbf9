// Stand-in for the API 36 android.app.wallpaper.WallpaperDescription, absent from SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
  private WallpaperDescription() {}
}
