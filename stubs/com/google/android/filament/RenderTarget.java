// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

import java.util.EnumMap;
import java.util.Map;

public class RenderTarget {
  private final Map<AttachmentPoint, Texture> mTextures;
  boolean mDestroyed;

  private RenderTarget(Map<AttachmentPoint, Texture> textures) {
    mTextures = textures;
  }

  public enum AttachmentPoint { COLOR, DEPTH }

  public static class Builder {
    private final Map<AttachmentPoint, Texture> mTextures = new EnumMap<>(AttachmentPoint.class);

    public Builder texture(AttachmentPoint attachment, Texture texture) {
      mTextures.put(attachment, texture);
      return this;
    }

    public RenderTarget build(Engine engine) {
      return new RenderTarget(new EnumMap<>(mTextures));
    }
  }

  public Texture getTexture(AttachmentPoint attachment) {
    return mTextures.get(attachment);
  }

  public boolean isDestroyed() {
    return mDestroyed;
  }
}
