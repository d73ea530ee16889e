package res;

/**
 * R.dimen ids of the tools library that the code reads through this holder.
 */
public final class Dimen {
    public static int tools_clear_edit_text_underline_height = R.dimen.tools_clear_edit_text_underline_height;
    public static int tools_divider_height = R.dimen.tools_divider_height;
    public static int tools_normal_dialog_max_btn_width = R.dimen.tools_normal_dialog_max_btn_width;
    public static int tools_panel_margin = R.dimen.tools_panel_margin;
    public static int tools_panel_tv_space = R.dimen.tools_panel_tv_space;
}
