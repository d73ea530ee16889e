package resource;

/**
 * R.string ids of the tools library that the code reads through this holder.
 */
public final class ToolsStrings {
    public static int tools_action_delete = R.string.tools_action_delete;
}
