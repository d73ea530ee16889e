package resources;

/**
 * R.color ids of the tools library that the code reads through this holder.
 */
public final class Color {
    public static int tools_common_tplink_light_gray = R.color.tools_common_tplink_light_gray;
    public static int tools_textColorPrimary = R.color.tools_textColorPrimary;
    public static int tools_textColorSecondary = R.color.tools_textColorSecondary;
}
