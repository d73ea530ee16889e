package o8;

/**
 * R.id ids of the tools library that the code reads through this holder.
 */
public final class ToolsIds {
    public static int fragment_ly = R.id.fragment_ly;
}
