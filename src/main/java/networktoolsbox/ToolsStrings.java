package networktoolsbox;

/**
 * R.string ids of the tools library that the code reads through this holder.
 */
public final class ToolsStrings {
    public static int tools_action_clear = R.string.tools_action_clear;
    public static int tools_action_delete = R.string.tools_action_delete;
    public static int tools_common_cancel = R.string.tools_common_cancel;
    public static int tools_common_clear_history_tips = R.string.tools_common_clear_history_tips;
}
