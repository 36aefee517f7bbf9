// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

import java.util.HashMap;
import java.util.Map;

public class Engine {
  private final RenderableManager mRenderableManager = new RenderableManager();
  private final Map<Integer, Camera> mCameras = new HashMap<>();
  private boolean mValid = true;

  private Engine() {}

  public static Engine create() {
    return new Engine();
  }

  /** True until destroy. */
  public boolean isValid() {
    return mValid;
  }

  public void destroy() {
    mValid = false;
  }

  public Renderer createRenderer() {
    return new Renderer();
  }

  public SwapChain createSwapChain(Object surface) {
    return new SwapChain();
  }

  public Camera createCamera(int entity) {
    Camera camera = new Camera(entity);
    mCameras.put(entity, camera);
    return camera;
  }

  public Scene createScene() {
    return new Scene();
  }

  public View createView() {
    return new View();
  }

  public EntityManager getEntityManager() {
    return EntityManager.get();
  }

  public RenderableManager getRenderableManager() {
    return mRenderableManager;
  }

  public void destroyRenderer(Renderer renderer) {
    renderer.mDestroyed = true;
  }

  public void destroySwapChain(SwapChain swapChain) {
    swapChain.mDestroyed = true;
  }

  public void destroyView(View view) {
    view.mDestroyed = true;
  }

  public void destroyScene(Scene scene) {
    scene.mDestroyed = true;
  }

  public void destroyTexture(Texture texture) {
    texture.mDestroyed = true;
  }

  public void destroyRenderTarget(RenderTarget target) {
    target.mDestroyed = true;
  }

  public void destroyVertexBuffer(VertexBuffer vertexBuffer) {
    vertexBuffer.mDestroyed = true;
  }

  public void destroyIndexBuffer(IndexBuffer indexBuffer) {
    indexBuffer.mDestroyed = true;
  }

  public void destroyMaterial(Material material) {
    material.mDestroyed = true;
  }

  public void destroyMaterialInstance(MaterialInstance materialInstance) {
    materialInstance.mDestroyed = true;
  }

  public void destroyCameraComponent(int entity) {
    Camera camera = mCameras.remove(entity);
    if (camera != null) {
      camera.mDestroyed = true;
    }
  }

  /** Drops the entity's renderable; the id itself is freed by EntityManager.destroy. */
  public void destroyEntity(int entity) {
    mRenderableManager.destroy(entity);
  }
}
