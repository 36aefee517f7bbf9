// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

import java.nio.Buffer;

public class IndexBuffer {
  private final int mIndexCount;
  boolean mDestroyed;

  private IndexBuffer(int indexCount) {
    mIndexCount = indexCount;
  }

  public static class Builder {
    private int mIndexCount;

    public enum IndexType { USHORT, UINT }

    public Builder indexCount(int indexCount) {
      mIndexCount = indexCount;
      return this;
    }

    public Builder bufferType(IndexType indexType) {
      return this;
    }

    public IndexBuffer build(Engine engine) {
      return new IndexBuffer(mIndexCount);
    }
  }

  public void setBuffer(Engine engine, Buffer indexBuffer) {}

  public int getIndexCount() {
    return mIndexCount;
  }

  public boolean isDestroyed() {
    return mDestroyed;
  }
}
