// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

import java.nio.Buffer;

public class VertexBuffer {
  private final int mVertexCount;
  boolean mDestroyed;

  private VertexBuffer(int vertexCount) {
    mVertexCount = vertexCount;
  }

  public enum VertexAttribute { POSITION, UV0 }

  public enum AttributeType {
    BYTE, BYTE2, BYTE3, BYTE4, UBYTE, UBYTE2, UBYTE3, UBYTE4,
    SHORT, SHORT2, SHORT3, SHORT4, USHORT, USHORT2, USHORT3, USHORT4,
    INT, UINT, FLOAT, FLOAT2, FLOAT3, FLOAT4, HALF, HALF2, HALF3, HALF4
  }

  public static class Builder {
    private int mVertexCount;

    public Builder bufferCount(int bufferCount) {
      return this;
    }

    public Builder vertexCount(int vertexCount) {
      mVertexCount = vertexCount;
      return this;
    }

    public Builder attribute(VertexAttribute attribute, int bufferIndex,
        AttributeType attributeType, int byteOffset, int byteStride) {
      return this;
    }

    public VertexBuffer build(Engine engine) {
      return new VertexBuffer(mVertexCount);
    }
  }

  public void setBufferAt(Engine engine, int bufferIndex, Buffer buffer) {}

  public int getVertexCount() {
    return mVertexCount;
  }

  public boolean isDestroyed() {
    return mDestroyed;
  }
}
