package res;

/**
 * R.dimen ids of the tools library that the code reads through this holder.
 */
public final class ToolsDimens {
    public static int tools_toolbar_height = R.dimen.tools_toolbar_height;
}
