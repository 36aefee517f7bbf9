package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.Internal$EnumLite;
import com.google.protobuf.Internal$EnumLiteMap;
import com.google.protobuf.Internal$EnumVerifier;

public enum TexturedMesh$IndicesLayoutType implements Internal$EnumLite {
   /**
    * 0 is the field default, so a mesh with no indices layout set reads as UNDEFINED.
    */
   INDICES_LAYOUT_UNDEFINED(0),
   INDICES_LAYOUT_TRIANGLES(1);

   private static final Internal$EnumLiteMap internalValueMap = new Internal$EnumLiteMap() {
      public TexturedMesh$IndicesLayoutType findValueByNumber(int number) {
         return TexturedMesh$IndicesLayoutType.forNumber(number);
      }
   };
   private final int value;

   public final int getNumber() {
      return this.value;
   }

   /**
    * Returns null for any other number; TexturedMesh.getIndicesLayoutType turns that null into
    * INDICES_LAYOUT_UNDEFINED.
    */
   public static TexturedMesh$IndicesLayoutType forNumber(int number) {
      switch(number) {
      case 0:
         return INDICES_LAYOUT_UNDEFINED;
      case 1:
         return INDICES_LAYOUT_TRIANGLES;
      default:
         return null;
      }
   }

   public static Internal$EnumVerifier internalGetVerifier() {
      return TexturedMesh$IndicesLayoutType$IndicesLayoutTypeVerifier.INSTANCE;
   }

   private TexturedMesh$IndicesLayoutType(int value) {
      this.value = value;
   }
}
