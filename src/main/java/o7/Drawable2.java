package o7;

/**
 * R.drawable ids of the tools library that the code reads through this holder.
 */
public final class Drawable2 {
    public static int tools_scan_phone = R.drawable.tools_scan_phone;
}
