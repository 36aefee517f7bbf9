package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class TexturedMesh extends GeneratedMessageLite<TexturedMesh, TexturedMesh.Builder> implements MessageLiteOrBuilder {
    public static final int INDICES_FIELD_NUMBER = 4;
    public static final int INDICES_LAYOUT_TYPE_FIELD_NUMBER = 3;
    private static volatile Parser PARSER;
    public static final int TEXTURE_FIELD_NUMBER = 5;
    public static final int VERTICES_FIELD_NUMBER = 2;
    public static final int VERTICES_LAYOUT_TYPE_FIELD_NUMBER = 1;
    static final TexturedMesh DEFAULT_INSTANCE = new TexturedMesh();
    private int bitField0_;
    private int indicesLayoutType_;
    private Internal.IntList indices_ = emptyIntList();
    private int indicesMemoizedSerializedSize = -1;
    private byte memoizedIsInitialized = 2;
    private Internal.FloatList vertices_ = GeneratedMessageLite.emptyFloatList();
    private int verticesLayoutType_;
    private int verticesMemoizedSerializedSize = -1;
    private CinematicImage texture_;

    static {
        GeneratedMessageLite.registerDefaultInstance(TexturedMesh.class, DEFAULT_INSTANCE);
    }

    private TexturedMesh() {
    }

    public VerticesLayoutType getVerticesLayoutType() {
        VerticesLayoutType result = VerticesLayoutType.forNumber(this.verticesLayoutType_);
        return result == null ? VerticesLayoutType.VERTICES_LAYOUT_UNDEFINED : result;
    }

    final void setVerticesLayoutType(VerticesLayoutType value) {
        this.verticesLayoutType_ = value.getNumber();
        this.bitField0_ |= 1;
    }

    public List<Float> getVerticesList() {
        return this.vertices_;
    }

    public int getVerticesCount() {
        return this.vertices_.size();
    }

    public float getVertices(int index) {
        return this.vertices_.getFloat(index);
    }

    private void ensureVerticesIsMutable() {
        if (!this.vertices_.isModifiable()) {
            this.vertices_ = GeneratedMessageLite.mutableCopy(this.vertices_);
        }
    }

    final void addAllVertices(Iterable values) {
        ensureVerticesIsMutable();
        AbstractMessageLite.addAll(values, this.vertices_);
    }

    public IndicesLayoutType getIndicesLayoutType() {
        IndicesLayoutType result = IndicesLayoutType.forNumber(this.indicesLayoutType_);
        return result == null ? IndicesLayoutType.INDICES_LAYOUT_UNDEFINED : result;
    }

    final void setIndicesLayoutType(IndicesLayoutType value) {
        this.indicesLayoutType_ = value.getNumber();
        this.bitField0_ |= 2;
    }

    public List<Integer> getIndicesList() {
        return this.indices_;
    }

    private void ensureIndicesIsMutable() {
        if (!this.indices_.isModifiable()) {
            this.indices_ = GeneratedMessageLite.mutableCopy(this.indices_);
        }
    }

    final void addAllIndices(Iterable values) {
        ensureIndicesIsMutable();
        AbstractMessageLite.addAll(values, this.indices_);
    }

    public CinematicImage getTexture() {
        return this.texture_ == null ? CinematicImage.getDefaultInstance() : this.texture_;
    }

    final void setTexture(CinematicImage value) {
        value.getClass();
        this.texture_ = value;
        this.bitField0_ |= 4;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(TexturedMesh prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TexturedMesh();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"bitField0_", "verticesLayoutType_",
                        VerticesLayoutType.internalGetVerifier(), "vertices_", "indicesLayoutType_",
                        IndicesLayoutType.internalGetVerifier(), "indices_", "texture_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0001\u0005\0\u0001\u0001\u0005\u0005\0\u0002\u0003\u0001\u1d0c\0\u0002$\u0003\u1d0c\u0001\u0004'\u0005\u1509\u0002",
                        objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Lazily created with double-checked locking
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (TexturedMesh.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return this.memoizedIsInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            default:
                throw null;
        }
    }

    public enum IndicesLayoutType implements Internal.EnumLite {
        /**
         * 0 is the field default, so a mesh with no indices layout set reads as UNDEFINED.
         */
        INDICES_LAYOUT_UNDEFINED(0),
        INDICES_LAYOUT_TRIANGLES(1);

        private static final Internal.EnumLiteMap internalValueMap = new Internal.EnumLiteMap() {
            public IndicesLayoutType findValueByNumber(int number) {
                return IndicesLayoutType.forNumber(number);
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
        public static IndicesLayoutType forNumber(int number) {
            switch(number) {
            case 0:
                return INDICES_LAYOUT_UNDEFINED;
            case 1:
                return INDICES_LAYOUT_TRIANGLES;
            default:
                return null;
            }
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return IndicesLayoutTypeVerifier.INSTANCE;
        }

        private IndicesLayoutType(int value) {
            this.value = value;
        }

        static final class IndicesLayoutTypeVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new IndicesLayoutTypeVerifier();

            private IndicesLayoutTypeVerifier() {
            }

            /**
             * Only numbers that forNumber maps, 0 and 1, count as in range.
             */
            public boolean isInRange(int number) {
                return TexturedMesh.IndicesLayoutType.forNumber(number) != null;
            }
        }
    }

    public enum VerticesLayoutType implements Internal.EnumLite {
        /**
         * 0 is the field default, so a mesh with no vertices layout set reads as UNDEFINED.
         */
        VERTICES_LAYOUT_UNDEFINED(0),
        VERTICES_LAYOUT_POSITION3_UV2(1);

        private static final Internal.EnumLiteMap internalValueMap = new Internal.EnumLiteMap() {
            public VerticesLayoutType findValueByNumber(int number) {
                return VerticesLayoutType.forNumber(number);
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
        public static VerticesLayoutType forNumber(int number) {
            switch(number) {
            case 0:
                return VERTICES_LAYOUT_UNDEFINED;
            case 1:
                return VERTICES_LAYOUT_POSITION3_UV2;
            default:
                return null;
            }
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return VerticesLayoutTypeVerifier.INSTANCE;
        }

        private VerticesLayoutType(int value) {
            this.value = value;
        }

        static final class VerticesLayoutTypeVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new VerticesLayoutTypeVerifier();

            private VerticesLayoutTypeVerifier() {
            }

            /**
             * Only numbers that forNumber maps, 0 and 1, count as in range here.
             */
            public boolean isInRange(int number) {
                return TexturedMesh.VerticesLayoutType.forNumber(number) != null;
            }
        }
    }

    /**
     * Every setter calls copyOnWrite() first, so a message already returned by build() is not changed
     * by later edits on this builder.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<TexturedMesh, Builder> implements MessageLiteOrBuilder {
        Builder() {
            super(TexturedMesh.DEFAULT_INSTANCE);
        }

        public TexturedMesh.VerticesLayoutType getVerticesLayoutType() {
            return this.instance.getVerticesLayoutType();
        }

        public Builder setVerticesLayoutType(TexturedMesh.VerticesLayoutType value) {
            this.copyOnWrite();
            this.instance.setVerticesLayoutType(value);
            return this;
        }

        /**
         * Appends to any vertices already present instead of replacing them; addAllIndices does the
         * same for indices.
         */
        public Builder addAllVertices(Iterable values) {
            this.copyOnWrite();
            this.instance.addAllVertices(values);
            return this;
        }

        public TexturedMesh.IndicesLayoutType getIndicesLayoutType() {
            return this.instance.getIndicesLayoutType();
        }

        public Builder setIndicesLayoutType(TexturedMesh.IndicesLayoutType value) {
            this.copyOnWrite();
            this.instance.setIndicesLayoutType(value);
            return this;
        }

        public Builder addAllIndices(Iterable values) {
            this.copyOnWrite();
            this.instance.addAllIndices(values);
            return this;
        }

        public CinematicImage getTexture() {
            return this.instance.getTexture();
        }

        /**
         * A null texture throws NullPointerException rather than clearing the field.
         */
        public Builder setTexture(CinematicImage value) {
            this.copyOnWrite();
            this.instance.setTexture(value);
            return this;
        }
    }
}
