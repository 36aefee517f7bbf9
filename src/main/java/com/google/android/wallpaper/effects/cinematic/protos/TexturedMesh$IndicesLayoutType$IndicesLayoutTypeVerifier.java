package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.Internal;

final class TexturedMesh$IndicesLayoutType$IndicesLayoutTypeVerifier implements Internal.EnumVerifier {
   static final Internal.EnumVerifier INSTANCE = new TexturedMesh$IndicesLayoutType$IndicesLayoutTypeVerifier();

   private TexturedMesh$IndicesLayoutType$IndicesLayoutTypeVerifier() {
   }

   /**
    * Only numbers that forNumber maps, 0 and 1, count as in range.
    */
   public boolean isInRange(int number) {
      return TexturedMesh.IndicesLayoutType.forNumber(number) != null;
   }
}
