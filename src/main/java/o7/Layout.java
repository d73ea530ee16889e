package o7;

/**
 * R.layout ids of the tools library that the code reads through this holder.
 */
public final class Layout {
    public static int tools_activity_wifi_channel_interfer = R.layout.tools_activity_wifi_channel_interfer;
    public static int tools_bottom_dialog_base = R.layout.tools_bottom_dialog_base;
    public static int tools_fragment_channel_filter_list = R.layout.tools_fragment_channel_filter_list;
}
