package com.google.android.wallpaper.effects;

/**
 * These IDs rise with the name order and interleave with the torus dimen IDs, sharing one
 * numbering. Each value must stay unique across both classes, or two names would resolve to the
 * same resource.
 */
public abstract class R$dimen {
    public static final int away_interpolator_factor = 2131099729;
    public static final int camera_aperture = 2131099730;
    public static final int camera_sensitivity = 2131099731;
    public static final int camera_shutter_speed = 2131099732;
    public static final int lut_color_blend_factor = 2131099752;
    public static final int max_distance_for_camera_rotation_x = 2131099753;
    public static final int max_distance_for_camera_rotation_y = 2131099754;
    public static final int max_gyro_pitch_rotation_degrees = 2131099755;
    public static final int max_gyro_yaw_rotation_degrees = 2131099756;
    public static final int page_offset_easing = 2131099772;
    public static final int preview_camera_roll_ease = 2131099773;
    public static final int preview_camera_roll_start = 2131099774;
    public static final int preview_dolly_end = 2131099776;
    public static final int preview_dolly_start = 2131099777;
    public static final int preview_fov_scale_end = 2131099778;
    public static final int preview_fov_scale_start = 2131099779;
    public static final int preview_max_orbit_distance = 2131099780;
    public static final int preview_orbit_speed_multiplier = 2131099781;
    public static final int preview_vignette_lut_delay = 2131099782;
    public static final int transition_animation_amount = 2131099795;
    public static final int transition_dolly_start_offset = 2131099796;
    public static final int transition_dolly_start_slope = 2131099797;
    public static final int transition_reveal_ease_rate = 2131099798;
    public static final int transition_roll_interpolator_factor = 2131099799;
    public static final int vignette_opacity = 2131099800;
    public static final int vignette_scale = 2131099801;
    public static final int zoom_easing = 2131099802;
}
