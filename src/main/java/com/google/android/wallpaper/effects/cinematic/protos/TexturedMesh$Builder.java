package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Every setter calls copyOnWrite() first, so a message already returned by build() is not changed
 * by later edits on this builder.
 */
public final class TexturedMesh$Builder extends GeneratedMessageLite.Builder<TexturedMesh, TexturedMesh$Builder> implements MessageLiteOrBuilder {
   TexturedMesh$Builder() {
      super(TexturedMesh.DEFAULT_INSTANCE);
   }

   public TexturedMesh.VerticesLayoutType getVerticesLayoutType() {
      return ((TexturedMesh)this.instance).getVerticesLayoutType();
   }

   public TexturedMesh$Builder setVerticesLayoutType(TexturedMesh.VerticesLayoutType value) {
      this.copyOnWrite();
      ((TexturedMesh)this.instance).setVerticesLayoutType(value);
      return this;
   }

   /**
    * Appends to any vertices already present instead of replacing them; addAllIndices does the
    * same for indices.
    */
   public TexturedMesh$Builder addAllVertices(Iterable values) {
      this.copyOnWrite();
      ((TexturedMesh)this.instance).addAllVertices(values);
      return this;
   }

   public TexturedMesh.IndicesLayoutType getIndicesLayoutType() {
      return ((TexturedMesh)this.instance).getIndicesLayoutType();
   }

   public TexturedMesh$Builder setIndicesLayoutType(TexturedMesh.IndicesLayoutType value) {
      this.copyOnWrite();
      ((TexturedMesh)this.instance).setIndicesLayoutType(value);
      return this;
   }

   public TexturedMesh$Builder addAllIndices(Iterable values) {
      this.copyOnWrite();
      ((TexturedMesh)this.instance).addAllIndices(values);
      return this;
   }

   public CinematicImage getTexture() {
      return ((TexturedMesh)this.instance).getTexture();
   }

   /**
    * A null texture throws NullPointerException rather than clearing the field.
    */
   public TexturedMesh$Builder setTexture(CinematicImage value) {
      this.copyOnWrite();
      ((TexturedMesh)this.instance).setTexture(value);
      return this;
   }
}
