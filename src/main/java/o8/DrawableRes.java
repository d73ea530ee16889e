package o8;

/**
 * R.drawable ids of the tools library that the code reads through this holder.
 */
public final class DrawableRes {
    public static int tools_guide_3_next = R.drawable.tools_guide_3_next;
    public static int tools_guide_4_ok = R.drawable.tools_guide_4_ok;
}
