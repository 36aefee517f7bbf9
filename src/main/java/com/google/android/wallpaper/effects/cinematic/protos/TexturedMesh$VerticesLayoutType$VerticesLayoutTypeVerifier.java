package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.Internal;

final class TexturedMesh$VerticesLayoutType$VerticesLayoutTypeVerifier implements Internal.EnumVerifier {
   static final Internal.EnumVerifier INSTANCE = new TexturedMesh$VerticesLayoutType$VerticesLayoutTypeVerifier();

   private TexturedMesh$VerticesLayoutType$VerticesLayoutTypeVerifier() {
   }

   /**
    * Only numbers that forNumber maps, 0 and 1, count as in range here.
    */
   public boolean isInRange(int number) {
      return TexturedMesh.VerticesLayoutType.forNumber(number) != null;
   }
}
