// Stand-in for the system's wallpaper-effects generation service (no ML): the probe and model-download
// tasks are answered OK, and a generation task with a textured quad of the request's bitmap and
// camera keyframes framing it, computed from the bitmap's size.
package com.google.android.wallpaper.effects.host;

import android.app.wallpapereffectsgeneration.CameraAttributes;
import android.app.wallpapereffectsgeneration.CinematicEffectRequest;
import android.app.wallpapereffectsgeneration.CinematicEffectResponse;
import android.app.wallpapereffectsgeneration.ICinematicEffectListener;
import android.app.wallpapereffectsgeneration.IWallpaperEffectsGenerationManager;
import android.app.wallpapereffectsgeneration.TexturedMesh;
import android.graphics.Bitmap;
import android.os.RemoteException;
import java.util.List;

public final class EffectsGenerationService extends IWallpaperEffectsGenerationManager.Stub {
  private static final float FOV_DEGREES = 40f;

  @Override
  public void generateCinematicEffect(CinematicEffectRequest request, ICinematicEffectListener listener)
      throws RemoteException {
    String taskId = request.getTaskId();
    CinematicEffectResponse.Builder response =
        new CinematicEffectResponse.Builder(CinematicEffectResponse.CINEMATIC_EFFECT_STATUS_OK, taskId);
    if (taskId.startsWith("cinematic-task-") && !taskId.endsWith("-probe") && !taskId.endsWith("-ml-download")) {
      Bitmap bitmap = request.getBitmap();
      float aspect = (float) bitmap.getWidth() / bitmap.getHeight();
      // The distance at which the quad's height fills the field of view.
      float z = (float) -(0.5 / Math.tan(Math.toRadians(FOV_DEGREES / 2)));
      // A quad one unit high, as wide as the photo, facing the camera (at the origin) at that distance.
      float x = aspect / 2f;
      float[] vertices = {
        -x, -0.5f, z, 0f, 1f,
        x, -0.5f, z, 1f, 1f,
        x, 0.5f, z, 1f, 0f,
        -x, 0.5f, z, 0f, 0f,
      };
      TexturedMesh mesh =
          new TexturedMesh.Builder(bitmap.copy(Bitmap.Config.ARGB_8888, false))
              .setVertices(vertices)
              .setIndices(new int[] {0, 1, 2, 0, 2, 3})
              .setVerticesLayoutType(TexturedMesh.VERTICES_LAYOUT_POSITION3_UV2)
              .setIndicesLayoutType(TexturedMesh.INDICES_LAYOUT_TRIANGLES)
              .build();
      response
          .setImageContentType(
              aspect > 1f
                  ? CinematicEffectResponse.IMAGE_CONTENT_TYPE_LANDSCAPE
                  : CinematicEffectResponse.IMAGE_CONTENT_TYPE_PEOPLE_PORTRAIT)
          .setTexturedMeshes(List.of(mesh))
          // Anchored at the quad's centre; the end key frame dollies in a tenth of the way.
          .setStartKeyFrame(keyFrame(z, 0f, 0f))
          .setEndKeyFrame(keyFrame(z, -z * 0.1f, 5f * aspect));
    }
    listener.onCinematicEffectGenerated(response.build());
  }

  private static CameraAttributes keyFrame(float anchorZ, float dolly, float yaw) {
    return new CameraAttributes.Builder(new float[] {0f, 0f, anchorZ}, new float[] {0.5f, 0.5f})
        .setCameraOrbitYawDegrees(yaw)
        .setCameraOrbitPitchDegrees(0f)
        .setDollyDistanceInWorldSpace(dolly)
        .setVerticalFovDegrees(FOV_DEGREES)
        .setFrustumNearInWorldSpace(0.1f)
        .setFrustumFarInWorldSpace(200f)
        .build();
  }

  @Override
  public void returnCinematicEffectResponse(CinematicEffectResponse response) {}
}
