package resources;

/**
 * R.drawable ids of the tools library that the code reads through this holder.
 */
public final class ToolsDrawables {
    public static int tools_bitmap_vpn_edu_card = R.drawable.tools_bitmap_vpn_edu_card;
    public static int tools_card_icon_airdrop = R.drawable.tools_card_icon_airdrop;
    public static int tools_card_icon_camera = R.drawable.tools_card_icon_camera;
    public static int tools_card_icon_https = R.drawable.tools_card_icon_https;
    public static int tools_card_icon_public_wifi = R.drawable.tools_card_icon_public_wifi;
    public static int tools_card_icon_speed_test = R.drawable.tools_card_icon_speed_test;
    public static int tools_card_icon_vpn = R.drawable.tools_card_icon_vpn;
    public static int tools_card_icon_wifi_diagnosis = R.drawable.tools_card_icon_wifi_diagnosis;
    public static int tools_ic_about = R.drawable.tools_ic_about;
    public static int tools_ic_feedback = R.drawable.tools_ic_feedback;
    public static int tools_mac = R.drawable.tools_mac;
    public static int tools_monitor_camera = R.drawable.tools_monitor_camera;
    public static int tools_monitor_ip = R.drawable.tools_monitor_ip;
    public static int tools_monitor_open_port = R.drawable.tools_monitor_open_port;
    public static int tools_monitor_ping = R.drawable.tools_monitor_ping;
    public static int tools_monitor_scan_device = R.drawable.tools_monitor_scan_device;
    public static int tools_monitor_speed = R.drawable.tools_monitor_speed;
    public static int tools_monitor_wifi_interference = R.drawable.tools_monitor_wifi_interference;
}
