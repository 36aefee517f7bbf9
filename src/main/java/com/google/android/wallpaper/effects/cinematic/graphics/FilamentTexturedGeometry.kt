/*
 * Turns a textured mesh protocol buffer into Filament GPU resources and owns them until destroyed.
 * fromTexturedMesh reads the vertex layout to fix five floats per vertex, derives the attribute
 * layout, the bounding box and the primitive type, then copies the flat vertex floats and int
 * indices into native-order byte buffers. Those buffers are uploaded to one interleaved vertex
 * buffer and one UINT index buffer. The instance holds these together with the texture and
 * sampler. destroy frees both buffers, but frees the texture only when isDuplicateTexture is
 * false, so an instance reusing another's texture leaves it alive.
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
import kotlin.math.max
import kotlin.math.min

/** Textured geometry backed by Filament vertex and index buffers. */
class FilamentTexturedGeometry(
    /** Texture applied to the geometry. */
    val texture: Texture,
    /** Vertex and index buffers together with their bounding box. */
    val geometry: Geometry,
    /** The render primitive type. */
    val primitiveType: RenderableManager.PrimitiveType,
    /** Texture sampler defining the final texture filter. */
    val textureSampler: TextureSampler,
    /** True if this geometry was created from the same texture of another one. */
    private val isDuplicateTexture: Boolean
) {
  /**
   * Guards destroy so that a second call logs a warning instead of asking the engine to destroy
   * handles it has already released.
   */
  private var destroyed: Boolean = false

  /** Cleanups resources that are allocated within the context of this class. */
  fun destroy(engine: Engine) {
    if (!destroyed) {
      engine.destroyVertexBuffer(geometry.vertices)
      engine.destroyIndexBuffer(geometry.indices)
      // A texture marked as duplicate is left alone, so the instance whose flag is false must
      // destroy it.
      if (!isDuplicateTexture) {
        engine.destroyTexture(texture)
      }
    } else {
      Log.w(TAG, "FilamentTexturedGeometry was already destroyed.")
    }
    // Set in both branches; once true, every later call only logs.
    destroyed = true
  }

  companion object {
    private val TAG: String = FilamentTexturedGeometry::class.java.simpleName

    /** Generates a FilamentTexturedGeometry from a textured mesh protocol buffer. */
    fun fromTexturedMesh(
        texturedMesh: TexturedMesh,
        engine: Engine,
        texture: Texture =
            GraphicsUtils.textureFromCinematicImage(texturedMesh.texture, engine),
        sampler: TextureSampler =
            TextureSampler(
                TextureSampler.MinFilter.LINEAR,
                TextureSampler.MagFilter.LINEAR,
                TextureSampler.WrapMode.CLAMP_TO_EDGE),
        isDuplicateTexture: Boolean = false
    ): FilamentTexturedGeometry {
      // Each vertex holds a 3D position followed by a 2D texture coordinate.
      val attributeCount: Int =
          when (texturedMesh.verticesLayoutType) {
            // Three position floats plus two UV floats give five per vertex; any other layout
            // throws here.
            TexturedMesh.VerticesLayoutType.VERTICES_LAYOUT_POSITION3_UV2 -> 5
            else -> throw RuntimeException("Vertices layout is undefined.")
          }
      // Integer division drops a remainder, so 22 floats still give 4 vertices, while all 22
      // floats are uploaded.
      val vertexCount: Int = texturedMesh.verticesCount / attributeCount
      // The attribute order here, POSITION then UV0, must match the order of floats inside each
      // vertex of verticesList.
      val vertexLayout: VertexAttributes = attributesFromTextureMesh(texturedMesh)
      val renderableBoundingBox = boundingBoxFromTexturedMesh(texturedMesh, attributeCount)
      val primitiveType: RenderableManager.PrimitiveType =
          primitiveTypeFromTexturedMesh(texturedMesh)

      return FilamentTexturedGeometry(
          texture = texture,
          geometry =
              Geometry(
                  /* vertices = */ generateInterleavedVertexBuffer(
                      /* attributeData = */ texturedMesh.verticesList,
                      /* vertexCount = */ vertexCount,
                      /* attributes = */ vertexLayout,
                      /* engine = */ engine),
                  /* indices = */ generateIntIndexBuffer(
                      /* indices = */ texturedMesh.indicesList, /* engine = */ engine),
                  /* boundingBox = */ renderableBoundingBox),
          primitiveType = primitiveType,
          textureSampler = sampler,
          isDuplicateTexture = isDuplicateTexture)
    }

    private fun attributesFromTextureMesh(texturedMesh: TexturedMesh): VertexAttributes =
        when (texturedMesh.verticesLayoutType) {
          TexturedMesh.VerticesLayoutType.VERTICES_LAYOUT_POSITION3_UV2 ->
              VertexAttributes(
                  VertexAttributeInfo(
                      VertexBuffer.VertexAttribute.POSITION, VertexBuffer.AttributeType.FLOAT3),
                  VertexAttributeInfo(
                      VertexBuffer.VertexAttribute.UV0, VertexBuffer.AttributeType.FLOAT2))
          else ->
              throw IllegalArgumentException("We cannot extract attributes: unknown vertex layout.")
        }

    private fun primitiveTypeFromTexturedMesh(texturedMesh: TexturedMesh):
        RenderableManager.PrimitiveType =
        when (texturedMesh.indicesLayoutType) {
          TexturedMesh.IndicesLayoutType.INDICES_LAYOUT_TRIANGLES ->
              RenderableManager.PrimitiveType.TRIANGLES
          else ->
              throw IllegalArgumentException(
                  "We cannot extract primitive type: unknown index layout.")
        }

    /**
     * Starting max at negative infinity and min at positive infinity lets the first vertex set
     * both bounds; with zero vertices the loop does not run and the infinite bounds yield a NaN
     * center.
     */
    private fun boundingBoxFromTexturedMesh(texturedMesh: TexturedMesh, attributeCount: Int): Box {
      val maxValue: FloatArray = floatArrayOf(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
          Float.NEGATIVE_INFINITY)

      val minValue: FloatArray = floatArrayOf(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
          Float.POSITIVE_INFINITY)

      when (texturedMesh.verticesLayoutType) {
        TexturedMesh.VerticesLayoutType.VERTICES_LAYOUT_POSITION3_UV2 -> {
          // Bounding box is calculated based on position parameters only. Vertex layouts without
          // position information will throw an error.
          val position: FloatArray = floatArrayOf(0f, 0f, 0f)
          val vertexCount: Int = texturedMesh.verticesCount / attributeCount
          // The range 0..vertexCount-1 is empty when vertexCount is 0.
          for (vertexIndex: Int in IntRange(start = 0, endInclusive = vertexCount - 1)) {
            // For vertex 2 the read starts at float 10: floats 10 to 12 are the position, and
            // floats 13 and 14, the UV, are skipped.
            val attributeStartingPosition: Int = vertexIndex * attributeCount
            position[0] = texturedMesh.getVertices(attributeStartingPosition + 0)
            position[1] = texturedMesh.getVertices(attributeStartingPosition + 1)
            position[2] = texturedMesh.getVertices(attributeStartingPosition + 2)

            maxValue[0] = max(maxValue[0], position[0])
            maxValue[1] = max(maxValue[1], position[1])
            maxValue[2] = max(maxValue[2], position[2])
            minValue[0] = min(minValue[0], position[0])
            minValue[1] = min(minValue[1], position[1])
            minValue[2] = min(minValue[2], position[2])
          }
        }
        else ->
            throw IllegalArgumentException("We cannot calculate bounding box: unknown vertex layout.")
      }

      val maxVector: Vector3 = Vector3(maxValue[0], maxValue[1], maxValue[2])
      val minVector: Vector3 = Vector3(minValue[0], minValue[1], minValue[2])
      // Box takes a center and a half extent; min (-1, 0, 2) and max (3, 4, 2) give center (1, 2,
      // 2) and extent (2, 2, 0).
      val center: Vector3 = (maxVector + minVector) * 0.5f
      val extent: Vector3 = maxVector - center
      return Box(center.x, center.y, center.z, extent.x, extent.y, extent.z)
    }

    /**
     * Each index becomes a 4-byte int in native order, so the buffer holds indices.size * 4 bytes
     * and matches the UINT index type below.
     */
    private fun generateIntIndexBuffer(indices: List<Int>, engine: Engine): IndexBuffer {
      val buffer: ByteBuffer =
          ByteBuffer.allocate(indices.size * Int.SIZE_BYTES)
              .order(ByteOrder.nativeOrder())
      for (value: Int in indices) {
        buffer.putInt(value)
      }
      // flip sets the limit to the bytes written and the position to 0, so the upload reads from
      // the first index; without it the engine would see an empty remainder.
      buffer.flip()

      val indexBuffer =
          IndexBuffer.Builder()
              .indexCount(indices.size)
              .bufferType(IndexBuffer.Builder.IndexType.UINT)
              .build(engine)
      // The index count in the builder must equal the number of ints written above.
      indexBuffer.setBuffer(engine, buffer)
      // clear only resets position and limit; the written bytes stay in the buffer.
      buffer.clear()
      return indexBuffer
    }

    private fun generateInterleavedVertexBuffer(
        attributeData: List<Float>,
        vertexCount: Int,
        attributes: VertexAttributes,
        engine: Engine
    ): VertexBuffer {
      // The buffer is sized for every float in the list, including any that do not make up a whole
      // vertex.
      val buffer: ByteBuffer =
          ByteBuffer.allocate(attributeData.size * Float.SIZE_BYTES)
      // The byte order is set on the buffer in place before any float is written, so each float
      // lands in native order.
      buffer.order(ByteOrder.nativeOrder())
      for (value: Float in attributeData) {
        buffer.putFloat(value)
      }
      buffer.flip()

      val vertexBufferBuilder =
          VertexBuffer.Builder().bufferCount(1).vertexCount(vertexCount)

      // All attributes read from buffer 0 with the same stride and their own offset. For this
      // layout the five floats of a vertex are contiguous, so the stride must cover all five and
      // UV0 must start after the three position floats.
      for (attributeIndex: Int in 0 until attributes.vertexAttributes.size) {
        vertexBufferBuilder.attribute(
            /* attribute = */ attributes.vertexAttributes[attributeIndex].attributeName,
            /* bufferIndex = */ 0,
            /* attributeType = */ attributes.vertexAttributes[attributeIndex].attributeType,
            /* offset = */ attributes.attributeOffsets[attributeIndex].toInt(),
            /* stride = */ attributes.vertexByteSize)
      }
      val vertexBuffer: VertexBuffer = vertexBufferBuilder.build(engine)
      // Index 0 is the only slot, matching bufferCount(1) and the bufferIndex given to each
      // attribute.
      vertexBuffer.setBufferAt(engine, 0, buffer)
      buffer.clear()
      return vertexBuffer
    }
  }
}
