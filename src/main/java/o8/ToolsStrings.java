package o8;

/**
 * R.string ids of the tools library that the code reads through this holder.
 */
public final class ToolsStrings {
    public static int tools_action_clear = R.string.tools_action_clear;
    public static int tools_action_delete = R.string.tools_action_delete;
    public static int tools_action_done = R.string.tools_action_done;
    public static int tools_action_next = R.string.tools_action_next;
    public static int tools_can_not_connect_to_internet = R.string.tools_can_not_connect_to_internet;
    public static int tools_common_cancel = R.string.tools_common_cancel;
    public static int tools_common_clear_history_tips = R.string.tools_common_clear_history_tips;
    public static int tools_common_failed = R.string.tools_common_failed;
    public static int tools_target_host_unreachable = R.string.tools_target_host_unreachable;
}
