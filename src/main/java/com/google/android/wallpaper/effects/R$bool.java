package com.google.android.wallpaper.effects;

public abstract class R$bool {
    /**
     * Read through Resources; the ID only resolves in this app's table.
     */
    public static final int extend_background_texture = 2130968578;
}
