// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

public class View {
  private Camera mCamera;
  private Scene mScene;
  private Viewport mViewport = new Viewport(0, 0, 0, 0);
  private String mName;
  private RenderTarget mRenderTarget;
  private boolean mPostProcessingEnabled = true;
  boolean mDestroyed;

  View() {}

  public Camera getCamera() {
    return mCamera;
  }

  public void setCamera(Camera camera) {
    mCamera = camera;
  }

  public Scene getScene() {
    return mScene;
  }

  public void setScene(Scene scene) {
    mScene = scene;
  }

  public Viewport getViewport() {
    return mViewport;
  }

  public void setViewport(Viewport viewport) {
    mViewport = viewport;
  }

  public String getName() {
    return mName;
  }

  public void setName(String name) {
    mName = name;
  }

  /** Null renders to the swap chain. */
  public RenderTarget getRenderTarget() {
    return mRenderTarget;
  }

  public void setRenderTarget(RenderTarget target) {
    mRenderTarget = target;
  }

  public boolean isPostProcessingEnabled() {
    return mPostProcessingEnabled;
  }

  public void setPostProcessingEnabled(boolean enabled) {
    mPostProcessingEnabled = enabled;
  }

  public boolean isDestroyed() {
    return mDestroyed;
  }
}
