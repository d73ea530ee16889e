/*
 * Holds one static int per dimension name, each set to a fixed identifier number; nothing here
 * computes, checks or resolves a size. Fields are listed in ascending value, and that order also
 * matches the ASCII order of their names, so where a name sorts tells roughly where its value
 * falls. No field is final, so each use reads the field at run time instead of having javac copy
 * the number into the caller, and none of these fields can serve as a switch case label.
 */
package app.res;

/**
 * Final and with no declared constructor, so it gets Java's implicit public no-argument
 * constructor; an instance would carry no state, because every member is static.
 */
public final class DimenIds {


    /**
     * Under the package, type and entry split described beside DrawableIds.background_checkbox,
     * 2131165221 is 0x7F070025: 0x7F000000 is 2130706432, adding 0x00070000 (458752) gives
     * 2131165184, and the remaining 37 is entry 0x25.
     */
    public static int abc_dialog_padding_top_material = 2131165221;

    /**
     * Values rise across this first group but skip ahead, here from 2131165221 to 2131165281, so
     * neighbours in the list are not neighbours in value.
     */
    public static int date_picker_view_margins = 2131165281;

    /**
     * Two similar names hold different values: this one is 2131165292, while
     * tpds_bottom_navigation_label_padding is 2131166079, so swapping one name for the other
     * changes which identifier a caller gets.
     */
    public static int design_bottom_navigation_label_padding = 2131165292;

    public static int design_bottom_navigation_margin = 2131165293;

    public static int design_snackbar_padding_vertical = 2131165323;

    /**
     * At 2131165324 it is exactly one above design_snackbar_padding_vertical, which fits ASCII
     * order when a name only gains the _2lines suffix.
     */
    public static int design_snackbar_padding_vertical_2lines = 2131165324;

    /**
     * The m3 names sort before material because '3' precedes 'a' in ASCII, which is why they come
     * ahead of material_divider_thickness and carry smaller values.
     */
    public static int m3_alert_dialog_action_bottom_padding = 2131165350;

    public static int m3_alert_dialog_action_top_padding = 2131165351;

    public static int m3_alert_dialog_title_bottom_margin = 2131165356;

    /**
     * The step from the previous field to 2131165728 is 372, the largest gap between neighbours in
     * the class; mtrl_snackbar_background_corner_radius follows 191 higher at 2131165919.
     */
    public static int material_divider_thickness = 2131165728;

    public static int mtrl_snackbar_background_corner_radius = 2131165919;

    /**
     * From this field to the last, each value is one more than the one before: 253 fields from
     * 2131165973 to 2131166225. A hand-added name therefore can't take a value inside this range
     * without reusing one already held by a later field.
     */
    public static int tpds_adaptive_btn_layout_margin_bottom = 2131165973;

    public static int tpds_adaptive_btn_layout_margin_end = 2131165974;

    public static int tpds_adaptive_btn_layout_margin_start = 2131165975;

    public static int tpds_adaptive_btn_layout_margin_top = 2131165976;

    public static int tpds_adaptive_btn_padding_bottom = 2131165977;

    public static int tpds_adaptive_btn_padding_end = 2131165978;

    public static int tpds_adaptive_btn_padding_start = 2131165979;

    public static int tpds_adaptive_btn_padding_top = 2131165980;

    /**
     * The number in the name is not the value: tpds_all_dp_1 holds 2131165981, and the tpds_all_dp
     * fields differ from one another only by their place in name order.
     */
    public static int tpds_all_dp_1 = 2131165981;

    public static int tpds_all_dp_10 = 2131165982;

    /**
     * Names order as strings, not as numbers, so tpds_all_dp_100 (2131165983) comes before
     * tpds_all_dp_104, and both come before tpds_all_dp_12 (2131165988).
     */
    public static int tpds_all_dp_100 = 2131165983;

    public static int tpds_all_dp_104 = 2131165984;

    public static int tpds_all_dp_108 = 2131165985;

    public static int tpds_all_dp_110 = 2131165986;

    public static int tpds_all_dp_116 = 2131165987;

    public static int tpds_all_dp_12 = 2131165988;

    public static int tpds_all_dp_120 = 2131165989;

    public static int tpds_all_dp_124 = 2131165990;

    public static int tpds_all_dp_126 = 2131165991;

    public static int tpds_all_dp_130 = 2131165992;

    public static int tpds_all_dp_14 = 2131165993;

    public static int tpds_all_dp_140 = 2131165994;

    public static int tpds_all_dp_146 = 2131165995;

    public static int tpds_all_dp_148 = 2131165996;

    public static int tpds_all_dp_150 = 2131165997;

    public static int tpds_all_dp_16 = 2131165998;

    public static int tpds_all_dp_160 = 2131165999;

    public static int tpds_all_dp_18 = 2131166000;

    public static int tpds_all_dp_180 = 2131166001;

    /**
     * tpds_all_dp_1_5 lands after tpds_all_dp_180 and before tpds_all_dp_2 because '_' (0x5F)
     * sorts after every digit; its value 2131166002 sits between their 2131166001 and 2131166003.
     */
    public static int tpds_all_dp_1_5 = 2131166002;

    public static int tpds_all_dp_2 = 2131166003;

    public static int tpds_all_dp_20 = 2131166004;

    public static int tpds_all_dp_200 = 2131166005;

    public static int tpds_all_dp_210 = 2131166006;

    public static int tpds_all_dp_22 = 2131166007;

    public static int tpds_all_dp_235 = 2131166008;

    public static int tpds_all_dp_24 = 2131166009;

    public static int tpds_all_dp_240 = 2131166010;

    public static int tpds_all_dp_26 = 2131166011;

    public static int tpds_all_dp_28 = 2131166012;

    public static int tpds_all_dp_288 = 2131166013;

    public static int tpds_all_dp_296 = 2131166014;

    public static int tpds_all_dp_30 = 2131166015;

    public static int tpds_all_dp_32 = 2131166016;

    public static int tpds_all_dp_320 = 2131166017;

    public static int tpds_all_dp_34 = 2131166018;

    public static int tpds_all_dp_36 = 2131166019;

    public static int tpds_all_dp_38 = 2131166020;

    public static int tpds_all_dp_4 = 2131166021;

    public static int tpds_all_dp_40 = 2131166022;

    public static int tpds_all_dp_42 = 2131166023;

    public static int tpds_all_dp_44 = 2131166024;

    public static int tpds_all_dp_46 = 2131166025;

    public static int tpds_all_dp_48 = 2131166026;

    public static int tpds_all_dp_5 = 2131166027;

    public static int tpds_all_dp_50 = 2131166028;

    public static int tpds_all_dp_52 = 2131166029;

    public static int tpds_all_dp_54 = 2131166030;

    public static int tpds_all_dp_56 = 2131166031;

    public static int tpds_all_dp_58 = 2131166032;

    public static int tpds_all_dp_6 = 2131166033;

    public static int tpds_all_dp_60 = 2131166034;

    public static int tpds_all_dp_62 = 2131166035;

    /**
     * For the same string-ordering reason, tpds_all_dp_636 (2131166036) sits between
     * tpds_all_dp_62 and tpds_all_dp_64, even though 636 is far outside the range of its
     * neighbours' names.
     */
    public static int tpds_all_dp_636 = 2131166036;

    public static int tpds_all_dp_64 = 2131166037;

    public static int tpds_all_dp_68 = 2131166038;

    public static int tpds_all_dp_70 = 2131166039;

    public static int tpds_all_dp_72 = 2131166040;

    public static int tpds_all_dp_76 = 2131166041;

    public static int tpds_all_dp_78 = 2131166042;

    public static int tpds_all_dp_8 = 2131166043;

    public static int tpds_all_dp_80 = 2131166044;

    public static int tpds_all_dp_82 = 2131166045;

    public static int tpds_all_dp_86 = 2131166046;

    /**
     * tpds_all_dp_9 follows tpds_all_dp_86 and precedes tpds_all_dp_90, so the single-digit names
     * are scattered through the run rather than grouped at its start.
     */
    public static int tpds_all_dp_9 = 2131166047;

    public static int tpds_all_dp_90 = 2131166048;

    public static int tpds_all_dp_92 = 2131166049;

    public static int tpds_all_dp_94 = 2131166050;

    public static int tpds_all_dp_96 = 2131166051;

    /**
     * The tpds_all_dp run ends at 2131166051, and the text-size run starts at the next value,
     * because "dp" sorts before "text" in ASCII.
     */
    public static int tpds_all_text_size_10 = 2131166052;

    public static int tpds_all_text_size_11 = 2131166053;

    public static int tpds_all_text_size_12 = 2131166054;

    public static int tpds_all_text_size_13 = 2131166055;

    public static int tpds_all_text_size_14 = 2131166056;

    public static int tpds_all_text_size_16 = 2131166057;

    public static int tpds_all_text_size_17 = 2131166058;

    public static int tpds_all_text_size_18 = 2131166059;

    public static int tpds_all_text_size_20 = 2131166060;

    public static int tpds_all_text_size_22 = 2131166061;

    public static int tpds_all_text_size_24 = 2131166062;

    public static int tpds_all_text_size_28 = 2131166063;

    public static int tpds_all_text_size_30 = 2131166064;

    public static int tpds_all_text_size_32 = 2131166065;

    public static int tpds_all_text_size_36 = 2131166066;

    public static int tpds_all_text_size_40 = 2131166067;

    public static int tpds_all_text_size_42 = 2131166068;

    /**
     * This is the last of eighteen text-size fields, 2131166052 through 2131166069, and again the
     * suffix number is not the value.
     */
    public static int tpds_all_text_size_48 = 2131166069;

    public static int tpds_blank_view_action_margin_horizontal = 2131166070;

    public static int tpds_blank_view_action_margin_vertical = 2131166071;

    public static int tpds_blank_view_label_padding = 2131166072;

    public static int tpds_blank_view_max_height = 2131166073;

    public static int tpds_blank_view_max_width = 2131166074;

    public static int tpds_bottom_navigation_height = 2131166075;

    public static int tpds_bottom_navigation_icon_size = 2131166076;

    public static int tpds_bottom_navigation_item_padding_bottom = 2131166077;

    public static int tpds_bottom_navigation_item_padding_top = 2131166078;

    public static int tpds_bottom_navigation_label_padding = 2131166079;

    public static int tpds_bottom_navigation_margin = 2131166080;

    /**
     * tpds_bottomsheet_bottomsheet_width and tpds_bottomsheet_width (2131166095) are separate
     * fields with different values, even though both names end in width.
     */
    public static int tpds_bottomsheet_bottomsheet_width = 2131166081;

    public static int tpds_bottomsheet_elevation = 2131166082;

    public static int tpds_bottomsheet_grid_horizontal_margin = 2131166083;

    public static int tpds_bottomsheet_grid_item_textsize = 2131166084;

    public static int tpds_bottomsheet_grid_margin_top = 2131166085;

    public static int tpds_bottomsheet_grid_padding_bottom = 2131166086;

    public static int tpds_bottomsheet_horizontal_margin = 2131166087;

    public static int tpds_bottomsheet_landscape_peek = 2131166088;

    public static int tpds_bottomsheet_list_icon_width = 2131166089;

    public static int tpds_bottomsheet_list_item_height = 2131166090;

    public static int tpds_bottomsheet_list_item_textsize = 2131166091;

    public static int tpds_bottomsheet_title_size = 2131166092;

    public static int tpds_bottomsheet_title_vertical_margin = 2131166093;

    public static int tpds_bottomsheet_vertical_margin = 2131166094;

    public static int tpds_bottomsheet_width = 2131166095;

    public static int tpds_btn_icon_padding = 2131166096;

    /**
     * There are three sets of four margin names with the same sides:
     * tpds_adaptive_btn_layout_margin at 2131165973 to 2131165976, these at 2131166097 to
     * 2131166100, and tpds_text_btn_layout_margin at 2131166189 to 2131166192. Each side in each
     * set has its own identifier.
     */
    public static int tpds_btn_layout_margin_bottom = 2131166097;

    public static int tpds_btn_layout_margin_end = 2131166098;

    public static int tpds_btn_layout_margin_start = 2131166099;

    public static int tpds_btn_layout_margin_top = 2131166100;

    public static int tpds_btn_max_width = 2131166101;

    public static int tpds_btn_min_height = 2131166102;

    public static int tpds_btn_min_width = 2131166103;

    public static int tpds_btn_padding_bottom = 2131166104;

    public static int tpds_btn_padding_end = 2131166105;

    public static int tpds_btn_padding_start = 2131166106;

    public static int tpds_btn_padding_top = 2131166107;

    public static int tpds_btn_shape_corner_size = 2131166108;

    public static int tpds_btn_tiny_height = 2131166109;

    public static int tpds_btn_tiny_min_width = 2131166110;

    public static int tpds_card_view_btn_corner_radius = 2131166111;

    public static int tpds_card_view_btn_min_height = 2131166112;

    public static int tpds_card_view_column_padding_horizontal = 2131166113;

    public static int tpds_card_view_corner_radius = 2131166114;

    public static int tpds_card_view_margin_horizontal = 2131166115;

    public static int tpds_card_view_padding_horizontal = 2131166116;

    public static int tpds_card_view_spacing = 2131166117;

    public static int tpds_card_view_tip_margin_horizontal = 2131166118;

    public static int tpds_card_view_tip_spacing = 2131166119;

    public static int tpds_card_view_tip_spacing_width = 2131166120;

    public static int tpds_collapsing_toolbar_expanded_title_margin_start = 2131166121;

    public static int tpds_dialog_btn_min_width = 2131166122;

    public static int tpds_dialog_btn_padding_left = 2131166123;

    public static int tpds_dialog_btn_padding_vertical = 2131166124;

    public static int tpds_dialog_max_btn_text_width = 2131166125;

    public static int tpds_divider_block_thickness = 2131166126;

    public static int tpds_error_btn_padding_bottom = 2131166127;

    public static int tpds_error_btn_padding_end = 2131166128;

    public static int tpds_error_btn_padding_start = 2131166129;

    public static int tpds_error_btn_padding_top = 2131166130;

    /**
     * This field and tpds_toast_loading_height_pag (2131166209) are distinct, and the shared
     * suffix does not link their values.
     */
    public static int tpds_indicator_loading_height_pag = 2131166131;

    public static int tpds_indicator_loading_width_pag = 2131166132;

    public static int tpds_list_item_action_min_size = 2131166133;

    public static int tpds_list_item_icon_max_size = 2131166134;

    public static int tpds_list_item_single_line_height = 2131166135;

    public static int tpds_list_item_spacing_horizontal = 2131166136;

    public static int tpds_list_item_spacing_vertical = 2131166137;

    public static int tpds_list_item_spacing_vertical_big = 2131166138;

    public static int tpds_list_item_spacing_vertical_mini = 2131166139;

    public static int tpds_list_item_spacing_vertical_small = 2131166140;

    public static int tpds_list_item_tag_max_width = 2131166141;

    public static int tpds_list_item_three_line_height = 2131166142;

    public static int tpds_list_item_tiny_icon_max_size = 2131166143;

    public static int tpds_list_item_tiny_spacing_horizontal = 2131166144;

    public static int tpds_list_item_two_line_height = 2131166145;

    public static int tpds_list_section_action_max_width = 2131166146;

    public static int tpds_list_section_height = 2131166147;

    public static int tpds_list_section_loading_margin_start = 2131166148;

    public static int tpds_list_section_loading_size = 2131166149;

    public static int tpds_list_section_title_margin_bottom = 2131166150;

    public static int tpds_list_section_title_margin_top = 2131166151;

    public static int tpds_loading_indicator_label_padding = 2131166152;

    public static int tpds_loading_indicator_menu_padding = 2131166153;

    public static int tpds_loading_indicator_refresh_footer_padding_bottom = 2131166154;

    public static int tpds_loading_indicator_refresh_footer_padding_top = 2131166155;

    public static int tpds_loading_indicator_refresh_header_padding = 2131166156;

    /**
     * These mirror the four tpds_adaptive_btn_padding names at 2131165977 to 2131165980 but hold
     * 2131166157 to 2131166160, so the outlined and plain forms never share an identifier.
     */
    public static int tpds_outlined_adaptive_btn_padding_bottom = 2131166157;

    public static int tpds_outlined_adaptive_btn_padding_end = 2131166158;

    public static int tpds_outlined_adaptive_btn_padding_start = 2131166159;

    public static int tpds_outlined_adaptive_btn_padding_top = 2131166160;

    public static int tpds_page_indicator_size = 2131166161;

    public static int tpds_popup_menu_icon_margin = 2131166162;

    public static int tpds_popup_menu_margin = 2131166163;

    public static int tpds_popup_window_max_width = 2131166164;

    public static int tpds_progress_btn_corner_radius = 2131166165;

    public static int tpds_progress_btn_indicator_padding = 2131166166;

    public static int tpds_progress_indicator_inset = 2131166167;

    public static int tpds_progress_indicator_size = 2131166168;

    public static int tpds_progress_track_corner_radius = 2131166169;

    public static int tpds_progress_track_thickness = 2131166170;

    public static int tpds_search_bar_corner_radius = 2131166171;

    public static int tpds_search_bar_height = 2131166172;

    public static int tpds_search_bar_icon_margin_end = 2131166173;

    public static int tpds_search_bar_icon_margin_start = 2131166174;

    public static int tpds_search_bar_margin_horizontal = 2131166175;

    public static int tpds_search_bar_text_padding = 2131166176;

    public static int tpds_search_icon_padding = 2131166177;

    public static int tpds_search_view_text_padding = 2131166178;

    /**
     * tpds_snackbar_padding_vertical (2131166180) and design_snackbar_padding_vertical
     * (2131165323) are independent fields, so choosing between them is a choice of identifier, not
     * of size.
     */
    public static int tpds_snackbar_padding_horizontal = 2131166179;

    public static int tpds_snackbar_padding_vertical = 2131166180;

    public static int tpds_tabs_background_radius_colored = 2131166181;

    public static int tpds_tabs_background_radius_surface = 2131166182;

    public static int tpds_tabs_background_stroke_colored = 2131166183;

    public static int tpds_tabs_height = 2131166184;

    public static int tpds_tabs_height_colored = 2131166185;

    public static int tpds_tabs_indicator_inset_colored = 2131166186;

    public static int tpds_tabs_indicator_radius_colored = 2131166187;

    public static int tpds_tabs_indicator_radius_surface = 2131166188;

    public static int tpds_text_btn_layout_margin_bottom = 2131166189;

    public static int tpds_text_btn_layout_margin_end = 2131166190;

    public static int tpds_text_btn_layout_margin_start = 2131166191;

    public static int tpds_text_btn_layout_margin_top = 2131166192;

    public static int tpds_text_btn_max_width = 2131166193;

    public static int tpds_text_btn_min_height = 2131166194;

    public static int tpds_text_btn_min_width = 2131166195;

    public static int tpds_text_btn_padding_bottom = 2131166196;

    public static int tpds_text_btn_padding_end = 2131166197;

    public static int tpds_text_btn_padding_start = 2131166198;

    public static int tpds_text_btn_padding_top = 2131166199;

    public static int tpds_text_input_box_collapsed_padding_top = 2131166200;

    public static int tpds_text_input_box_stroke_width = 2131166201;

    public static int tpds_text_input_box_stroke_width_focused = 2131166202;

    public static int tpds_text_input_edit_padding_bottom = 2131166203;

    public static int tpds_text_input_edit_padding_top = 2131166204;

    public static int tpds_text_input_edit_padding_vertical = 2131166205;

    public static int tpds_text_input_multi_line_corner_size = 2131166206;

    public static int tpds_text_input_padding_horizontal = 2131166207;

    public static int tpds_toast_icon_min_height = 2131166208;

    public static int tpds_toast_loading_height_pag = 2131166209;

    public static int tpds_toast_loading_min_height_pag = 2131166210;

    public static int tpds_toast_loading_min_width_pag = 2131166211;

    public static int tpds_toast_loading_width_pag = 2131166212;

    public static int tpds_toast_max_width = 2131166213;

    public static int tpds_toast_min_height = 2131166214;

    public static int tpds_toast_min_width = 2131166215;

    public static int tpds_toast_padding_horizontal = 2131166216;

    public static int tpds_toast_padding_horizontal_pag = 2131166217;

    public static int tpds_toast_padding_vertical = 2131166218;

    public static int tpds_toast_padding_vertical_pag = 2131166219;

    public static int tpds_toast_text_max_width = 2131166220;

    /**
     * "toolbar" sorts before "topbar" because 'o' precedes 'p' at the third letter, so this field
     * gets 2131166221 and the four topbar fields follow.
     */
    public static int tpds_toolbar_action_menu_text_max_width = 2131166221;

    public static int tpds_topbar_icon_width = 2131166222;

    public static int tpds_topbar_option_margin = 2131166223;

    public static int tpds_topbar_option_max_width = 2131166224;

    /**
     * This is the last and largest value in the class, 2131166225, and each value from 2131165973
     * up to it is taken exactly once.
     */
    public static int tpds_topbar_option_padding = 2131166225;
}
