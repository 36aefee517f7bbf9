package com.google.android.wallpaper.effects;

/**
 * These are IDs, not durations; the durations live in the resource table.
 */
public abstract class R$integer {
    public static final int away_duration = 2131296258;
    public static final int lock_duration = 2131296261;
    public static final int transition_dolly_duration = 2131296263;
    public static final int transition_roll_duration = 2131296264;
    public static final int unlock_duration = 2131296265;
}
