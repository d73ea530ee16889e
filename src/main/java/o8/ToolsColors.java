package o8;

/**
 * R.color ids of the tools library that the code reads through this holder.
 */
public final class ToolsColors {
    public static int tools_black_deep = R.color.tools_black_deep;
    public static int tools_guiding_background = R.color.tools_guiding_background;
    public static int tools_transparent = R.color.tools_transparent;
}
