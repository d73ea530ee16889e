/*
 * Holds int identifiers for color resources as public static fields with no methods and no shared
 * state beyond the fields themselves. The fields are not final, so any code can reassign one at
 * run time. None is a compile-time constant, so other classes read each value from this class when
 * they run rather than copying it in when compiled. Every value differs from every other, and the
 * values rise strictly in declaration order, from 2131100198 in the first field to 2131100642 in
 * the last.
 */
package app.res;

/**
 * Color resource identifiers.
 */
public final class ColorIds {

	/**
	 * The three fields before the tpds_ names stand apart from the later run: their values jump
	 * from 2131100198 to 2131100385, a step of 187, and then by 74 to 2131100459, so none can be
	 * derived from another by adding a fixed offset.
	 */
	public static int material_divider_color = 2131100198;
	public static int mtrl_card_view_ripple = 2131100385;
	/**
	 * After thumbColors at 2131100459 the values skip 2131100460 through 2131100463, which no
	 * field in this class holds, so the next value, 2131100464, is five higher.
	 */
	public static int thumbColors = 2131100459;
	/**
	 * From this field to the last one the values form a single unbroken run, each exactly one more
	 * than the field above it, so tpds_blue is 2131100465 and tpds_blue_007aff is 2131100466.
	 * Giving a new field a value already used in this run would make two names stand for one
	 * identifier.
	 */
	public static int tpds_black_alpha_70 = 2131100464;
	public static int tpds_blue = 2131100465;
	public static int tpds_blue_007aff = 2131100466;
	public static int tpds_blue_007aff_alpha_16 = 2131100467;
	public static int tpds_blue_0088E3 = 2131100468;
	public static int tpds_blue_0e6873 = 2131100469;
	public static int tpds_blue_107a99 = 2131100470;
	public static int tpds_blue_204a95 = 2131100471;
	public static int tpds_blue_357cf8 = 2131100472;
	public static int tpds_blue_4da2ff = 2131100473;
	public static int tpds_blue_6ed5de = 2131100474;
	public static int tpds_blue_A8A7FF = 2131100475;
	public static int tpds_blue_dark = 2131100476;
	public static int tpds_bottom_navigation_icon_color_selector = 2131100477;
	public static int tpds_bottom_sheet_option_icon_tint_disabled = 2131100478;
	public static int tpds_bottom_sheet_topbar_option_icon_tint = 2131100479;
	/**
	 * Within the run a field's value is 2131100464 plus its position counted from zero at
	 * tpds_black_alpha_70; tpds_brand_color_highcontrast sits at position 16, so its value is
	 * 2131100464 + 16 = 2131100480.
	 */
	public static int tpds_brand_color_highcontrast = 2131100480;
	public static int tpds_btn_count_down_color_end = 2131100481;
	public static int tpds_btn_count_down_color_outer_circle = 2131100482;
	public static int tpds_btn_count_down_color_start = 2131100483;
	public static int tpds_btn_primary_diabled_selector = 2131100484;
	public static int tpds_btn_progress_color_end = 2131100485;
	public static int tpds_btn_progress_color_start = 2131100486;
	public static int tpds_btn_progress_state_selector = 2131100487;
	public static int tpds_btn_state_background_selector = 2131100488;
	public static int tpds_btn_state_error_selector = 2131100489;
	public static int tpds_btn_state_error_selector_high_contrast = 2131100490;
	/**
	 * Fields whose names differ only by a high contrast suffix are not always neighbours:
	 * tpds_btn_state_primary_selector at 2131100491 and its _high_contrast form at 2131100492
	 * differ by one, while the tpds_color_error pair further down is two apart.
	 */
	public static int tpds_btn_state_primary_selector = 2131100491;
	public static int tpds_btn_state_primary_selector_high_contrast = 2131100492;
	public static int tpds_btn_state_secondary_selector = 2131100493;
	public static int tpds_btn_state_selector = 2131100494;
	public static int tpds_btn_state_text_selector = 2131100495;
	public static int tpds_btn_text_error_selector = 2131100496;
	public static int tpds_btn_text_outlined_selector = 2131100497;
	public static int tpds_btn_text_primary_selector = 2131100498;
	public static int tpds_btn_text_secondary_selector = 2131100499;
	public static int tpds_card_btn_state_selector = 2131100500;
	public static int tpds_card_btn_text_cardview_selector = 2131100501;
	public static int tpds_card_btn_text_selector = 2131100502;
	public static int tpds_card_foreground_overlay_color = 2131100503;
	public static int tpds_color_alert_dialog_choice_tint_selector = 2131100504;
	public static int tpds_color_background = 2131100505;
	public static int tpds_color_bottom_sheet_background = 2131100506;
	public static int tpds_color_bottom_sheet_card_background = 2131100507;
	public static int tpds_color_bubble_tooltip_background = 2131100508;
	public static int tpds_color_card_sheet_background = 2131100509;
	public static int tpds_color_card_view_button_background = 2131100510;
	public static int tpds_color_control_activated = 2131100511;
	public static int tpds_color_control_activated_highcontrast = 2131100512;
	/**
	 * tpds_color_error_container_highcontrast at 2131100514 lies between tpds_color_error at
	 * 2131100513 and tpds_color_error_highcontrast at 2131100515, which is what separates that
	 * pair by two.
	 */
	public static int tpds_color_error = 2131100513;
	public static int tpds_color_error_container_highcontrast = 2131100514;
	public static int tpds_color_error_highcontrast = 2131100515;
	public static int tpds_color_label_error_background_highcontrast = 2131100516;
	public static int tpds_color_label_primary_background_highcontrast = 2131100517;
	public static int tpds_color_label_primary_container = 2131100518;
	public static int tpds_color_label_primary_highcontrast = 2131100519;
	public static int tpds_color_label_secondary_background_highcontrast = 2131100520;
	public static int tpds_color_label_secondary_container = 2131100521;
	public static int tpds_color_label_secondary_container_highcontrast = 2131100522;
	public static int tpds_color_label_secondary_highcontrast = 2131100523;
	public static int tpds_color_label_success_background_highcontrast = 2131100524;
	public static int tpds_color_on_background = 2131100525;
	public static int tpds_color_on_background_alpha_10 = 2131100526;
	public static int tpds_color_on_error = 2131100527;
	public static int tpds_color_on_error_container_highcontrast = 2131100528;
	public static int tpds_color_on_label_secondary_container_highcontrast = 2131100529;
	public static int tpds_color_on_primary = 2131100530;
	public static int tpds_color_on_primary_container_highcontrast = 2131100531;
	public static int tpds_color_on_secondary = 2131100532;
	public static int tpds_color_on_secondary_container = 2131100533;
	public static int tpds_color_on_success = 2131100534;
	public static int tpds_color_on_success_container_highcontrast = 2131100535;
	public static int tpds_color_on_surface = 2131100536;
	public static int tpds_color_on_surface_alpha_12 = 2131100537;
	public static int tpds_color_on_surface_alpha_24 = 2131100538;
	public static int tpds_color_on_surface_alpha_80 = 2131100539;
	public static int tpds_color_popup_menu_background = 2131100540;
	/**
	 * tpds_color_primary sits at position 77 in the run, giving 2131100464 + 77 = 2131100541, and
	 * the ten fields after it whose names begin the same way fill 2131100542 through 2131100551.
	 */
	public static int tpds_color_primary = 2131100541;
	public static int tpds_color_primary_alpha_10 = 2131100542;
	public static int tpds_color_primary_alpha_24 = 2131100543;
	public static int tpds_color_primary_alpha_64 = 2131100544;
	public static int tpds_color_primary_color_label = 2131100545;
	public static int tpds_color_primary_container = 2131100546;
	public static int tpds_color_primary_container_alpha_10 = 2131100547;
	public static int tpds_color_primary_container_highcontrast = 2131100548;
	public static int tpds_color_primary_highcontrast = 2131100549;
	public static int tpds_color_primary_variant = 2131100550;
	public static int tpds_color_primary_variant_highcontrast = 2131100551;
	public static int tpds_color_secondary = 2131100552;
	public static int tpds_color_secondary_highcontrast = 2131100553;
	public static int tpds_color_secondary_variant = 2131100554;
	public static int tpds_color_snackbar_action_text = 2131100555;
	public static int tpds_color_success_container_highcontrast = 2131100556;
	public static int tpds_color_surface = 2131100557;
	public static int tpds_color_text_color_hint = 2131100558;
	public static int tpds_color_text_color_hint_highconstrast = 2131100559;
	public static int tpds_color_text_color_primary = 2131100560;
	public static int tpds_color_text_color_secondary = 2131100561;
	public static int tpds_color_text_color_tertiary = 2131100562;
	public static int tpds_error_color_primary_highcontrast = 2131100563;
	public static int tpds_gray_4d4d4d_alpha_80 = 2131100564;
	public static int tpds_gray_dark = 2131100565;
	public static int tpds_gray_dark_alpha_24 = 2131100566;
	public static int tpds_gray_dark_alpha_40 = 2131100567;
	public static int tpds_gray_dark_alpha_64 = 2131100568;
	public static int tpds_gray_light = 2131100569;
	public static int tpds_gray_white = 2131100570;
	public static int tpds_green = 2131100571;
	public static int tpds_green_2c7a80 = 2131100572;
	public static int tpds_green_4acbd6 = 2131100573;
	public static int tpds_green_4acbd6_alpha_16 = 2131100574;
	/**
	 * tpds_indicator_color_wave1_end at 2131100575 is lower than tpds_indicator_color_wave1_start
	 * at 2131100576, and the wave2 pair repeats that order, so code must not assume a _start value
	 * is below the matching _end value.
	 */
	public static int tpds_indicator_color_wave1_end = 2131100575;
	public static int tpds_indicator_color_wave1_start = 2131100576;
	public static int tpds_indicator_color_wave2_end = 2131100577;
	public static int tpds_indicator_color_wave2_start = 2131100578;
	public static int tpds_indicator_outer_circle_color = 2131100579;
	/**
	 * The four gradient fields run end, middle1, middle2, start and hold 2131100580 to 2131100583
	 * in that order, so the _start field holds the highest of the four values and the _end field
	 * the lowest.
	 */
	public static int tpds_input_group_layout_bg_gradient_color_end = 2131100580;
	public static int tpds_input_group_layout_bg_gradient_color_middle1 = 2131100581;
	public static int tpds_input_group_layout_bg_gradient_color_middle2 = 2131100582;
	public static int tpds_input_group_layout_bg_gradient_color_start = 2131100583;
	public static int tpds_label_error_background = 2131100584;
	public static int tpds_label_primary_background = 2131100585;
	public static int tpds_label_secondary_background = 2131100586;
	public static int tpds_label_success_background = 2131100587;
	public static int tpds_list_item_label_background = 2131100588;
	public static int tpds_list_item_label_background_high_contrast = 2131100589;
	public static int tpds_list_item_label_text = 2131100590;
	public static int tpds_list_item_label_text_high_contrast = 2131100591;
	public static int tpds_orange = 2131100592;
	public static int tpds_orange_974f0c = 2131100593;
	public static int tpds_orange_fb8314 = 2131100594;
	public static int tpds_orange_fb8314_alpha_16 = 2131100595;
	public static int tpds_primary_background = 2131100596;
	public static int tpds_purple = 2131100597;
	public static int tpds_red = 2131100598;
	public static int tpds_search_bar_bg_color = 2131100599;
	public static int tpds_select_button_text_selector = 2131100600;
	public static int tpds_select_button_tint_selector = 2131100601;
	public static int tpds_snackbar_bar_bg_color_tint = 2131100602;
	public static int tpds_success_color_highcontrast = 2131100603;
	public static int tpds_switch_thumb_tint = 2131100604;
	public static int tpds_switch_track_tint = 2131100605;
	public static int tpds_tab_indicator_colored = 2131100606;
	public static int tpds_tabs_icon_color_selector_colored = 2131100607;
	public static int tpds_tabs_icon_color_selector_surface = 2131100608;
	public static int tpds_teal = 2131100609;
	public static int tpds_teal_01c3ec = 2131100610;
	public static int tpds_teal_0ee6f5 = 2131100611;
	public static int tpds_teal_1bcbff = 2131100612;
	public static int tpds_teal_1bcbff_alpha_16 = 2131100613;
	public static int tpds_teal_1bcfeb = 2131100614;
	public static int tpds_teal_1cd0e6_alpha_16 = 2131100615;
	public static int tpds_teal_27e2ff = 2131100616;
	/**
	 * tpds_text_color_primary at 2131100617 and tpds_color_text_color_primary at 2131100560 are
	 * separate fields 57 values apart; names that look alike never share a value in this class.
	 */
	public static int tpds_text_color_primary = 2131100617;
	public static int tpds_text_color_primary_alpha_24 = 2131100618;
	public static int tpds_text_color_primary_alpha_60 = 2131100619;
	public static int tpds_text_color_primary_alpha_64 = 2131100620;
	public static int tpds_text_color_primary_alpha_80 = 2131100621;
	public static int tpds_text_color_secondary = 2131100622;
	public static int tpds_text_color_secondary_alpha_20 = 2131100623;
	public static int tpds_text_color_secondary_high_contrast = 2131100624;
	public static int tpds_text_input_background_color = 2131100625;
	public static int tpds_text_input_indicator_text_color = 2131100626;
	public static int tpds_text_input_simple_stroke_color = 2131100627;
	public static int tpds_text_input_stroke_color = 2131100628;
	public static int tpds_text_link_span_color = 2131100629;
	public static int tpds_text_link_span_variant_color = 2131100630;
	public static int tpds_timepicker_button_background_color = 2131100631;
	public static int tpds_timepicker_button_text_color = 2131100632;
	public static int tpds_timepicker_display_background_color = 2131100633;
	public static int tpds_timepicker_display_text_color = 2131100634;
	/**
	 * tpds_transparent and tpds_white hold the neighbouring identifiers 2131100635 and 2131100636;
	 * nothing in this class says what color either one resolves to.
	 */
	public static int tpds_transparent = 2131100635;
	public static int tpds_white = 2131100636;
	public static int tpds_yellow = 2131100637;
	public static int tpds_yellow_785F00 = 2131100638;
	public static int tpds_yellow_806600 = 2131100639;
	public static int tpds_yellow_ffc700 = 2131100640;
	public static int tpds_yellow_ffc700_alpha_16 = 2131100641;
	/**
	 * tpds_yellow_ffcb00 closes the run at 2131100464 + 178 = 2131100642, so the run holds 179
	 * fields and the class 182 in all, the three outside fields included.
	 */
	public static int tpds_yellow_ffcb00 = 2131100642;
}
