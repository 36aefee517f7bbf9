/*
 * Translates between pixel format constants and their protobuf wire numbers 0 through 4, returning
 * null for any other number. Lookups through the value map and the verifier go through forNumber,
 * so each constructor argument must match that method.
 */
package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.Internal;

public enum ImageFormat implements Internal.EnumLite {
  RGBA_8888(0),
  RGB_888(1),
  FLOAT(2),
  HALF(3),
  UINT8(4);
  
  private static final Internal.EnumLiteMap<ImageFormat> internalValueMap =
      new Internal.EnumLiteMap<ImageFormat>() {
        public ImageFormat findValueByNumber(int number) {
          return ImageFormat.forNumber(number);
        }
      };
  
  private final int value;
  
  ImageFormat(int value) {
    this.value = value;
  }
  
  public final int getNumber() {
    return this.value;
  }
  
  /**
   * For example, 3 passes the first three inequality tests and returns HALF, while 5 falls through
   * every test to null.
   */
  public static ImageFormat forNumber(int number) {
    if (number != 0) {
      if (number != 1) {
        if (number != 2) {
          if (number != 3) {
            if (number != 4)
              return null; 
            return UINT8;
          } 
          return HALF;
        } 
        return FLOAT;
      } 
      return RGB_888;
    } 
    return RGBA_8888;
  }
  
  public static Internal.EnumVerifier internalGetVerifier() {
    return ImageFormatVerifier.INSTANCE;
  }
  
  static final class ImageFormatVerifier implements Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE = new ImageFormatVerifier();
    
    private ImageFormatVerifier() {}
    
    /**
     * Accepts only the numbers that forNumber maps to a constant.
     */
    public boolean isInRange(int number) {
      return (ImageFormat.forNumber(number) != null);
    }
  }
}
