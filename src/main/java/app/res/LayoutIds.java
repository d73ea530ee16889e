/*
 * Each layout name maps to a fixed int id through public static fields that callers read directly,
 * with no methods and no required order of use. Values rise in step with the names in
 * character-code order. All of them lie between 2131558448 and 2131558587, a band that no value in
 * StringIds or ViewIds falls into, so a layout id never equals a string or view id.
 */
package app.res;

/**
 * The fields are static but not final, so they are not constant expressions. Code that reads one
 * gets the value held at run time and cannot use it as a switch case label. An assignment to a
 * field changes what every reader sees from then on.
 */
public final class LayoutIds {
    /**
     * dialog and snackbar sit apart from the tpds_ run. snackbar is 84 above dialog (2131558532 -
     * 2131558448), and the first tpds_ value is 5 above snackbar, so no id here can be found by
     * counting from a neighbour.
     */
    public static int dialog = 2131558448;
    public static int snackbar = 2131558532;
    /**
     * From here to tpds_tooltip_popup the values are consecutive. 2131558587 - 2131558537 = 50,
     * which gives 51 entries, so a name added inside this run has no free value between its
     * neighbours that would keep names and values in the same order.
     */
    public static int tpds_alert_dialog = 2131558537;
    public static int tpds_alert_dialog_actions = 2131558538;
    public static int tpds_alert_dialog_title = 2131558539;
    public static int tpds_alert_select_dialog_multichoice = 2131558540;
    public static int tpds_alert_select_dialog_singlechoice = 2131558541;
    public static int tpds_blank_view = 2131558542;
    public static int tpds_bottomsheetbuilder_grid_item = 2131558543;
    public static int tpds_bottomsheetbuilder_list_divider = 2131558544;
    public static int tpds_bottomsheetbuilder_list_header = 2131558545;
    public static int tpds_bottomsheetbuilder_list_item = 2131558546;
    public static int tpds_bottomsheetbuilder_sheet_grid = 2131558547;
    public static int tpds_bottomsheetbuilder_sheet_list = 2131558548;
    public static int tpds_bubble_list_menu = 2131558549;
    public static int tpds_bubble_list_menu_item = 2131558550;
    public static int tpds_button_indeterminate_progress = 2131558551;
    public static int tpds_button_progress = 2131558552;
    public static int tpds_calendar_month = 2131558553;
    public static int tpds_calendar_month_labeled = 2131558554;
    public static int tpds_indicator_wave_ball_progress = 2131558555;
    public static int tpds_layout_bottom_flexible = 2131558556;
    public static int tpds_layout_bottomsheet_card_dialog = 2131558557;
    public static int tpds_layout_bubble_tooltip = 2131558558;
    public static int tpds_layout_input_group = 2131558559;
    public static int tpds_layout_list_item_single_line = 2131558560;
    public static int tpds_layout_list_item_three_line = 2131558561;
    public static int tpds_layout_list_item_two_line = 2131558562;
    public static int tpds_layout_loading_indicator = 2131558563;
    public static int tpds_layout_modal_bottom_sheet = 2131558564;
    public static int tpds_list_section_view = 2131558565;
    public static int tpds_list_single_line_item_view = 2131558566;
    public static int tpds_list_three_line_item_view = 2131558567;
    public static int tpds_list_time_picker_view = 2131558568;
    public static int tpds_list_two_line_item_view = 2131558569;
    public static int tpds_menu_action_view_toolbar_loading = 2131558570;
    public static int tpds_modal_search_view = 2131558571;
    public static int tpds_picker_date_view = 2131558572;
    public static int tpds_picker_time_period_view = 2131558573;
    public static int tpds_picker_time_view = 2131558574;
    public static int tpds_popup_dropdown_item = 2131558575;
    public static int tpds_popup_window_item = 2131558576;
    public static int tpds_search_view = 2131558577;
    public static int tpds_search_view_material = 2131558578;
    public static int tpds_text_field_auto_complete_view = 2131558579;
    public static int tpds_text_field_inner_error_auto_complete_view = 2131558580;
    public static int tpds_text_field_inner_error_view = 2131558581;
    public static int tpds_text_field_strength_indicator = 2131558582;
    public static int tpds_text_field_strength_text_indicator = 2131558583;
    public static int tpds_text_field_view = 2131558584;
    public static int tpds_time_picker_wheel_view = 2131558585;
    public static int tpds_toast_view = 2131558586;
    public static int tpds_tooltip_popup = 2131558587;
}
