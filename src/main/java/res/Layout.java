package res;

/**
 * R.layout ids of the tools library that the code reads through this holder.
 */
public final class Layout {
    public static int tools_layout_edit_text_panel = R.layout.tools_layout_edit_text_panel;
    public static int tools_dialog_normal = R.layout.tools_dialog_normal;
    public static int tools_dialog_title_text = R.layout.tools_dialog_title_text;
    public static int tools_activity_notification_settings = R.layout.tools_activity_notification_settings;
    public static int tools_activity_privacy_settings = R.layout.tools_activity_privacy_settings;
    public static int tools_wifi_interfer_permission_why_fragment = R.layout.tools_wifi_interfer_permission_why_fragment;
    public static int tools_item_speed_test_server = R.layout.tools_item_speed_test_server;
    public static int tools_wifi_interfer_test_share_fragment = R.layout.tools_wifi_interfer_test_share_fragment;
    public static int tools_wifi_interfer_test_share_sub_fragment = R.layout.tools_wifi_interfer_test_share_sub_fragment;
    public static int tools_activity_wifi_channel_interfer = R.layout.tools_activity_wifi_channel_interfer;
    public static int tools_bottom_dialog_base = R.layout.tools_bottom_dialog_base;
    public static int tools_fragment_channel_filter_list = R.layout.tools_fragment_channel_filter_list;
}
