// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

import java.util.HashMap;
import java.util.Map;

public class RenderableManager {
  /** Material instances per primitive, by entity. */
  private final Map<Integer, MaterialInstance[]> mMaterials = new HashMap<>();

  RenderableManager() {}

  public enum PrimitiveType { TRIANGLES }

  public static class Builder {
    private final MaterialInstance[] mMaterials;

    public Builder(int count) {
      mMaterials = new MaterialInstance[count];
    }

    public Builder boundingBox(Box aabb) {
      return this;
    }

    public Builder geometry(int index, PrimitiveType type, VertexBuffer vertices,
        IndexBuffer indices, int offset, int count) {
      return this;
    }

    public Builder material(int index, MaterialInstance material) {
      mMaterials[index] = material;
      return this;
    }

    public void build(Engine engine, int entity) {
      engine.getRenderableManager().mMaterials.put(entity, mMaterials.clone());
    }
  }

  public boolean hasComponent(int entity) {
    return mMaterials.containsKey(entity);
  }

  /** The entity itself when it has a renderable, else 0. */
  public int getInstance(int entity) {
    return hasComponent(entity) ? entity : 0;
  }

  public void setMaterialInstanceAt(int instance, int primitiveIndex, MaterialInstance material) {
    mMaterials.get(instance)[primitiveIndex] = material;
  }

  public MaterialInstance getMaterialInstanceAt(int instance, int primitiveIndex) {
    return mMaterials.get(instance)[primitiveIndex];
  }

  void destroy(int entity) {
    mMaterials.remove(entity);
  }
}
