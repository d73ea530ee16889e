package res;

/**
 * R.string ids of the tools library that the code reads through this holder.
 */
public final class StringRes {
    public static int tools_common_button = R.string.tools_common_button;
}
