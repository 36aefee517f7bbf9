// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

import java.nio.Buffer;

public class Material {
  boolean mDestroyed;

  private Material() {}

  public static class Builder {
    /** Any payload is taken. */
    public Builder payload(Buffer buffer, int size) {
      return this;
    }

    public Material build(Engine engine) {
      return new Material();
    }
  }

  public MaterialInstance createInstance() {
    return new MaterialInstance();
  }

  public boolean isDestroyed() {
    return mDestroyed;
  }
}
