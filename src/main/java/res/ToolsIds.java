package res;

/**
 * R.id ids of the tools library that the code reads through this holder.
 */
public final class ToolsIds {
    public static int action_guideIntroPrivacyFragment_to_guideIntroFirstShareFragment = R.id.action_guideIntroPrivacyFragment_to_guideIntroFirstShareFragment;
    public static int btn_got_it = R.id.btn_got_it;
    public static int fragment_ly = R.id.fragment_ly;
    public static int lottie_anim_view = R.id.lottie_anim_view;
    public static int menu_guide_skip = R.id.menu_guide_skip;
    public static int menu_help = R.id.menu_help;
    public static int menu_history = R.id.menu_history;
    public static int menu_mute = R.id.menu_mute;
    public static int menu_unmute = R.id.menu_unmute;
    public static int text = R.id.text;
    public static int tools_bottom_pp_item = R.id.tools_bottom_pp_item;
    public static int tools_bottom_tou_item = R.id.tools_bottom_tou_item;
}
