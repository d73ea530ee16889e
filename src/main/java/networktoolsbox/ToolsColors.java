package networktoolsbox;

/**
 * R.color ids of the tools library that the code reads through this holder.
 */
public final class ToolsColors {
    public static int tools_textColorPrimary = R.color.tools_textColorPrimary;
}
