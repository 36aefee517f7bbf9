// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament.android;

import android.graphics.Bitmap;
import com.google.android.filament.Engine;
import com.google.android.filament.Texture;

public final class TextureHelper {
  private TextureHelper() {}

  public static void setBitmap(Engine engine, Texture texture, int level, Bitmap bitmap) {}
}
