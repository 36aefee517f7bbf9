/*
 * Turns a TexturedMesh proto into a FilamentTexturedGeometry. It checks the vertex layout, derives
 * vertex attributes, a bounding box and the primitive type from the mesh, then uploads vertices
 * and indices into Filament buffers on the given engine and wraps them with the texture and
 * sampler. fromTexturedMesh is the entry point. Each private helper logs and returns null when a
 * layout is unsupported, and fromTexturedMesh turns those nulls into exceptions through !!. By
 * default the texture is built from the mesh's image on the same engine, and the sampler uses
 * linear filtering with clamp-to-edge wrapping.
 */
package com.google.android.wallpaper.effects.cinematic.graphics

import android.util.Log
import com.google.android.filament.Box
import com.google.android.filament.Engine
import com.google.android.filament.IndexBuffer
import com.google.android.filament.RenderableManager
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.google.android.filament.VertexBuffer
import com.google.android.torus.filament.geometry.Geometry
import com.google.android.torus.filament.geometry.VertexAttributeInfo
import com.google.android.torus.filament.geometry.VertexAttributes
import com.google.android.torus.math.Vector3
import com.google.android.wallpaper.effects.cinematic.protos.TexturedMesh

import java.nio.ByteBuffer
import java.nio.ByteOrder

private const val TAG: String = "FilamentTextGeomCompanion"

/**
 * This is a helper object that can instantiate FilamentTexturedGeometry objects.
 *
 * Provides a way to instantiate it from a Protos description.
 */
object FilamentTexturedGeometryCompanion {
  /**
   * This method instantiates a FilamentTexturedGeometry object from a TexturedMesh proto.
   *
   * It will need an initialized Engine to create resources like VertexBuffers in memory.
   *
   * @param mesh The TexturedMesh proto
   * @param engine A valid and initialized Engine object
   */
  fun fromTexturedMesh(
    mesh: TexturedMesh,
    engine: Engine,
    texture: Texture = GraphicsUtils.textureFromCinematicImage(mesh.texture, engine),
    sampler: TextureSampler = TextureSampler(TextureSampler.MinFilter.LINEAR,
      TextureSampler.MagFilter.LINEAR, TextureSampler.WrapMode.CLAMP_TO_EDGE),
    isTextureMipEnabled: Boolean = false,
  ): FilamentTexturedGeometry {

    // For now, we only support one vertex layout!!
    val vertexLayout: TexturedMesh.VerticesLayoutType? = mesh.verticesLayoutType
    // Only POSITION3_UV2 passes. Any other layout throws here, before any buffer is created on the
    // engine.
    if (vertexLayout !== TexturedMesh.VerticesLayoutType.VERTICES_LAYOUT_POSITION3_UV2)
      throw RuntimeException("Vertices layout is undefined.")

    // Extract attributes
    val floatsPerVertex = 5
    // Each POSITION3_UV2 vertex is 5 floats: xyz then uv. verticesCount counts floats, and integer
    // division drops a trailing partial vertex. For example, 22 floats give 4 vertices.
    val vertexCount = mesh.verticesCount.div(floatsPerVertex)
    // Because the layout was already checked above, this returns non-null, so the later
    // attributes!! does not throw for that reason.
    val attributes = attributesFromTextureMesh(mesh)

    // Extract bounding box
    val boundingBox = boundingBoxFromTexturedMesh(mesh, floatsPerVertex)

    // Extract type of primitive
    val primitiveType = primitiveTypeFromTexturedMesh(mesh)

    // Create VertexBuffer and IndexBuffer and wrap into a Torus Geometry
    val attributeBuffer = generateInterleavedVertexBuffer(mesh.verticesList,
      vertexCount, attributes!!, engine)
    // Every index is written as a 32-bit integer, so the index list is uploaded as-is with no
    // narrowing to 16 bits.
    val indexBuffer = generateIntIndexBuffer(mesh.indicesList, engine)
    // boundingBox is non-null here for the same reason as attributes, since its helper fails only
    // on the layout already rejected above.
    val geometry = Geometry(attributeBuffer, indexBuffer, boundingBox!!)

    // primitiveType is null when the index layout is not INDICES_LAYOUT_TRIANGLES, and !! throws.
    return FilamentTexturedGeometry(texture, geometry, primitiveType!!, sampler, /* isDuplicateTexture= */ false)
  }

  /**
   * Reads only the first three floats (the position) of each whole vertex to find per-axis min and
   * max. It then returns the box as center plus half extent, so the UVs never affect the bounds.
   */
  private fun boundingBoxFromTexturedMesh(mesh: TexturedMesh, floatsPerVertex: Int): Box? {
    // The extents start at opposite infinities, so the first vertex sets both min and max on every
    // axis.
    val maxExtent = FloatArray(3) { Float.NEGATIVE_INFINITY }
    val minExtent = FloatArray(3) { Float.POSITIVE_INFINITY }

    val vertexLayout: TexturedMesh.VerticesLayoutType? = mesh.verticesLayoutType
    if (vertexLayout !== TexturedMesh.VerticesLayoutType.VERTICES_LAYOUT_POSITION3_UV2) {
      Log.e(TAG, "We cannot calculate bounding box: unknown vertex layout.")
      return null
    }

    // Get the vertex positions from the buffer
    val bufferEntry = FloatArray(3) { 0f }
    for (vertexIndex in 0 until mesh.verticesCount.div(floatsPerVertex)) {
      val positionBufferOffset = vertexIndex * floatsPerVertex
      bufferEntry[0] = mesh.getVertices(positionBufferOffset)
      bufferEntry[1] = mesh.getVertices(positionBufferOffset + 1)
      bufferEntry[2] = mesh.getVertices(positionBufferOffset + 2)
      for (i in 0..2) {
        maxExtent[i] = maxOf(maxExtent[i], bufferEntry[i])
        minExtent[i] = minOf(minExtent[i], bufferEntry[i])
      }
    }
    val maxExtentVector = Vector3(maxExtent[0], maxExtent[1], maxExtent[2])
    val minExtentVector = Vector3(minExtent[0], minExtent[1], minExtent[2])
    // For example, x values ranging from -2 to 4 give a center of 1 and a half extent of 4 - 1 =
    // 3.
    val centerVector = (maxExtentVector + minExtentVector) * .5f
    val halfExtentVector = maxExtentVector - centerVector

    return Box(
      centerVector.x, centerVector.y, centerVector.z,
      halfExtentVector.x, halfExtentVector.y, halfExtentVector.z
    )
  }

  /**
   * Declares POSITION as FLOAT3 followed by UV0 as FLOAT2, matching the xyz-then-uv order inside
   * each 5-float vertex.
   */
  private fun attributesFromTextureMesh(mesh: TexturedMesh): VertexAttributes? {
    val vertexLayout: TexturedMesh.VerticesLayoutType? = mesh.verticesLayoutType
    return if (vertexLayout === TexturedMesh.VerticesLayoutType.VERTICES_LAYOUT_POSITION3_UV2)
      VertexAttributes(
        VertexAttributeInfo(VertexBuffer.VertexAttribute.POSITION, VertexBuffer.AttributeType.FLOAT3),
        VertexAttributeInfo(VertexBuffer.VertexAttribute.UV0, VertexBuffer.AttributeType.FLOAT2),
      )
    else {
      Log.e(TAG, "We cannot extract attributes: unknown vertex layout.")
      null
    }
  }

  /**
   * Only the triangle index layout maps to a primitive type. Every other value is logged and
   * yields null.
   */
  private fun primitiveTypeFromTexturedMesh(mesh: TexturedMesh): RenderableManager.PrimitiveType? {
    val indicesLayoutType: TexturedMesh.IndicesLayoutType? = mesh.indicesLayoutType
    return if (indicesLayoutType === TexturedMesh.IndicesLayoutType.INDICES_LAYOUT_TRIANGLES)
      RenderableManager.PrimitiveType.TRIANGLES
    else {
      Log.e(TAG, "We cannot extract primitive type: unknown index layout.")
      null
    }
  }

  private fun generateInterleavedVertexBuffer(
    vertices: List<Number>,
    vertexCount: Int,
    attributes: VertexAttributes,
    engine: Engine,
  ): VertexBuffer {
    // Uses 4 bytes per float over the whole list, so floats from a trailing partial vertex are
    // still written even though vertexCount declares only whole vertices.
    val vertexBufferLength = vertices.size.times(4)
    val vertexBuffer = ByteBuffer.allocate(vertexBufferLength)
    // ByteBuffer.allocate starts big-endian, so native order must be set before the puts, or the
    // floats would be stored with the wrong byte order.
    vertexBuffer.order(ByteOrder.nativeOrder())
    for (vertex: Number in vertices) {
      vertexBuffer.putFloat(vertex.toFloat())
    }
    // flip sets the limit to the bytes written and rewinds the position to 0, so the upload reads
    // from the start.
    vertexBuffer.flip()

    val vertexBufferBuilder = VertexBuffer.Builder()
      .bufferCount(1)
      .vertexCount(vertexCount)
    // All attributes share buffer slot 0, each with its own offset and the full vertex byte size
    // as stride, which makes the layout interleaved.
    for (i in attributes.vertexAttributes.indices) {
      vertexBufferBuilder
        .attribute(
          attributes.vertexAttributes[i].attributeName,
          0,
          attributes.vertexAttributes[i].attributeType,
          attributes.attributeOffsets[i].toInt(),
          attributes.vertexByteSize
        )
    }
    val filamentVertexBuffer = vertexBufferBuilder.build(engine)
    filamentVertexBuffer.setBufferAt(engine, 0, vertexBuffer)
    vertexBuffer.clear()
    return filamentVertexBuffer
  }

  private fun generateIntIndexBuffer(indices: List<Number>, engine: Engine): IndexBuffer {
    val indexBufferLength = indices.size.times(4)
    // Uses the same native byte order and 4 bytes per index as the vertex buffer.
    val indexBuffer = ByteBuffer.allocate(indexBufferLength).order(ByteOrder.nativeOrder())
    for (index: Number in indices) {
      indexBuffer.putInt(index.toInt())
    }
    indexBuffer.flip()

    // UINT matches the 32-bit putInt writes, and the index count is the number of list entries,
    // not the byte length.
    val filamentIndexBuffer: IndexBuffer =
      IndexBuffer.Builder().indexCount(indices.size)
        .bufferType(IndexBuffer.Builder.IndexType.UINT)
        .build(engine)
    filamentIndexBuffer.setBuffer(engine, indexBuffer)
    indexBuffer.clear()
    return filamentIndexBuffer
  }

}
