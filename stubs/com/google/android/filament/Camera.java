// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

public class Camera {
  private final int mEntity;
  private float mAperture;
  private float mShutterSpeed;
  private float mSensitivity;
  private double[] mCustomProjection;
  private double mNear;
  private double mFar;
  boolean mDestroyed;

  Camera(int entity) {
    mEntity = entity;
  }

  public int getEntity() {
    return mEntity;
  }

  public void setExposure(float aperture, float shutterSpeed, float sensitivity) {
    mAperture = aperture;
    mShutterSpeed = shutterSpeed;
    mSensitivity = sensitivity;
  }

  public void setCustomProjection(double[] inProjection, double near, double far) {
    mCustomProjection = inProjection.clone();
    mNear = near;
    mFar = far;
  }

  public float getAperture() {
    return mAperture;
  }

  public float getShutterSpeed() {
    return mShutterSpeed;
  }

  public float getSensitivity() {
    return mSensitivity;
  }

  /** The last matrix given to setCustomProjection, or null. */
  public double[] getCustomProjection() {
    return mCustomProjection;
  }

  public double getNear() {
    return mNear;
  }

  public double getFar() {
    return mFar;
  }

  public boolean isDestroyed() {
    return mDestroyed;
  }
}
