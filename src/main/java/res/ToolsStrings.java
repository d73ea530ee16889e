package res;

/**
 * R.string ids of the tools library that the code reads through this holder.
 */
public final class ToolsStrings {
    public static int about_license_gson = R.string.about_license_gson;
    public static int about_license_logger = R.string.about_license_logger;
    public static int about_license_lottie = R.string.about_license_lottie;
    public static int about_license_ok_http = R.string.about_license_ok_http;
    public static int about_license_rippleeffect = R.string.about_license_rippleeffect;
    public static int about_license_rxandroid = R.string.about_license_rxandroid;
    public static int about_license_rxjava = R.string.about_license_rxjava;
    public static int tools_action_clear = R.string.tools_action_clear;
    public static int tools_action_delete = R.string.tools_action_delete;
    public static int tools_agree_and_continue = R.string.tools_agree_and_continue;
    public static int tools_ap_adj_channel_interfer = R.string.tools_ap_adj_channel_interfer;
    public static int tools_ap_iden_channel_interfer = R.string.tools_ap_iden_channel_interfer;
    public static int tools_ap_signal = R.string.tools_ap_signal;
    public static int tools_ap_test_bad = R.string.tools_ap_test_bad;
    public static int tools_ap_test_content_high = R.string.tools_ap_test_content_high;
    public static int tools_ap_test_content_low = R.string.tools_ap_test_content_low;
    public static int tools_ap_test_content_medium = R.string.tools_ap_test_content_medium;
    public static int tools_ap_test_good = R.string.tools_ap_test_good;
    public static int tools_ap_test_normal = R.string.tools_ap_test_normal;
    public static int tools_app_name = R.string.tools_app_name;
    public static int tools_billing_try_again = R.string.tools_billing_try_again;
    public static int tools_box_app_name = R.string.tools_box_app_name;
    public static int tools_camera_permission_required1 = R.string.tools_camera_permission_required1;
    public static int tools_camera_permission_required_tip = R.string.tools_camera_permission_required_tip;
    public static int tools_cmaera_detection_manually = R.string.tools_cmaera_detection_manually;
    public static int tools_common_button = R.string.tools_common_button;
    public static int tools_common_cancel = R.string.tools_common_cancel;
    public static int tools_common_clear_history_tips = R.string.tools_common_clear_history_tips;
    public static int tools_common_close = R.string.tools_common_close;
    public static int tools_common_download = R.string.tools_common_download;
    public static int tools_common_failed = R.string.tools_common_failed;
    public static int tools_common_heading = R.string.tools_common_heading;
    public static int tools_common_save_failed = R.string.tools_common_save_failed;
    public static int tools_common_upload = R.string.tools_common_upload;
    public static int tools_connected_ssid = R.string.tools_connected_ssid;
    public static int tools_interfer_line_chart_legend_x = R.string.tools_interfer_line_chart_legend_x;
    public static int tools_ip_lookup_ip_reserved = R.string.tools_ip_lookup_ip_reserved;
    public static int tools_monitor_discover = R.string.tools_monitor_discover;
    public static int tools_monitor_home = R.string.tools_monitor_home;
    public static int tools_monitor_settings = R.string.tools_monitor_settings;
    public static int tools_network_scanner_current_wifi = R.string.tools_network_scanner_current_wifi;
    public static int tools_network_scanner_device_found = R.string.tools_network_scanner_device_found;
    public static int tools_network_scanner_device_found_now = R.string.tools_network_scanner_device_found_now;
    public static int tools_network_scanner_devices_found = R.string.tools_network_scanner_devices_found;
    public static int tools_network_scanner_devices_found_now = R.string.tools_network_scanner_devices_found_now;
    public static int tools_network_scanner_name_generic = R.string.tools_network_scanner_name_generic;
    public static int tools_network_scanner_no_wifi_connected = R.string.tools_network_scanner_no_wifi_connected;
    public static int tools_permission_open_settings = R.string.tools_permission_open_settings;
    public static int tools_ping_test_done = R.string.tools_ping_test_done;
    public static int tools_ping_test_ping_setting = R.string.tools_ping_test_ping_setting;
    public static int tools_port_checker_no_open_ports_found = R.string.tools_port_checker_no_open_ports_found;
    public static int tools_port_checker_open_ports_found = R.string.tools_port_checker_open_ports_found;
    public static int tools_privacy_content = R.string.tools_privacy_content;
    public static int tools_privacy_policy = R.string.tools_privacy_policy;
    public static int tools_privacy_privacy_title = R.string.tools_privacy_privacy_title;
    public static int tools_privacy_privacy_web_title = R.string.tools_privacy_privacy_web_title;
    public static int tools_speed_test_finding_server = R.string.tools_speed_test_finding_server;
    public static int tools_speed_test_go = R.string.tools_speed_test_go;
    public static int tools_terms_of_use = R.string.tools_terms_of_use;
    public static int tools_unknown = R.string.tools_unknown;
    public static int tools_wifi_info = R.string.tools_wifi_info;
    public static int tools_wifi_no_ssid = R.string.tools_wifi_no_ssid;
}
