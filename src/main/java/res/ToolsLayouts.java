package res;

/**
 * R.layout ids of the tools library that the code reads through this holder.
 */
public final class ToolsLayouts {
    public static int tools_fragment_camera_detect_manually_introduction = R.layout.tools_fragment_camera_detect_manually_introduction;
    public static int tools_fragment_detect_camera_manually_tip = R.layout.tools_fragment_detect_camera_manually_tip;
    public static int tools_fragment_vpn_purchase = R.layout.tools_fragment_vpn_purchase;
    public static int tools_home_tab_item = R.layout.tools_home_tab_item;
    public static int tools_fragment_ping_test_history = R.layout.tools_fragment_ping_test_history;
    public static int tools_fragment_ping_setting = R.layout.tools_fragment_ping_setting;
    public static int tools_fragment_modal_base = R.layout.tools_fragment_modal_base;
}
