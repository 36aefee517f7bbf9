/*
 * Maps each image content category to its protobuf wire number and back, returning null rather
 * than throwing for unknown numbers. The value map and the range verifier both go through
 * forNumber, so a new constant must also be added to that method.
 */
package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.Internal;

public enum ImageContentType implements Internal.EnumLite {
  IMAGE_CONTENT_TYPE_UNKNOWN(0),
  IMAGE_CONTENT_TYPE_PEOPLE_PORTRAIT(1),
  IMAGE_CONTENT_TYPE_LANDSCAPE(2),
  IMAGE_CONTENT_TYPE_OTHER(3);
  
  private static final Internal.EnumLiteMap<ImageContentType> internalValueMap =
      new Internal.EnumLiteMap<ImageContentType>() {
        public ImageContentType findValueByNumber(int number) {
          return ImageContentType.forNumber(number);
        }
      };
  
  private final int value;
  
  ImageContentType(int value) {
    this.value = value;
  }
  
  public final int getNumber() {
    return this.value;
  }
  
  /**
   * The nested tests check 0 to 3 in turn. For example, 2 fails the first two tests and returns
   * IMAGE_CONTENT_TYPE_LANDSCAPE, while 4 or -1 returns null.
   */
  public static ImageContentType forNumber(int number) {
    if (number != 0) {
      if (number != 1) {
        if (number != 2) {
          if (number != 3)
            return null; 
          return IMAGE_CONTENT_TYPE_OTHER;
        } 
        return IMAGE_CONTENT_TYPE_LANDSCAPE;
      } 
      return IMAGE_CONTENT_TYPE_PEOPLE_PORTRAIT;
    } 
    return IMAGE_CONTENT_TYPE_UNKNOWN;
  }
  
  public static Internal.EnumVerifier internalGetVerifier() {
    return ImageContentTypeVerifier.INSTANCE;
  }
  
  static final class ImageContentTypeVerifier implements Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE = new ImageContentTypeVerifier();
    
    private ImageContentTypeVerifier() {}
    
    /**
     * True only for numbers forNumber recognises, so 0 through 3.
     */
    public boolean isInRange(int number) {
      return (ImageContentType.forNumber(number) != null);
    }
  }
}
