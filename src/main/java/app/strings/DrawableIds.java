/*
 * Exposes drawable resource ids from this package's R class as static int fields of the same
 * names, so other code can reach them through one class. Each field is assigned once, when the
 * class is initialized; the fields are not final, so each read returns whatever value was last
 * stored. Every field name repeats a drawable resource name exactly, so renaming or removing a
 * drawable means changing the matching field here or the class will not compile.
 */
package app.strings;

/**
 * R is not imported, so it resolves to the R class in app.strings.
 */
public final class DrawableIds {
    /**
     * Entries are kept in alphabetical order by name, which makes a missing or duplicate resource
     * easy to spot.
     */
    public static int mp_color_primary_high_contrast_bg = R.drawable.mp_color_primary_high_contrast_bg;
    public static int mp_layer_progress_gradient = R.drawable.mp_layer_progress_gradient;
    public static int mp_level_psw_strength_left = R.drawable.mp_level_psw_strength_left;
    public static int mp_level_psw_strength_medium = R.drawable.mp_level_psw_strength_medium;
    public static int mp_level_psw_strength_right = R.drawable.mp_level_psw_strength_right;
    public static int mp_rotate_loading = R.drawable.mp_rotate_loading;
    public static int mp_selector_checkbox_circle = R.drawable.mp_selector_checkbox_circle;
    public static int mp_selector_checkbox_circle_high_contrast = R.drawable.mp_selector_checkbox_circle_high_contrast;
    /**
     * These four card background entries share a prefix and differ only in their final suffix.
     */
    public static int mp_shape_card_background_both_corner = R.drawable.mp_shape_card_background_both_corner;
    public static int mp_shape_card_background_bottom_corner = R.drawable.mp_shape_card_background_bottom_corner;
    public static int mp_shape_card_background_no_corner = R.drawable.mp_shape_card_background_no_corner;
    public static int mp_shape_card_background_top_corner = R.drawable.mp_shape_card_background_top_corner;
    /**
     * Circle shape entries follow; several names differ only by a suffix such as _bg or
     * _high_contrast, so check the full name when picking one.
     */
    public static int mp_shape_circle_checkbox_disable = R.drawable.mp_shape_circle_checkbox_disable;
    public static int mp_shape_circle_color_error = R.drawable.mp_shape_circle_color_error;
    public static int mp_shape_circle_color_primary_alpha_10 = R.drawable.mp_shape_circle_color_primary_alpha_10;
    public static int mp_shape_circle_color_primary_alpha_10_bg = R.drawable.mp_shape_circle_color_primary_alpha_10_bg;
    public static int mp_shape_circle_color_primary_alpha_20 = R.drawable.mp_shape_circle_color_primary_alpha_20;
    public static int mp_shape_circle_color_text_primary_dp_6 = R.drawable.mp_shape_circle_color_text_primary_dp_6;
    public static int mp_shape_circle_dot_color_gray_dark_high_contrast = R.drawable.mp_shape_circle_dot_color_gray_dark_high_contrast;
    public static int mp_shape_circle_dot_color_primary = R.drawable.mp_shape_circle_dot_color_primary;
    public static int mp_shape_circle_dot_color_primary_high_contrast = R.drawable.mp_shape_circle_dot_color_primary_high_contrast;
    public static int mp_shape_circle_dot_text_color_secondary = R.drawable.mp_shape_circle_dot_text_color_secondary;
    public static int mp_shape_ocr_scan_line = R.drawable.mp_shape_ocr_scan_line;
    public static int mp_shape_rect_bg_label = R.drawable.mp_shape_rect_bg_label;
    public static int mp_shape_rect_enable_bg = R.drawable.mp_shape_rect_enable_bg;
    public static int mp_shape_rect_label_yellow_bg = R.drawable.mp_shape_rect_label_yellow_bg;
    public static int mp_shape_rect_rounded_color_card_sheet_background = R.drawable.mp_shape_rect_rounded_color_card_sheet_background;
    public static int mp_shape_rect_rounded_progress_gradient = R.drawable.mp_shape_rect_rounded_progress_gradient;
    public static int mp_shape_rect_rounded_tab_bg = R.drawable.mp_shape_rect_rounded_tab_bg;
    public static int mp_shape_rect_scan_risk_bg = R.drawable.mp_shape_rect_scan_risk_bg;
    public static int mp_shape_rect_scan_risk_high_contrast_bg = R.drawable.mp_shape_rect_scan_risk_high_contrast_bg;
    public static int mp_shape_search_view_card_bg = R.drawable.mp_shape_search_view_card_bg;
    /**
     * Entries prefixed mp_svg_ start here and run to the warning icons near the end.
     */
    public static int mp_svg_add = R.drawable.mp_svg_add;
    public static int mp_svg_app_filtered_select = R.drawable.mp_svg_app_filtered_select;
    public static int mp_svg_app_filtered_select_highlight = R.drawable.mp_svg_app_filtered_select_highlight;
    public static int mp_svg_arrow_down = R.drawable.mp_svg_arrow_down;
    public static int mp_svg_arrow_down_circle = R.drawable.mp_svg_arrow_down_circle;
    public static int mp_svg_arrow_down_primary = R.drawable.mp_svg_arrow_down_primary;
    public static int mp_svg_arrow_down_surface = R.drawable.mp_svg_arrow_down_surface;
    public static int mp_svg_arrow_download = R.drawable.mp_svg_arrow_download;
    public static int mp_svg_arrow_download_circle = R.drawable.mp_svg_arrow_download_circle;
    public static int mp_svg_arrow_download_surface = R.drawable.mp_svg_arrow_download_surface;
    public static int mp_svg_arrow_end = R.drawable.mp_svg_arrow_end;
    public static int mp_svg_arrow_end_primary = R.drawable.mp_svg_arrow_end_primary;
    public static int mp_svg_arrow_end_ring = R.drawable.mp_svg_arrow_end_ring;
    public static int mp_svg_arrow_line_end = R.drawable.mp_svg_arrow_line_end;
    public static int mp_svg_arrow_start_ring = R.drawable.mp_svg_arrow_start_ring;
    public static int mp_svg_arrow_up = R.drawable.mp_svg_arrow_up;
    public static int mp_svg_arrow_up_circle = R.drawable.mp_svg_arrow_up_circle;
    public static int mp_svg_arrow_up_ring = R.drawable.mp_svg_arrow_up_ring;
    public static int mp_svg_arrow_upload = R.drawable.mp_svg_arrow_upload;
    public static int mp_svg_arrow_upload_circle = R.drawable.mp_svg_arrow_upload_circle;
    public static int mp_svg_arrow_upload_surface = R.drawable.mp_svg_arrow_upload_surface;
    public static int mp_svg_cross_circle = R.drawable.mp_svg_cross_circle;
    public static int mp_svg_cross_circle_surface = R.drawable.mp_svg_cross_circle_surface;
    public static int mp_svg_date = R.drawable.mp_svg_date;
    public static int mp_svg_edit_highlight = R.drawable.mp_svg_edit_highlight;
    public static int mp_svg_edit_surface = R.drawable.mp_svg_edit_surface;
    public static int mp_svg_hook = R.drawable.mp_svg_hook;
    public static int mp_svg_hook_circle_green = R.drawable.mp_svg_hook_circle_green;
    public static int mp_svg_hook_primary = R.drawable.mp_svg_hook_primary;
    /**
     * The mp_svg_nav_ entries form their own alphabetical run within the mp_svg_ group.
     */
    public static int mp_svg_nav_access_control = R.drawable.mp_svg_nav_access_control;
    public static int mp_svg_nav_add = R.drawable.mp_svg_nav_add;
    public static int mp_svg_nav_arrow_down = R.drawable.mp_svg_nav_arrow_down;
    public static int mp_svg_nav_arrow_end = R.drawable.mp_svg_nav_arrow_end;
    public static int mp_svg_nav_arrow_start = R.drawable.mp_svg_nav_arrow_start;
    public static int mp_svg_nav_arrow_start_surface = R.drawable.mp_svg_nav_arrow_start_surface;
    public static int mp_svg_nav_block = R.drawable.mp_svg_nav_block;
    public static int mp_svg_nav_cross = R.drawable.mp_svg_nav_cross;
    public static int mp_svg_nav_cross_secondary = R.drawable.mp_svg_nav_cross_secondary;
    public static int mp_svg_nav_cross_small = R.drawable.mp_svg_nav_cross_small;
    public static int mp_svg_nav_cross_surface = R.drawable.mp_svg_nav_cross_surface;
    public static int mp_svg_nav_drawer = R.drawable.mp_svg_nav_drawer;
    public static int mp_svg_nav_drawer_surface = R.drawable.mp_svg_nav_drawer_surface;
    public static int mp_svg_nav_edit = R.drawable.mp_svg_nav_edit;
    public static int mp_svg_nav_help = R.drawable.mp_svg_nav_help;
    public static int mp_svg_nav_help_highlight = R.drawable.mp_svg_nav_help_highlight;
    public static int mp_svg_nav_help_surface = R.drawable.mp_svg_nav_help_surface;
    public static int mp_svg_nav_info = R.drawable.mp_svg_nav_info;
    public static int mp_svg_nav_info_circle = R.drawable.mp_svg_nav_info_circle;
    public static int mp_svg_nav_info_surface = R.drawable.mp_svg_nav_info_surface;
    public static int mp_svg_nav_log = R.drawable.mp_svg_nav_log;
    public static int mp_svg_nav_message = R.drawable.mp_svg_nav_message;
    public static int mp_svg_nav_more = R.drawable.mp_svg_nav_more;
    public static int mp_svg_nav_more_secondary = R.drawable.mp_svg_nav_more_secondary;
    public static int mp_svg_nav_more_surface = R.drawable.mp_svg_nav_more_surface;
    public static int mp_svg_nav_preview = R.drawable.mp_svg_nav_preview;
    public static int mp_svg_nav_save = R.drawable.mp_svg_nav_save;
    public static int mp_svg_nav_settings = R.drawable.mp_svg_nav_settings;
    public static int mp_svg_nav_settings_surface = R.drawable.mp_svg_nav_settings_surface;
    /**
     * Network signal and wifi entries come in several strength suffixes, each a separate drawable
     * id.
     */
    public static int mp_svg_network_signal_error = R.drawable.mp_svg_network_signal_error;
    public static int mp_svg_network_signal_medium = R.drawable.mp_svg_network_signal_medium;
    public static int mp_svg_network_signal_medium_strong = R.drawable.mp_svg_network_signal_medium_strong;
    public static int mp_svg_network_signal_strong = R.drawable.mp_svg_network_signal_strong;
    public static int mp_svg_network_signal_weak = R.drawable.mp_svg_network_signal_weak;
    public static int mp_svg_network_signal_weak_medium = R.drawable.mp_svg_network_signal_weak_medium;
    public static int mp_svg_network_wifi_medium = R.drawable.mp_svg_network_wifi_medium;
    public static int mp_svg_network_wifi_strong = R.drawable.mp_svg_network_wifi_strong;
    public static int mp_svg_network_wifi_weak = R.drawable.mp_svg_network_wifi_weak;
    public static int mp_svg_remove = R.drawable.mp_svg_remove;
    public static int mp_svg_share_action = R.drawable.mp_svg_share_action;
    public static int mp_svg_status_lock = R.drawable.mp_svg_status_lock;
    public static int mp_svg_warning_circle = R.drawable.mp_svg_warning_circle;
    public static int mp_svg_warning_circle_error = R.drawable.mp_svg_warning_circle_error;
    public static int mp_svg_warning_circle_yellow = R.drawable.mp_svg_warning_circle_yellow;
    public static int mp_svg_warning_ring_error = R.drawable.mp_svg_warning_ring_error;
    /**
     * The final entry falls after mp_svg_ in alphabetical order.
     */
    public static int mp_web_view_progress_bar = R.drawable.mp_web_view_progress_bar;
}
