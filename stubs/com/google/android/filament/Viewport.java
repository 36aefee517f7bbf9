// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

public class Viewport {
  public int left;
  public int bottom;
  public int width;
  public int height;

  public Viewport(int left, int bottom, int width, int height) {
    this.left = left;
    this.bottom = bottom;
    this.width = width;
    this.height = height;
  }
}
