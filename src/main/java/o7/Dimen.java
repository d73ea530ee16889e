package o7;

/**
 * R.dimen ids of the tools library that the code reads through this holder.
 */
public final class Dimen {
    public static int tools_dp_10 = R.dimen.tools_dp_10;
}
