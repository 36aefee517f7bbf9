package com.google.android.torus.filament.geometry

import com.google.android.filament.VertexBuffer

/** One attribute of an interleaved vertex: what it is and how it is stored. */
data class VertexAttributeInfo(
  val attributeName: VertexBuffer.VertexAttribute,
  val attributeType: VertexBuffer.AttributeType,
)
