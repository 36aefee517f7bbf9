/*
 * Holds a renderable's vertex and index buffers with the box that bounds them, and builds a
 * fullscreen triangle. The factory describes an interleaved layout with VertexAttributes and packs
 * floats into a direct buffer in native byte order. It registers each attribute on one buffer with
 * its offset and stride, then uploads the vertex and index data to the given Filament engine.
 */
package com.google.android.torus.filament.geometry

import com.google.android.filament.Box
import com.google.android.filament.Engine
import com.google.android.filament.IndexBuffer
import com.google.android.filament.VertexBuffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Vertices and indices ready for a renderable, with the box that bounds them. */
class Geometry(val vertices: VertexBuffer, val indices: IndexBuffer, val boundingBox: Box) {

  object Factory {
    /**
     * One triangle that covers the whole clip space (-1..1 on x and y) with UVs 0..1 over it:
     * positions (-1,-1), (3,-1), (-1,3) and UVs (0,0), (2,0), (0,2).
     */
    fun generateFullscreenTriangle(engine: Engine): Geometry {
      // POSITION is FLOAT3 at offset 0 and UV0 is FLOAT2 at offset 12, which gives a 20-byte
      // stride.
      val layout =
        VertexAttributes(
          VertexAttributeInfo(VertexBuffer.VertexAttribute.POSITION, VertexBuffer.AttributeType.FLOAT3),
          VertexAttributeInfo(VertexBuffer.VertexAttribute.UV0, VertexBuffer.AttributeType.FLOAT2),
        )
      val vertexData =
        floatArrayOf(
          -1f, -1f, 0f, 0f, 0f,
          3f, -1f, 0f, 2f, 0f,
          -1f, 3f, 0f, 0f, 2f,
        )
      // Filament's uploads take a direct buffer in native byte order; the 15 floats fill 60 bytes.
      val vertexBuffer =
        ByteBuffer.allocateDirect(vertexData.size * Float.SIZE_BYTES).order(ByteOrder.nativeOrder())
      vertexBuffer.asFloatBuffer().put(vertexData)
      // A single interleaved buffer in slot 0 holds both attributes.
      val builder = VertexBuffer.Builder().bufferCount(1).vertexCount(3)
      for (i in layout.vertexAttributes.indices) {
        builder.attribute(
          layout.vertexAttributes[i].attributeName,
          0,
          layout.vertexAttributes[i].attributeType,
          layout.attributeOffsets[i],
          layout.vertexByteSize,
        )
      }
      val vertices = builder.build(engine)
      vertices.setBufferAt(engine, 0, vertexBuffer)

      val indexData = shortArrayOf(0, 1, 2)
      val indexBuffer =
        ByteBuffer.allocateDirect(indexData.size * Short.SIZE_BYTES).order(ByteOrder.nativeOrder())
      indexBuffer.asShortBuffer().put(indexData)
      // Three 16-bit indices, so the type is USHORT and the buffer holds 6 bytes.
      val indices =
        IndexBuffer.Builder()
          .indexCount(indexData.size)
          .bufferType(IndexBuffer.Builder.IndexType.USHORT)
          .build(engine)
      indices.setBuffer(engine, indexBuffer)

      // The triangle spans -1..3 on x and y, at z 0.
      return Geometry(vertices, indices, Box(1f, 1f, 0f, 2f, 2f, 0f))
    }
  }
}
