package res;

/**
 * R.dimen ids of the tools library that the code reads through this holder.
 */
public final class DimenRes {
    public static int tools_dp_10 = R.dimen.tools_dp_10;
    public static int tools_margin_16 = R.dimen.tools_margin_16;
    public static int tools_text_size_14 = R.dimen.tools_text_size_14;
}
