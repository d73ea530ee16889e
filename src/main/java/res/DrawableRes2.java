package res;

/**
 * R.drawable ids of the tools library that the code reads through this holder.
 */
public final class DrawableRes2 {
    public static int tools_ic_back_black_rtl = R.drawable.tools_ic_back_black_rtl;
    public static int tools_speed_pannel_download = R.drawable.tools_speed_pannel_download;
}
