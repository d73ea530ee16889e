package res;

/**
 * R.drawable ids of the tools library that the code reads through this holder.
 */
public final class DrawableResources {
    public static int tools_clear_edit_text_bg = R.drawable.tools_clear_edit_text_bg;
    public static int tools_clear_edit_text_warning_bg = R.drawable.tools_clear_edit_text_warning_bg;
    public static int tools_icon_delete_text = R.drawable.tools_icon_delete_text;
    public static int tools_ic_back_black_rtl = R.drawable.tools_ic_back_black_rtl;
    public static int tools_speed_pannel_download = R.drawable.tools_speed_pannel_download;
    public static int tools_scan_phone = R.drawable.tools_scan_phone;
    public static int tools_guide_3_next = R.drawable.tools_guide_3_next;
    public static int tools_guide_4_ok = R.drawable.tools_guide_4_ok;
}
