package res;

/**
 * R.color ids of the tools library that the code reads through this holder.
 */
public final class Color {
    public static int tools_chart_text_color = R.color.tools_chart_text_color;
    public static int tools_clickable_text_color = R.color.tools_clickable_text_color;
    public static int tools_common_background = R.color.tools_common_background;
    public static int tools_common_divider_color = R.color.tools_common_divider_color;
    public static int tools_textColorPrimary = R.color.tools_textColorPrimary;
    public static int tools_textColorSecondary = R.color.tools_textColorSecondary;
    public static int tools_white = R.color.tools_white;
    public static int tools_wifi_interfer_normal = R.color.tools_wifi_interfer_normal;
    public static int tools_wifi_interfer_tab_indicator = R.color.tools_wifi_interfer_tab_indicator;
    public static int tools_wifi_interfer_tab_indicator_unselected = R.color.tools_wifi_interfer_tab_indicator_unselected;
}
