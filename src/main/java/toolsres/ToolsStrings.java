package toolsres;

/**
 * R.string ids of the tools library that the code reads through this holder.
 */
public final class ToolsStrings {
    public static int tools_network_scanner_no_wifi_connected = R.string.tools_network_scanner_no_wifi_connected;
    public static int tools_ping_timeout = R.string.tools_ping_timeout;
    public static int tools_speed_test_finding_server = R.string.tools_speed_test_finding_server;
}
