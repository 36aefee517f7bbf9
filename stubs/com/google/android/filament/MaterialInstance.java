// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MaterialInstance {
  private final Map<String, Object> mParameters = new HashMap<>();
  private final Map<String, TextureSampler> mSamplers = new HashMap<>();
  boolean mDestroyed;

  MaterialInstance() {}

  public enum IntElement { INT }

  public enum FloatElement { FLOAT, FLOAT2, FLOAT3 }

  public void setParameter(String name, boolean x) {
    mParameters.put(name, x);
  }

  public void setParameter(String name, float x) {
    mParameters.put(name, x);
  }

  /** Kept as a float[2]. */
  public void setParameter(String name, float x, float y) {
    mParameters.put(name, new float[] {x, y});
  }

  public void setParameter(String name, Texture texture, TextureSampler sampler) {
    mParameters.put(name, texture);
    mSamplers.put(name, sampler);
  }

  /** The array is copied as it is at the call. */
  public void setParameter(String name, IntElement type, int[] v, int offset, int count) {
    mParameters.put(name, v.clone());
  }

  public void setParameter(String name, FloatElement type, float[] v, int offset, int count) {
    mParameters.put(name, v.clone());
  }

  /**
   * The last value set: Boolean, Float, float[] (two floats or an array), int[], or the Texture.
   */
  public Object getParameter(String name) {
    return mParameters.get(name);
  }

  public Map<String, Object> getParameters() {
    return Collections.unmodifiableMap(mParameters);
  }

  /** The sampler set with a texture parameter. */
  public TextureSampler getSampler(String name) {
    return mSamplers.get(name);
  }

  public boolean isDestroyed() {
    return mDestroyed;
  }
}
