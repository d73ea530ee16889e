package res;

/**
 * R.id ids of the tools library that the code reads through this holder.
 */
public final class Id {
    public static int action_guideIntroFirstShareFragment_to_guideIntroSecondShareFragment = R.id.action_guideIntroFirstShareFragment_to_guideIntroSecondShareFragment;
    public static int btn_cancel = R.id.btn_cancel;
    public static int btn_cancel_vertical = R.id.btn_cancel_vertical;
    public static int btn_ok = R.id.btn_ok;
    public static int btn_ok_vertical = R.id.btn_ok_vertical;
    public static int container_ly = R.id.container_ly;
    public static int et_input = R.id.et_input;
    public static int filter_tv = R.id.filter_tv;
    public static int history_btn = R.id.history_btn;
    public static int horizontal_btn_group = R.id.horizontal_btn_group;
    public static int iv_icon = R.id.iv_icon;
    public static int next_btn = R.id.next_btn;
    public static int root_view = R.id.root_view;
    public static int tv_content = R.id.tv_content;
    public static int tv_option = R.id.tv_option;
    public static int tv_reset_default = R.id.tv_reset_default;
    public static int tv_tips = R.id.tv_tips;
    public static int tv_title = R.id.tv_title;
    public static int vertical_btn_group = R.id.vertical_btn_group;
    public static int nav_host_fragment = R.id.nav_host_fragment;
    public static int select_all_tv = R.id.select_all_tv;
}
