// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

import java.util.HashSet;
import java.util.Set;

public class EntityManager {
  private static final EntityManager sInstance = new EntityManager();

  private final Set<Integer> mAlive = new HashSet<>();
  private int mNext = 1;

  private EntityManager() {}

  public static EntityManager get() {
    return sInstance;
  }

  /** Each call gives a new id; 0 is never given. */
  public synchronized int create() {
    int entity = mNext++;
    mAlive.add(entity);
    return entity;
  }

  public synchronized void destroy(int entity) {
    mAlive.remove(entity);
  }

  public synchronized boolean isAlive(int entity) {
    return mAlive.contains(entity);
  }
}
