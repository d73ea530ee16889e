/*
 * Holds one static int per drawable name, each a fixed identifier number, with nothing computed or
 * looked up here. Fields run in ascending value: within the 0x7F08 block the names are in ASCII
 * order, and the trailing three sit at the end because of their larger values rather than in
 * alphabetical place. As in DimenIds, no field is final, so each use reads the field at run time.
 */
package app.res;

public final class DrawableIds {

    /**
     * 2131231041 is 0x7F080141, which is package 0x7F, type 0x08 and entry 0x141. Every drawable
     * field here but the last three shares the 0x7F08 prefix, so these IDs never overlap the 0x7F07
     * dimension IDs.
     */
    public static int background_checkbox = 2131231041;

    public static int background_transparent = 2131231042;

    public static int btn_radio_material_anim = 2131231047;

    public static int dialog_background = 2131231077;

    /**
     * Spelled tdps, this name sorts before every tpds name because 'd' precedes 'p', which matches
     * its smaller value 2131231303.
     */
    public static int tdps_design_password_eye = 2131231303;

    public static int tpds_all_corner_ripple_mask_bg = 2131231309;

    public static int tpds_all_divider_bg = 2131231310;

    public static int tpds_all_item_corner_ripple = 2131231311;

    public static int tpds_all_item_ripple = 2131231312;

    public static int tpds_bottom_sheet_shadow = 2131231313;

    public static int tpds_ic_back = 2131231314;

    public static int tpds_ic_cancel_voice = 2131231315;

    public static int tpds_ic_check = 2131231316;

    public static int tpds_ic_circle = 2131231317;

    public static int tpds_ic_circle_check = 2131231318;

    public static int tpds_ic_cross_circle = 2131231319;

    public static int tpds_ic_keyboard = 2131231320;

    public static int tpds_ic_mic = 2131231321;

    public static int tpds_ic_nav_arrow_end = 2131231322;

    public static int tpds_ic_nav_arrow_start = 2131231323;

    public static int tpds_ic_search = 2131231324;

    public static int tpds_ic_search_light = 2131231325;

    public static int tpds_ic_send_disable_bg = 2131231326;

    public static int tpds_ic_send_text_normal = 2131231327;

    public static int tpds_ic_snackbar_cancel = 2131231328;

    public static int tpds_ic_terminate = 2131231329;

    public static int tpds_ic_toast_fail = 2131231330;

    public static int tpds_ic_toast_success = 2131231331;

    public static int tpds_indicator_secondary = 2131231332;

    public static int tpds_list_label_bg = 2131231333;

    public static int tpds_list_view_arrow_end = 2131231334;

    public static int tpds_page_indicator_icon = 2131231335;

    public static int tpds_popup_menu_background = 2131231336;

    public static int tpds_popup_menu_item_ripple = 2131231337;

    public static int tpds_search_view_bg = 2131231338;

    public static int tpds_speech_ellipse = 2131231339;

    public static int tpds_tabs_background_colored = 2131231340;

    public static int tpds_tabs_background_surface = 2131231341;

    public static int tpds_tabs_indicator_colored = 2131231342;

    public static int tpds_tabs_indicator_surface = 2131231343;

    public static int tpds_tf_indicator_max = 2131231344;

    public static int tpds_tf_indicator_medium = 2131231345;

    public static int tpds_tf_indicator_poor = 2131231346;

    public static int tpds_tf_indicator_strong = 2131231347;

    public static int tpds_tf_indicator_weak = 2131231348;

    public static int tpds_toast_bg = 2131231349;

    public static int vector_drawable_live_new_vi_blue = 2131231350;

    /**
     * These three hold 2131755021 to 2131755023 and come after vector_drawable_live_new_vi_blue
     * because of their values, although tpds_ic_floating_action_add would sort among the tpds_ic
     * names by spelling.
     */
    public static int tpds_ic_floating_action_add = 2131755021;
    public static int tpds_ic_loading_common = 2131755022;
    public static int tpds_ic_toast_loading = 2131755023;
}
