package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class CameraAttributes extends GeneratedMessageLite<CameraAttributes, CameraAttributes.Builder> implements MessageLiteOrBuilder {
   public static final int ANCHOR_POINT_IN_WORLD_SPACE_FIELD_NUMBER = 1;
   public static final int ANCHOR_POINT_IN_OUTPUT_UV_SPACE_FIELD_NUMBER = 2;
   public static final int CAMERA_ORBIT_YAW_DEGREES_FIELD_NUMBER = 3;
   public static final int CAMERA_ORBIT_PITCH_DEGREES_FIELD_NUMBER = 4;
   public static final int DOLLY_DISTANCE_IN_WORLD_SPACE_FIELD_NUMBER = 5;
   public static final int VERTICAL_FOV_DEGREES_FIELD_NUMBER = 6;
   public static final int FRUSTUM_NEAR_FIELD_NUMBER = 7;
   public static final int FRUSTUM_FAR_FIELD_NUMBER = 8;
   public static final int FRUSTUM_ASPECT_RATIO_FIELD_NUMBER = 9;
   private int bitField0_;
   private Internal.FloatList anchorPointInWorldSpace_ = GeneratedMessageLite.emptyFloatList();
   private int anchorPointInWorldSpaceMemoizedSerializedSize = -1;
   private Internal.FloatList anchorPointInOutputUvSpace_ = GeneratedMessageLite.emptyFloatList();
   private int anchorPointInOutputUvSpaceMemoizedSerializedSize = -1;
   private float cameraOrbitYawDegrees_;
   private float cameraOrbitPitchDegrees_;
   private float dollyDistanceInWorldSpace_;
   private float verticalFovDegrees_;
   private float frustumNear_;
   private float frustumFar_;
   private float frustumAspectRatio_;
   static final CameraAttributes DEFAULT_INSTANCE;
   private static volatile Parser PARSER;
   private byte memoizedIsInitialized = 2;

   private CameraAttributes() {
   }

   public List<Float> getAnchorPointInWorldSpaceList() {
      return this.anchorPointInWorldSpace_;
   }

   private void ensureAnchorPointInWorldSpaceIsMutable() {
      Internal.FloatList list = this.anchorPointInWorldSpace_;
      if (!list.isModifiable()) {
         this.anchorPointInWorldSpace_ = GeneratedMessageLite.mutableCopy(list);
      }

   }

   final void addAllAnchorPointInWorldSpace(Iterable values) {
      this.ensureAnchorPointInWorldSpaceIsMutable();
      AbstractMessageLite.addAll(values, this.anchorPointInWorldSpace_);
   }

   public List<Float> getAnchorPointInOutputUvSpaceList() {
      return this.anchorPointInOutputUvSpace_;
   }

   private void ensureAnchorPointInOutputUvSpaceIsMutable() {
      Internal.FloatList list = this.anchorPointInOutputUvSpace_;
      if (!list.isModifiable()) {
         this.anchorPointInOutputUvSpace_ = GeneratedMessageLite.mutableCopy(list);
      }

   }

   final void addAllAnchorPointInOutputUvSpace(Iterable values) {
      this.ensureAnchorPointInOutputUvSpaceIsMutable();
      AbstractMessageLite.addAll(values, this.anchorPointInOutputUvSpace_);
   }

   public float getCameraOrbitYawDegrees() {
      return this.cameraOrbitYawDegrees_;
   }

   final void setCameraOrbitYawDegrees(float value) {
      this.bitField0_ |= 1;
      this.cameraOrbitYawDegrees_ = value;
   }

   public float getCameraOrbitPitchDegrees() {
      return this.cameraOrbitPitchDegrees_;
   }

   final void setCameraOrbitPitchDegrees(float value) {
      this.bitField0_ |= 2;
      this.cameraOrbitPitchDegrees_ = value;
   }

   public float getDollyDistanceInWorldSpace() {
      return this.dollyDistanceInWorldSpace_;
   }

   final void setDollyDistanceInWorldSpace(float value) {
      this.bitField0_ |= 4;
      this.dollyDistanceInWorldSpace_ = value;
   }

   public float getVerticalFovDegrees() {
      return this.verticalFovDegrees_;
   }

   final void setVerticalFovDegrees(float value) {
      this.bitField0_ |= 8;
      this.verticalFovDegrees_ = value;
   }

   public float getFrustumNear() {
      return this.frustumNear_;
   }

   final void setFrustumNear(float value) {
      this.bitField0_ |= 16;
      this.frustumNear_ = value;
   }

   public float getFrustumFar() {
      return this.frustumFar_;
   }

   final void setFrustumFar(float value) {
      this.bitField0_ |= 32;
      this.frustumFar_ = value;
   }

   public float getFrustumAspectRatio() {
      return this.frustumAspectRatio_;
   }

   final void setFrustumAspectRatio(float value) {
      this.bitField0_ |= 64;
      this.frustumAspectRatio_ = value;
   }

   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
   }

   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new CameraAttributes();
         case NEW_BUILDER:
            return new Builder();
         case BUILD_MESSAGE_INFO: {
            Object[] fieldNames = new Object[]{"bitField0_", "anchorPointInWorldSpace_", "anchorPointInOutputUvSpace_", "cameraOrbitYawDegrees_", "cameraOrbitPitchDegrees_", "dollyDistanceInWorldSpace_", "verticalFovDegrees_", "frustumNear_", "frustumFar_", "frustumAspectRatio_"};
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\t\u0000\u0001\u0001\t\t\u0000\u0002\u0007\u0001$\u0002$\u0003\u1501\u0000\u0004\u1501\u0001\u0005\u1501\u0002\u0006\u1501\u0003\u0007\u1501\u0004\b\u1501\u0005\t\u1501\u0006", fieldNames);
         }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER: {
            // Lazily create the parser with double-checked locking
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (CameraAttributes.class) {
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
            this.memoizedIsInitialized = (byte)(arg0 == null ? 0 : 1);
            return null;
         default:
            throw null;
      }
   }

   public static CameraAttributes getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   static {
      CameraAttributes defaultInstance = new CameraAttributes();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(CameraAttributes.class, defaultInstance);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<CameraAttributes, Builder> implements MessageLiteOrBuilder {
      Builder() {
         // Starts from the shared default instance, so every mutator below must call copyOnWrite
         // first or it would alter the default for all users.
         super(CameraAttributes.DEFAULT_INSTANCE);
      }

      /**
       * Appends to any values already present rather than replacing them, so calling twice
       * concatenates both lists.
       */
      public Builder addAllAnchorPointInWorldSpace(Iterable values) {
         // Copies the instance if a message built earlier may still share it, so that message stays
         // unchanged.
         this.copyOnWrite();
         this.instance.addAllAnchorPointInWorldSpace(values);
         return this;
      }

      public Builder addAllAnchorPointInOutputUvSpace(Iterable values) {
         this.copyOnWrite();
         this.instance.addAllAnchorPointInOutputUvSpace(values);
         return this;
      }

      public float getCameraOrbitYawDegrees() {
         return this.instance.getCameraOrbitYawDegrees();
      }

      /**
       * Also sets the field's presence bit, so an explicit 0 still counts as set.
       */
      public Builder setCameraOrbitYawDegrees(float value) {
         this.copyOnWrite();
         this.instance.setCameraOrbitYawDegrees(value);
         return this;
      }

      public float getCameraOrbitPitchDegrees() {
         return this.instance.getCameraOrbitPitchDegrees();
      }

      public Builder setCameraOrbitPitchDegrees(float value) {
         this.copyOnWrite();
         this.instance.setCameraOrbitPitchDegrees(value);
         return this;
      }

      public float getDollyDistanceInWorldSpace() {
         return this.instance.getDollyDistanceInWorldSpace();
      }

      public Builder setDollyDistanceInWorldSpace(float value) {
         this.copyOnWrite();
         this.instance.setDollyDistanceInWorldSpace(value);
         return this;
      }

      public float getVerticalFovDegrees() {
         return this.instance.getVerticalFovDegrees();
      }

      public Builder setVerticalFovDegrees(float value) {
         this.copyOnWrite();
         this.instance.setVerticalFovDegrees(value);
         return this;
      }

      public float getFrustumNear() {
         return this.instance.getFrustumNear();
      }

      public Builder setFrustumNear(float value) {
         this.copyOnWrite();
         this.instance.setFrustumNear(value);
         return this;
      }

      public float getFrustumFar() {
         return this.instance.getFrustumFar();
      }

      public Builder setFrustumFar(float value) {
         this.copyOnWrite();
         this.instance.setFrustumFar(value);
         return this;
      }

      public float getFrustumAspectRatio() {
         return this.instance.getFrustumAspectRatio();
      }

      public Builder setFrustumAspectRatio(float value) {
         this.copyOnWrite();
         this.instance.setFrustumAspectRatio(value);
         return this;
      }
   }
}
