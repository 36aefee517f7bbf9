// Stand-in for the Filament renderer: keeps what is set, draws nothing.
package com.google.android.filament;

public final class Filament {
  private Filament() {}

  public static void init() {}
}
