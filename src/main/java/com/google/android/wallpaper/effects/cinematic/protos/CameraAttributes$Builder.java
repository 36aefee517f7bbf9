package com.google.android.wallpaper.effects.cinematic.protos;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CameraAttributes$Builder extends GeneratedMessageLite.Builder<CameraAttributes, CameraAttributes$Builder> implements MessageLiteOrBuilder {
   CameraAttributes$Builder() {
      // Starts from the shared default instance, so every mutator below must call copyOnWrite
      // first or it would alter the default for all users.
      super(CameraAttributes.DEFAULT_INSTANCE);
   }

   /**
    * Appends to any values already present rather than replacing them, so calling twice
    * concatenates both lists.
    */
   public CameraAttributes$Builder addAllAnchorPointInWorldSpace(Iterable values) {
      // Copies the instance if a message built earlier may still share it, so that message stays
      // unchanged.
      this.copyOnWrite();
      ((CameraAttributes)this.instance).addAllAnchorPointInWorldSpace(values);
      return this;
   }

   public CameraAttributes$Builder addAllAnchorPointInOutputUvSpace(Iterable values) {
      this.copyOnWrite();
      ((CameraAttributes)this.instance).addAllAnchorPointInOutputUvSpace(values);
      return this;
   }

   public float getCameraOrbitYawDegrees() {
      return ((CameraAttributes)this.instance).getCameraOrbitYawDegrees();
   }

   /**
    * Also sets the field's presence bit, so an explicit 0 still counts as set.
    */
   public CameraAttributes$Builder setCameraOrbitYawDegrees(float value) {
      this.copyOnWrite();
      ((CameraAttributes)this.instance).setCameraOrbitYawDegrees(value);
      return this;
   }

   public float getCameraOrbitPitchDegrees() {
      return ((CameraAttributes)this.instance).getCameraOrbitPitchDegrees();
   }

   public CameraAttributes$Builder setCameraOrbitPitchDegrees(float value) {
      this.copyOnWrite();
      ((CameraAttributes)this.instance).setCameraOrbitPitchDegrees(value);
      return this;
   }

   public float getDollyDistanceInWorldSpace() {
      return ((CameraAttributes)this.instance).getDollyDistanceInWorldSpace();
   }

   public CameraAttributes$Builder setDollyDistanceInWorldSpace(float value) {
      this.copyOnWrite();
      ((CameraAttributes)this.instance).setDollyDistanceInWorldSpace(value);
      return this;
   }

   public float getVerticalFovDegrees() {
      return ((CameraAttributes)this.instance).getVerticalFovDegrees();
   }

   public CameraAttributes$Builder setVerticalFovDegrees(float value) {
      this.copyOnWrite();
      ((CameraAttributes)this.instance).setVerticalFovDegrees(value);
      return this;
   }

   public float getFrustumNear() {
      return ((CameraAttributes)this.instance).getFrustumNear();
   }

   public CameraAttributes$Builder setFrustumNear(float value) {
      this.copyOnWrite();
      ((CameraAttributes)this.instance).setFrustumNear(value);
      return this;
   }

   public float getFrustumFar() {
      return ((CameraAttributes)this.instance).getFrustumFar();
   }

   public CameraAttributes$Builder setFrustumFar(float value) {
      this.copyOnWrite();
      ((CameraAttributes)this.instance).setFrustumFar(value);
      return this;
   }

   public float getFrustumAspectRatio() {
      return ((CameraAttributes)this.instance).getFrustumAspectRatio();
   }

   public CameraAttributes$Builder setFrustumAspectRatio(float value) {
      this.copyOnWrite();
      ((CameraAttributes)this.instance).setFrustumAspectRatio(value);
      return this;
   }
}
