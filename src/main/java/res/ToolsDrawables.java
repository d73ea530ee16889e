package res;

/**
 * R.drawable ids of the tools library that the code reads through this holder.
 */
public final class ToolsDrawables {
    public static int tools_circle_point = R.drawable.tools_circle_point;
    public static int tools_close_black_normal = R.drawable.tools_close_black_normal;
    public static int tools_connected = R.drawable.tools_connected;
    public static int tools_ic_packet_loss = R.drawable.tools_ic_packet_loss;
    public static int tools_not_connected = R.drawable.tools_not_connected;
    public static int tools_shape_interfer_circle_bad = R.drawable.tools_shape_interfer_circle_bad;
    public static int tools_shape_interfer_circle_good = R.drawable.tools_shape_interfer_circle_good;
    public static int tools_shape_interfer_circle_normal = R.drawable.tools_shape_interfer_circle_normal;
}
