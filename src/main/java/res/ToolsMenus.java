package res;

/**
 * R.menu ids of the tools library that the code reads through this holder.
 */
public final class ToolsMenus {
    public static int tools_common_help = R.menu.tools_common_help;
    public static int tools_menu_guide_bottom_sheet = R.menu.tools_menu_guide_bottom_sheet;
    public static int tools_menu_guide_skip = R.menu.tools_menu_guide_skip;
    public static int tools_menu_history = R.menu.tools_menu_history;
    public static int tools_menu_speed_test_bar = R.menu.tools_menu_speed_test_bar;
}
