// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

public class TextureSampler {
  private MinFilter mMinFilter = MinFilter.LINEAR;
  private MagFilter mMagFilter = MagFilter.LINEAR;
  private WrapMode mWrapModeS = WrapMode.CLAMP_TO_EDGE;
  private WrapMode mWrapModeT = WrapMode.CLAMP_TO_EDGE;

  public enum MinFilter { LINEAR }

  public enum MagFilter { LINEAR }

  public enum WrapMode { CLAMP_TO_EDGE, MIRRORED_REPEAT }

  public TextureSampler() {}

  public TextureSampler(MinFilter minFilter, MagFilter magFilter, WrapMode wrapMode) {
    mMinFilter = minFilter;
    mMagFilter = magFilter;
    mWrapModeS = wrapMode;
    mWrapModeT = wrapMode;
  }

  public MinFilter getMinFilter() {
    return mMinFilter;
  }

  public void setMinFilter(MinFilter minFilter) {
    mMinFilter = minFilter;
  }

  public MagFilter getMagFilter() {
    return mMagFilter;
  }

  public void setMagFilter(MagFilter magFilter) {
    mMagFilter = magFilter;
  }

  public WrapMode getWrapModeS() {
    return mWrapModeS;
  }

  public void setWrapModeS(WrapMode mode) {
    mWrapModeS = mode;
  }

  public WrapMode getWrapModeT() {
    return mWrapModeT;
  }

  public void setWrapModeT(WrapMode mode) {
    mWrapModeT = mode;
  }
}
