// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

public class Renderer {
  private ClearOptions mClearOptions = new ClearOptions();
  private int mRenderedViewCount;
  boolean mDestroyed;

  Renderer() {}

  public static class ClearOptions {
    public float[] clearColor = {0.0f, 0.0f, 0.0f, 0.0f};
    public boolean clear = false;
  }

  /** Always true: every frame is taken. */
  public boolean beginFrame(SwapChain swapChain, long frameTimeNanos) {
    return true;
  }

  public void endFrame() {}

  public void render(View view) {
    mRenderedViewCount++;
  }

  public void renderStandaloneView(View view) {
    mRenderedViewCount++;
  }

  /** Views passed to render and renderStandaloneView so far. */
  public int getRenderedViewCount() {
    return mRenderedViewCount;
  }

  public ClearOptions getClearOptions() {
    return mClearOptions;
  }

  public void setClearOptions(ClearOptions options) {
    mClearOptions = options;
  }

  public boolean isDestroyed() {
    return mDestroyed;
  }
}
