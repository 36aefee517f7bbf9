package com.google.android.torus.filament.geometry

import com.google.android.filament.VertexBuffer.AttributeType

/** The layout of an interleaved vertex: its attributes in order, their offsets and the stride. */
class VertexAttributes(vararg attributes: VertexAttributeInfo) {
  val vertexAttributes: List<VertexAttributeInfo> = attributes.toList()

  /** The byte offset of each attribute within a vertex. */
  val attributeOffsets: IntArray

  /** The byte size of one vertex (the stride). */
  val vertexByteSize: Int

  init {
    var offset = 0
    attributeOffsets =
      IntArray(vertexAttributes.size) { i ->
        offset.also { offset += byteSizeOf(vertexAttributes[i].attributeType) }
      }
    vertexByteSize = offset
  }

  private companion object {
    fun byteSizeOf(type: AttributeType): Int =
      when (type) {
        AttributeType.BYTE, AttributeType.UBYTE -> 1
        AttributeType.BYTE2, AttributeType.UBYTE2 -> 2
        AttributeType.BYTE3, AttributeType.UBYTE3 -> 3
        AttributeType.BYTE4, AttributeType.UBYTE4 -> 4
        AttributeType.SHORT, AttributeType.USHORT, AttributeType.HALF -> 2
        AttributeType.SHORT2, AttributeType.USHORT2, AttributeType.HALF2 -> 4
        AttributeType.SHORT3, AttributeType.USHORT3, AttributeType.HALF3 -> 6
        AttributeType.SHORT4, AttributeType.USHORT4, AttributeType.HALF4 -> 8
        AttributeType.INT, AttributeType.UINT, AttributeType.FLOAT -> 4
        AttributeType.FLOAT2 -> 8
        AttributeType.FLOAT3 -> 12
        AttributeType.FLOAT4 -> 16
      }
  }
}
