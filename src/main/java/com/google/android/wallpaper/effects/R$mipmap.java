package com.google.android.wallpaper.effects;

public abstract class R$mipmap {
    /**
     * Launcher icon ID; must match the built resource table.
     */
    public static final int ic_launcher = 2131492864;
}
