package com.google.android.torus;

/**
 * Values must match the built resource table; a hand-edited ID resolves to the wrong resource.
 */
public final class R$dimen {
    public static final int color_chips_height = 2131099733;
    public static final int color_chips_pen_width = 2131099734;
    public static final int slice_icon_height = 2131099783;
    public static final int slice_icon_width = 2131099784;
    public static final int torus_slice_vector_icon_off_size = 2131099793;
    public static final int torus_slice_vector_icon_on_size = 2131099794;
}
