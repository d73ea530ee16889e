package o7;

/**
 * R.color ids of the tools library that the code reads through this holder.
 */
public final class Color {
    public static int tools_transparent = R.color.tools_transparent;
}
