// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

import java.util.LinkedHashSet;
import java.util.Set;

public class Scene {
  private final Set<Integer> mEntities = new LinkedHashSet<>();
  boolean mDestroyed;

  Scene() {}

  public void addEntity(int entity) {
    mEntities.add(entity);
  }

  public void removeEntity(int entity) {
    mEntities.remove(entity);
  }

  public boolean hasEntity(int entity) {
    return mEntities.contains(entity);
  }

  public int getEntityCount() {
    return mEntities.size();
  }

  public boolean isDestroyed() {
    return mDestroyed;
  }
}
