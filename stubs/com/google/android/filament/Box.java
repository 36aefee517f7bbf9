// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

public class Box {
  private final float[] mCenter;
  private final float[] mHalfExtent;

  public Box(float centerX, float centerY, float centerZ,
      float halfExtentX, float halfExtentY, float halfExtentZ) {
    mCenter = new float[] {centerX, centerY, centerZ};
    mHalfExtent = new float[] {halfExtentX, halfExtentY, halfExtentZ};
  }

  public float[] getCenter() {
    return mCenter;
  }

  public float[] getHalfExtent() {
    return mHalfExtent;
  }
}
