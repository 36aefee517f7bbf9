package com.google.android.wallpaper.effects.cinematic.assets

import android.graphics.Bitmap
import android.util.SizeF
import com.google.android.wallpaper.effects.cinematic.graphics.GraphicsUtils
import com.google.android.wallpaper.effects.cinematic.protos.CameraAttributes
import com.google.android.wallpaper.effects.cinematic.protos.CinematicImage
import com.google.android.wallpaper.effects.cinematic.protos.TexturedMesh
import kotlin.math.abs

/**
 * Provides methods for generating simple [TexturedMesh] or [CameraAttributes] from one image
 * [Bitmap].
 */
object FallbackCinematicAssetsUtils {

    /**
     * Negative Z is in front of the camera: the foreground plane sits 1 m away and the background
     * plane 100 m away.
     */
    private const val D_METERS_FOREGROUND = -1.0f
    private const val D_METERS_BACKGROUND = -100.0f
    private const val VERTICAL_FOV_DEGREES_60 = 60.0f

    /**
     * Creates a [CameraAttributes] with lower dolly and no camera movement. The vertical FOV is
     * calculated in order for the image to be contained inside the frustum.
     */
    fun createSimpleCameraAttributes(screenAspectRatio: Float, imageAspectRatio: Float) =
        CameraAttributes.newBuilder()
            .apply {
                // We set 0.5 since we want the center of the image to be centered on the view.
                addAllAnchorPointInWorldSpace(floatArrayOf(0.0f, 0.0f, D_METERS_FOREGROUND).asIterable())
                addAllAnchorPointInOutputUvSpace(floatArrayOf(0.5f, 0.5f).asIterable())
                cameraOrbitPitchDegrees = 0f
                cameraOrbitYawDegrees = 0f
                // The dolly is 10% of the foreground distance, which gives 0.1 m.
                dollyDistanceInWorldSpace = 0.10f * abs(D_METERS_FOREGROUND)

                frustumNear = 0.001f
                // The far plane at 200 keeps the background plane at 100 inside the frustum.
                frustumFar = 200f
                frustumAspectRatio = screenAspectRatio
                val targetVerticalFov =
                    GraphicsUtils.calculateVerticalFovForContainedFrustum(
                        screenAspectRatio,
                        imageAspectRatio,
                        VERTICAL_FOV_DEGREES_60,
                    )

                verticalFovDegrees = targetVerticalFov
            }
            .build()

    /** Based on an static image, creates a TexturedMesh with only one layer at depth -1f. */
    fun createSimpleTexturedMesh(bitmap: Bitmap): TexturedMesh {
        // We set only the first layer.
        val pictureInPictureAspectRatio = bitmap.width.toFloat() / bitmap.height
        return createTexturedMesh(
            CinematicAssetsParser.bitmapToCinematicImage(bitmap)!!,
            pictureInPictureAspectRatio,
            D_METERS_FOREGROUND,
        )
    }

    /**
     * A scale above 1 enlarges the plane and stretches its UVs past 0..1 around the centre.
     */
    fun createFlatExtendedTexturedMeshInBackground(image: CinematicImage, scale: Float): TexturedMesh =
        createTexturedMesh(
            image,
            image.size.width.toFloat() / image.size.height,
            D_METERS_BACKGROUND,
            scale,
        )

    /**
     * A planar mesh generator at the given Z position. Each vertex holds a position (x, y, z)
     * followed by its UV coordinates.
     */
    private fun generatePlaneAtZPosition(
        size: SizeF,
        zPos: Float,
        columns: Int = 1,
        rows: Int = 1,
        scale: Float = 1f,
    ) : Pair<ArrayList<Float>, Iterable<Int>> {
        val position = ArrayList<Float>()
        val planeWidth = size.width * scale
        val planeHeight = size.height * scale
        // This centres the UV range; with scale 1.2 the offset is 0.1, so U runs from -0.1 to 1.1.
        val xOffset = (scale - 1f) / 2f
        val yOffset = (scale - 1f) / 2f
        val hw = planeWidth / 2f
        val hh = planeHeight / 2f
        // The grid has (columns+1)*(rows+1) vertices of five floats and six indices per cell. The
        // default 1x1 gives 4 vertices, 20 floats and 6 indices.
        val indices = IntArray((columns * rows) * 6)
        var index = 0

        // Add vertices for each row and column.
        for (row in 0..rows) {
            // Zero rows or columns would give 0f/0f, which is NaN positions.
            val yProg = row.toFloat() / rows.toFloat()
            val yProgScaled = yProg * scale - yOffset
            for (col in 0..columns) {
                val xProg = col.toFloat() / columns.toFloat()
                position.add((xProg * planeWidth) - hw)
                position.add((yProg * planeHeight) - hh)
                position.add(zPos)
                position.add(xProg * scale - xOffset)
                position.add(1.0f - yProgScaled) //flip Y so top left is 0,0
            }
        }
        // Add triangles, two per cell.
        for (row in 0 until rows) {
            // rs is the first vertex of this row and re the first vertex of the next row. For one
            // column, row 0 gives triangles (2,0,1) and (2,1,3).
            val rs = row * (columns + 1)
            val re = ((row + 1) * (columns + 1))
            for (col in 0 until columns) {
                indices[index++] = (re + col)
                indices[index++] = (rs + col)
                indices[index++] = (rs + col + 1)
                indices[index++] = (re + col)
                indices[index++] = (rs + col + 1)
                indices[index++] = (re + col + 1)
            }
        }
        return Pair(position, indices.asIterable())
    }

    private fun createTexturedMesh(
        image: CinematicImage,
        pictureInPictureAspectRatio: Float,
        zPos: Float,
        scale: Float = 1f,
    ): TexturedMesh =
        TexturedMesh.newBuilder()
            .apply {
                texture = image
                // The plane is sized from the 60° view at |zPos|, the same FOV the simple camera
                // starts from.
                val frustumSize =
                    GraphicsUtils.frustumSizeAtADistance(
                        /*verticalFovDegrees=*/ VERTICAL_FOV_DEGREES_60,
                        /*distance=*/ abs(zPos),
                        /*frustumAspectRatio=*/ pictureInPictureAspectRatio,
                    )

                val mesh = generatePlaneAtZPosition(frustumSize, zPos, scale = scale)

                addAllVertices(mesh.first)
                addAllIndices(mesh.second)
                indicesLayoutType = TexturedMesh.IndicesLayoutType.INDICES_LAYOUT_TRIANGLES
                // This layout must match the five floats per vertex written by
                // generatePlaneAtZPosition.
                verticesLayoutType = TexturedMesh.VerticesLayoutType.VERTICES_LAYOUT_POSITION3_UV2
            }
            .build()
}
