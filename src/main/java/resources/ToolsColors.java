package resources;

/**
 * R.color ids of the tools library that the code reads through this holder.
 */
public final class ToolsColors {
    public static int tools_color_card_background = R.color.tools_color_card_background;
}
