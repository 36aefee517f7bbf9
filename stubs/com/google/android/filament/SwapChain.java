// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

public class SwapChain {
  boolean mDestroyed;

  SwapChain() {}

  public boolean isDestroyed() {
    return mDestroyed;
  }
}
