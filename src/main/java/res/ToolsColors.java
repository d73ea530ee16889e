package res;

/**
 * R.color ids of the tools library that the code reads through this holder.
 */
public final class ToolsColors {
    public static int tools_ap_interfer_bad_gradient_end = R.color.tools_ap_interfer_bad_gradient_end;
    public static int tools_ap_interfer_bad_gradient_start = R.color.tools_ap_interfer_bad_gradient_start;
    public static int tools_ap_interfer_good_gradient_end = R.color.tools_ap_interfer_good_gradient_end;
    public static int tools_ap_interfer_good_gradient_start = R.color.tools_ap_interfer_good_gradient_start;
    public static int tools_ap_interfer_normal_gradient_end = R.color.tools_ap_interfer_normal_gradient_end;
    public static int tools_ap_interfer_normal_gradient_start = R.color.tools_ap_interfer_normal_gradient_start;
    public static int tools_arc_left_1 = R.color.tools_arc_left_1;
    public static int tools_arc_left_2 = R.color.tools_arc_left_2;
    public static int tools_arc_left_3 = R.color.tools_arc_left_3;
    public static int tools_arc_left_4 = R.color.tools_arc_left_4;
    public static int tools_arc_left_5 = R.color.tools_arc_left_5;
    public static int tools_arc_left_6 = R.color.tools_arc_left_6;
    public static int tools_arc_right_1 = R.color.tools_arc_right_1;
    public static int tools_arc_right_2 = R.color.tools_arc_right_2;
    public static int tools_black_deep = R.color.tools_black_deep;
    public static int tools_blue_gradient_start = R.color.tools_blue_gradient_start;
    public static int tools_chart_text_color = R.color.tools_chart_text_color;
    public static int tools_clickable_text_color = R.color.tools_clickable_text_color;
    public static int tools_colorAccent = R.color.tools_colorAccent;
    public static int tools_colorBackground = R.color.tools_colorBackground;
    public static int tools_common_background = R.color.tools_common_background;
    public static int tools_common_divider_color = R.color.tools_common_divider_color;
    public static int tools_common_title_text_color = R.color.tools_common_title_text_color;
    public static int tools_common_tplink_dark_gray = R.color.tools_common_tplink_dark_gray;
    public static int tools_common_warning_color = R.color.tools_common_warning_color;
    public static int tools_gray = R.color.tools_gray;
    public static int tools_ip_chart_background = R.color.tools_ip_chart_background;
    public static int tools_ping_test_quick_ping_accent_text_color = R.color.tools_ping_test_quick_ping_accent_text_color;
    public static int tools_speed_test_dashboard_degree_text_color = R.color.tools_speed_test_dashboard_degree_text_color;
    public static int tools_speed_test_dashboard_percent_sub = R.color.tools_speed_test_dashboard_percent_sub;
    public static int tools_speed_test_dashboard_progress_back = R.color.tools_speed_test_dashboard_progress_back;
    public static int tools_speed_test_dashboard_start = R.color.tools_speed_test_dashboard_start;
    public static int tools_speed_test_gradient_end_color = R.color.tools_speed_test_gradient_end_color;
    public static int tools_speed_test_gradient_start_color = R.color.tools_speed_test_gradient_start_color;
    public static int tools_speed_test_ping_line_color = R.color.tools_speed_test_ping_line_color;
    public static int tools_textColorCaption = R.color.tools_textColorCaption;
    public static int tools_textColorPrimary = R.color.tools_textColorPrimary;
    public static int tools_textColorSecondary = R.color.tools_textColorSecondary;
    public static int tools_transparent = R.color.tools_transparent;
    public static int tools_white = R.color.tools_white;
    public static int tools_guiding_background = R.color.tools_guiding_background;
}
