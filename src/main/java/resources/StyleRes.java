package resources;

/**
 * R.style ids of the tools library that the code reads through this holder.
 */
public final class StyleRes {
    public static int Widget_NetworkTools_Dialog = R.style.Widget_NetworkTools_Dialog;
}
