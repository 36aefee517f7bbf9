package com.google.android.wallpaper.effects;

/**
 * Several entries, such as file names and transition paths, are IDs of strings that hold the
 * actual name or path. Change that text in the resource table, not here. IDs interleave with the
 * torus string IDs, so values must stay unique across both.
 */
public abstract class R$string {
    public static final int backup_restore_channel_description = 2131558434;
    public static final int backup_restore_channel_name = 2131558435;
    public static final int backup_restore_content_block = 2131558436;
    public static final int backup_restore_description = 2131558437;
    public static final int backup_restore_title = 2131558438;
    public static final int cinematic_assets_file_name = 2131558446;
    public static final int cinematic_download_failed = 2131558447;
    public static final int cinematic_failed_cant_create_animation = 2131558448;
    public static final int cinematic_failed_cant_detect_depth = 2131558449;
    public static final int cinematic_failed_content_target_error = 2131558451;
    public static final int cinematic_failed_content_unsupported = 2131558452;
    public static final int cinematic_failed_image_format_not_suitable = 2131558453;
    public static final int cinematic_failed_try_a_different_photo = 2131558454;
    public static final int cinematic_failed_try_again = 2131558455;
    public static final int cinematic_title = 2131558456;
    public static final int lift_sleep_transition_path = 2131558461;
    public static final int lift_wake_transition_path = 2131558462;
    public static final int original_image_file_name = 2131558463;
    public static final int power_sleep_transition_path = 2131558464;
    public static final int power_wake_transition_path = 2131558465;
    public static final int thumbnail_image_file_name = 2131558468;
}
