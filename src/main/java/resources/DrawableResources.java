package resources;

/**
 * R.drawable ids of the tools library that the code reads through this holder.
 */
public final class DrawableResources {
    public static int tools_icon_hidepassword = R.drawable.tools_icon_hidepassword;
    public static int tools_icon_seepassword = R.drawable.tools_icon_seepassword;
}
