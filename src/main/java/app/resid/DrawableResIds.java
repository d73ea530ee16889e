/*
 * Holds a fixed table of named integer identifiers, one public static int per drawable entry,
 * which other code reads through the class name. The class has no methods and no instance state,
 * so all readers share one set of values. Fields are declared in name order, and their values rise
 * strictly with that order, which keeps every value distinct. Unlike a plain counter, though, the
 * run has gaps where values are skipped.
 */
package app.resid;

/**
 * Being final, the class cannot be subclassed. With no constructor declared, Java supplies a
 * public no-argument one, but an instance adds nothing since every field is static.
 */
public final class DrawableResIds {
	/**
	 * Because these fields are not final, they are not compile-time constants: each value is read
	 * from its field at run time, it cannot appear as a switch case label, and any class in the
	 * program can assign a different number.
	 */
	public static int abc_ab_share_pack_mtrl_alpha=2131230763;
	public static int abc_action_bar_item_background_material=2131230764;
	public static int abc_btn_borderless_material=2131230765;
	public static int abc_btn_check_material=2131230766;
	public static int abc_btn_check_material_anim=2131230767;
	public static int abc_btn_check_to_on_mtrl_000=2131230768;
	public static int abc_btn_check_to_on_mtrl_015=2131230769;
	public static int abc_btn_colored_material=2131230770;
	public static int abc_btn_default_mtrl_shape=2131230771;
	public static int abc_btn_radio_material=2131230772;
	public static int abc_btn_radio_material_anim=2131230773;
	public static int abc_btn_radio_to_on_mtrl_000=2131230774;
	public static int abc_btn_radio_to_on_mtrl_015=2131230775;
	public static int abc_btn_switch_to_on_mtrl_00001=2131230776;
	public static int abc_btn_switch_to_on_mtrl_00012=2131230777;
	public static int abc_cab_background_internal_bg=2131230778;
	public static int abc_cab_background_top_material=2131230779;
	public static int abc_cab_background_top_mtrl_alpha=2131230780;
	public static int abc_control_background_material=2131230781;
	public static int abc_dialog_material_background=2131230782;
	public static int abc_edit_text_material=2131230783;
	public static int abc_ic_ab_back_material=2131230784;
	public static int abc_ic_arrow_drop_right_black_24dp=2131230785;
	public static int abc_ic_clear_material=2131230786;
	public static int abc_ic_commit_search_api_mtrl_alpha=2131230787;
	public static int abc_ic_go_search_api_material=2131230788;
	public static int abc_ic_menu_copy_mtrl_am_alpha=2131230789;
	public static int abc_ic_menu_cut_mtrl_alpha=2131230790;
	public static int abc_ic_menu_overflow_material=2131230791;
	public static int abc_ic_menu_paste_mtrl_am_alpha=2131230792;
	public static int abc_ic_menu_selectall_mtrl_alpha=2131230793;
	public static int abc_ic_menu_share_mtrl_alpha=2131230794;
	public static int abc_ic_search_api_material=2131230795;
	public static int abc_ic_voice_search_api_material=2131230796;
	public static int abc_item_background_holo_dark=2131230797;
	public static int abc_item_background_holo_light=2131230798;
	public static int abc_list_divider_material=2131230799;
	public static int abc_list_divider_mtrl_alpha=2131230800;
	public static int abc_list_focused_holo=2131230801;
	public static int abc_list_longpressed_holo=2131230802;
	public static int abc_list_pressed_holo_dark=2131230803;
	public static int abc_list_pressed_holo_light=2131230804;
	public static int abc_list_selector_background_transition_holo_dark=2131230805;
	public static int abc_list_selector_background_transition_holo_light=2131230806;
	public static int abc_list_selector_disabled_holo_dark=2131230807;
	public static int abc_list_selector_disabled_holo_light=2131230808;
	public static int abc_list_selector_holo_dark=2131230809;
	public static int abc_list_selector_holo_light=2131230810;
	public static int abc_menu_hardkey_panel_mtrl_mult=2131230811;
	public static int abc_popup_background_mtrl_mult=2131230812;
	public static int abc_ratingbar_indicator_material=2131230813;
	public static int abc_ratingbar_material=2131230814;
	public static int abc_ratingbar_small_material=2131230815;
	public static int abc_scrubber_control_off_mtrl_alpha=2131230816;
	public static int abc_scrubber_control_to_pressed_mtrl_000=2131230817;
	public static int abc_scrubber_control_to_pressed_mtrl_005=2131230818;
	public static int abc_scrubber_primary_mtrl_alpha=2131230819;
	public static int abc_scrubber_track_mtrl_alpha=2131230820;
	public static int abc_seekbar_thumb_material=2131230821;
	public static int abc_seekbar_tick_mark_material=2131230822;
	public static int abc_seekbar_track_material=2131230823;
	public static int abc_spinner_mtrl_am_alpha=2131230824;
	public static int abc_spinner_textfield_background_material=2131230825;
	public static int abc_star_black_48dp=2131230826;
	public static int abc_star_half_black_48dp=2131230827;
	public static int abc_switch_thumb_material=2131230828;
	public static int abc_switch_track_mtrl_alpha=2131230829;
	public static int abc_tab_indicator_material=2131230830;
	public static int abc_tab_indicator_mtrl_alpha=2131230831;
	public static int abc_text_cursor_material=2131230832;
	public static int abc_text_select_handle_left_mtrl=2131230833;
	public static int abc_text_select_handle_middle_mtrl=2131230834;
	public static int abc_text_select_handle_right_mtrl=2131230835;
	public static int abc_textfield_activated_mtrl_alpha=2131230836;
	public static int abc_textfield_default_mtrl_alpha=2131230837;
	public static int abc_textfield_search_activated_mtrl_alpha=2131230838;
	public static int abc_textfield_search_default_mtrl_alpha=2131230839;
	public static int abc_textfield_search_material=2131230840;
	/**
	 * This closes the first contiguous run of 79 fields, from 2131230763 to 2131230841, each one
	 * above the previous, since 2131230841 minus 2131230763 is 78.
	 */
	public static int abc_vector_test=2131230841;
	/**
	 * The sequence jumps here from 2131230841 to 2131231039, a step of 198, so the 197 values in
	 * between belong to no field of this class.
	 */
	public static int avd_hide_password=2131231039;
	public static int avd_show_password=2131231040;
	/**
	 * Small skips follow: 2131231041 and 2131231042 are unused before this field, and 2131231047
	 * is skipped before btn_radio_off_mtrl. Neighbouring fields therefore differ by one, two or
	 * three rather than always by one.
	 */
	public static int btn_checkbox_checked_mtrl=2131231043;
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation=2131231044;
	public static int btn_checkbox_unchecked_mtrl=2131231045;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation=2131231046;
	public static int btn_radio_off_mtrl=2131231048;
	public static int btn_radio_off_to_on_mtrl_animation=2131231049;
	public static int btn_radio_on_mtrl=2131231050;
	public static int btn_radio_on_to_off_mtrl_animation=2131231051;
	/**
	 * A step of 21 from 2131231051 leaves the 20 values 2131231052 through 2131231071 without a
	 * field before this one. The four fields after it then rise by one each up to 2131231076.
	 */
	public static int design_fab_background=2131231072;
	public static int design_ic_visibility=2131231073;
	public static int design_ic_visibility_off=2131231074;
	public static int design_password_eye=2131231075;
	public static int design_snackbar_background=2131231076;
	/**
	 * From here the steps vary: 2131231076 to 2131231080 skips three values, 2131231080 to
	 * 2131231087 skips six, and the run from 2131231087 to 2131231092 is contiguous over six
	 * fields.
	 */
	public static int ic_arrow_back_black_24=2131231080;
	public static int ic_clear_black_24=2131231087;
	public static int ic_clock_black_24dp=2131231088;
	public static int ic_keyboard_black_24dp=2131231089;
	public static int ic_m3_chip_check=2131231090;
	public static int ic_m3_chip_checked_circle=2131231091;
	public static int ic_m3_chip_close=2131231092;
	/**
	 * The values 2131231093 through 2131231098 go unused before this field, and two more,
	 * 2131231103 and 2131231104, are skipped before ic_search_black_24.
	 */
	public static int ic_mtrl_checked_circle=2131231099;
	public static int ic_mtrl_chip_checked_black=2131231100;
	public static int ic_mtrl_chip_checked_circle=2131231101;
	public static int ic_mtrl_chip_close_circle=2131231102;
	public static int ic_search_black_24=2131231105;
	/**
	 * After four skipped values, a second long contiguous run starts here: 21 fields rising by one
	 * from 2131231110 to 2131231130.
	 */
	public static int m3_appbar_background=2131231110;
	public static int m3_avd_hide_password=2131231111;
	public static int m3_avd_show_password=2131231112;
	public static int m3_password_eye=2131231113;
	public static int m3_popupmenu_background_overlay=2131231114;
	public static int m3_radiobutton_ripple=2131231115;
	public static int m3_selection_control_ripple=2131231116;
	public static int m3_tabs_background=2131231117;
	public static int m3_tabs_line_indicator=2131231118;
	public static int m3_tabs_rounded_line_indicator=2131231119;
	public static int m3_tabs_transparent_background=2131231120;
	public static int material_cursor_drawable=2131231121;
	public static int material_ic_calendar_black_24dp=2131231122;
	public static int material_ic_clear_black_24dp=2131231123;
	public static int material_ic_edit_black_24dp=2131231124;
	public static int material_ic_keyboard_arrow_left_black_24dp=2131231125;
	public static int material_ic_keyboard_arrow_next_black_24dp=2131231126;
	public static int material_ic_keyboard_arrow_previous_black_24dp=2131231127;
	public static int material_ic_keyboard_arrow_right_black_24dp=2131231128;
	public static int material_ic_menu_arrow_down_black_24dp=2131231129;
	public static int material_ic_menu_arrow_up_black_24dp=2131231130;
	/**
	 * This is the largest skip after the first: 2131231130 to 2131231238 is a step of 108, leaving
	 * 107 values without a field. From here 38 fields rise by one each to 2131231275 at
	 * navigation_empty_icon.
	 */
	public static int mtrl_bottomsheet_drag_handle=2131231238;
	public static int mtrl_checkbox_button=2131231239;
	public static int mtrl_checkbox_button_checked_unchecked=2131231240;
	public static int mtrl_checkbox_button_icon=2131231241;
	public static int mtrl_checkbox_button_icon_checked_indeterminate=2131231242;
	public static int mtrl_checkbox_button_icon_checked_unchecked=2131231243;
	public static int mtrl_checkbox_button_icon_indeterminate_checked=2131231244;
	public static int mtrl_checkbox_button_icon_indeterminate_unchecked=2131231245;
	public static int mtrl_checkbox_button_icon_unchecked_checked=2131231246;
	public static int mtrl_checkbox_button_icon_unchecked_indeterminate=2131231247;
	public static int mtrl_checkbox_button_unchecked_checked=2131231248;
	public static int mtrl_dialog_background=2131231249;
	public static int mtrl_dropdown_arrow=2131231250;
	public static int mtrl_ic_arrow_drop_down=2131231251;
	public static int mtrl_ic_arrow_drop_up=2131231252;
	public static int mtrl_ic_cancel=2131231253;
	public static int mtrl_ic_check_mark=2131231254;
	public static int mtrl_ic_checkbox_checked=2131231255;
	public static int mtrl_ic_checkbox_unchecked=2131231256;
	public static int mtrl_ic_error=2131231257;
	public static int mtrl_ic_indeterminate=2131231258;
	public static int mtrl_navigation_bar_item_background=2131231259;
	public static int mtrl_popupmenu_background=2131231260;
	public static int mtrl_popupmenu_background_overlay=2131231261;
	public static int mtrl_switch_thumb=2131231262;
	public static int mtrl_switch_thumb_checked=2131231263;
	public static int mtrl_switch_thumb_checked_pressed=2131231264;
	public static int mtrl_switch_thumb_checked_unchecked=2131231265;
	public static int mtrl_switch_thumb_pressed=2131231266;
	public static int mtrl_switch_thumb_pressed_checked=2131231267;
	public static int mtrl_switch_thumb_pressed_unchecked=2131231268;
	public static int mtrl_switch_thumb_unchecked=2131231269;
	public static int mtrl_switch_thumb_unchecked_checked=2131231270;
	public static int mtrl_switch_thumb_unchecked_pressed=2131231271;
	public static int mtrl_switch_track=2131231272;
	public static int mtrl_switch_track_decoration=2131231273;
	public static int mtrl_tabs_default_indicator=2131231274;
	public static int navigation_empty_icon=2131231275;
	/**
	 * Two values, 2131231276 and 2131231277, are skipped before this field, and one, 2131231286,
	 * before notification_template_icon_bg. The values between these skips remain one apart.
	 */
	public static int notification_action_background=2131231278;
	public static int notification_bg=2131231279;
	public static int notification_bg_low=2131231280;
	public static int notification_bg_low_normal=2131231281;
	public static int notification_bg_low_pressed=2131231282;
	public static int notification_bg_normal=2131231283;
	public static int notification_bg_normal_pressed=2131231284;
	public static int notification_icon_background=2131231285;
	public static int notification_template_icon_bg=2131231287;
	public static int notification_template_icon_low_bg=2131231288;
	public static int notification_tile_bg=2131231289;
	public static int notify_panel_notification_icon_bg=2131231290;
	/**
	 * Thirteen values, 2131231291 through 2131231303, are skipped before this field, then two more
	 * before tooltip_frame_dark.
	 */
	public static int test_level_drawable=2131231304;
	public static int tooltip_frame_dark=2131231307;
	/**
	 * The table ends at 2131231308, so every value in this class lies between 2131230763 and
	 * 2131231308. That range sits well above 2130837504 to 2130837537, the range used by the
	 * animation table in the same package, so values from the two tables never coincide.
	 */
	public static int tooltip_frame_light=2131231308;
}
