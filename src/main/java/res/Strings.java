package res;

/**
 * R.string ids of the tools library that the code reads through this holder.
 */
public final class Strings {
    public static int tools_common_auto = R.string.tools_common_auto;
    public static int tools_interfer_line_chart_legend_x = R.string.tools_interfer_line_chart_legend_x;
    public static int tools_join_user_experience_tips1 = R.string.tools_join_user_experience_tips1;
    public static int tools_join_user_experience_tips2 = R.string.tools_join_user_experience_tips2;
    public static int tools_user_experience_improvement_program = R.string.tools_user_experience_improvement_program;
}
