package o8;

/**
 * R.dimen ids of the tools library that the code reads through this holder.
 */
public final class DimenRes {
    public static int tools_dp_10 = R.dimen.tools_dp_10;
}
