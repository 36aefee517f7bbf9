package com.google.android.torus;

public final class R$string {
    /**
     * Only valid against this app's resource table; never hand-edit the value.
     */
    public static final int color_chips_title = 2131558459;
}
