package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.Internal$EnumLite;
import com.google.protobuf.Internal$EnumLiteMap;
import com.google.protobuf.Internal$EnumVerifier;

public enum TexturedMesh$VerticesLayoutType implements Internal$EnumLite {
   /**
    * 0 is the field default, so a mesh with no vertices layout set reads as UNDEFINED.
    */
   VERTICES_LAYOUT_UNDEFINED(0),
   VERTICES_LAYOUT_POSITION3_UV2(1);

   private static final Internal$EnumLiteMap internalValueMap = new Internal$EnumLiteMap() {
      public TexturedMesh$VerticesLayoutType findValueByNumber(int number) {
         return TexturedMesh$VerticesLayoutType.forNumber(number);
      }
   };
   private final int value;

   public final int getNumber() {
      return this.value;
   }

   /**
    * Returns null for any other number; TexturedMesh.getVerticesLayoutType turns that null into
    * VERTICES_LAYOUT_UNDEFINED.
    */
   public static TexturedMesh$VerticesLayoutType forNumber(int number) {
      switch(number) {
      case 0:
         return VERTICES_LAYOUT_UNDEFINED;
      case 1:
         return VERTICES_LAYOUT_POSITION3_UV2;
      default:
         return null;
      }
   }

   public static Internal$EnumVerifier internalGetVerifier() {
      return TexturedMesh$VerticesLayoutType$VerticesLayoutTypeVerifier.INSTANCE;
   }

   private TexturedMesh$VerticesLayoutType(int value) {
      this.value = value;
   }
}
