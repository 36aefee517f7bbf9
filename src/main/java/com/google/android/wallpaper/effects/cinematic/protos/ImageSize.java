package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ImageSize extends GeneratedMessageLite<ImageSize, ImageSize.Builder> implements MessageLiteOrBuilder {
  private int bitField0_;
  
  public static final int WIDTH_FIELD_NUMBER = 1;
  
  private int width_;
  
  public static final int HEIGHT_FIELD_NUMBER = 2;
  
  private int height_;
  
  private ImageSize() {}
  
  public int getWidth() {
    return this.width_;
  }
  
  final void setWidth(int width) {
    this.bitField0_ |= 0x1;
    this.width_ = width;
  }
  
  public int getHeight() {
    return this.height_;
  }
  
  final void setHeight(int height) {
    this.bitField0_ |= 0x2;
    this.height_ = height;
  }
  
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    Parser<ImageSize> parser;
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new ImageSize();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        Object[] objects = new Object[] { "bitField0_", "width_", "height_" };
        // Encoded field layout read by the protobuf runtime.
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\0\u0001\u0001\u0002\u0002\0\0\u0002\u0001\u1504\0\u0002\u1504\u0001", objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        parser = PARSER;
        if (parser != null)
          return parser; 
        synchronized (ImageSize.class) {
          parser = PARSER;
          if (parser == null) {
            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ImageSize>(DEFAULT_INSTANCE);
            PARSER = parser;
          } 
        } 
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return Byte.valueOf(this.memoizedIsInitialized);
      case SET_MEMOIZED_IS_INITIALIZED:
        this.memoizedIsInitialized = (byte) ((arg0 == null) ? 0 : 1);
        return null;
    } 
    throw null;
  }
  
  private byte memoizedIsInitialized = 2;
  
  private static volatile Parser<ImageSize> PARSER;
  
  static final ImageSize DEFAULT_INSTANCE = new ImageSize();
  
  static {
    GeneratedMessageLite.registerDefaultInstance(ImageSize.class, DEFAULT_INSTANCE);
  }
  
  public static ImageSize getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  public static final class Builder extends GeneratedMessageLite.Builder<ImageSize, Builder> implements MessageLiteOrBuilder {
    Builder() {
      super(ImageSize.DEFAULT_INSTANCE);
    }
    
    public Builder setWidth(int width) {
      copyOnWrite();
      this.instance.setWidth(width);
      return this;
    }
    
    public Builder setHeight(int height) {
      copyOnWrite();
      this.instance.setHeight(height);
      return this;
    }
  }
}
