// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

import java.nio.Buffer;

public class Texture {
  private final int mWidth;
  private final int mHeight;
  boolean mDestroyed;

  private Texture(Builder builder) {
    mWidth = builder.mWidth;
    mHeight = builder.mHeight;
  }

  public enum Sampler { SAMPLER_2D }

  public enum InternalFormat { RGBA8, RGB8, R32F, R16F, R8UI, DEPTH24 }

  public enum Format { RGBA, RGB, R, R_INTEGER }

  public enum Type { UBYTE, FLOAT, HALF }

  public static class Usage {
    public static final int COLOR_ATTACHMENT = 0x1;
    public static final int DEPTH_ATTACHMENT = 0x2;
    public static final int SAMPLEABLE = 0x10;
  }

  public static class PixelBufferDescriptor {
    public Buffer storage;
    public Format format;
    public Type type;

    public PixelBufferDescriptor(Buffer storage, Format format, Type type) {
      this.storage = storage;
      this.format = format;
      this.type = type;
    }
  }

  public static class Builder {
    private int mWidth = 1;
    private int mHeight = 1;

    public Builder width(int width) {
      mWidth = width;
      return this;
    }

    public Builder height(int height) {
      mHeight = height;
      return this;
    }

    public Builder levels(int levels) {
      return this;
    }

    public Builder sampler(Sampler target) {
      return this;
    }

    public Builder format(InternalFormat format) {
      return this;
    }

    public Builder usage(int flags) {
      return this;
    }

    public Texture build(Engine engine) {
      return new Texture(this);
    }
  }

  public void setImage(Engine engine, int level, PixelBufferDescriptor buffer) {}

  /** The built width halved per level, at least 1. */
  public int getWidth(int level) {
    return Math.max(1, mWidth >> level);
  }

  public int getHeight(int level) {
    return Math.max(1, mHeight >> level);
  }

  public boolean isDestroyed() {
    return mDestroyed;
  }
}
