/*
 * Display-string names map to int ids through public static fields, one per name, read directly
 * with no methods or required call order. Names and values rise together, and the four mtrl_
 * entries come before the tpds_ ones. Every value lies between 2131952474 and 2131952895, above
 * the whole range used in LayoutIds and ViewIds, so a string id cannot be mistaken for a layout or
 * view id by value.
 */
package app.res;

/**
 * The fields are static but not final, so each read returns the value currently held rather than
 * an inlined constant. For the same reason the values cannot serve as switch case labels.
 */
public final class StringIds {
    public static int mtrl_checkbox_state_description_checked = 2131952474;
    public static int mtrl_checkbox_state_description_indeterminate = 2131952475;
    public static int mtrl_checkbox_state_description_unchecked = 2131952476;
    /**
     * This entry is 6 above the unchecked checkbox entry (2131952482 - 2131952476), so the mtrl_
     * values do not form one contiguous block, even though the three checkbox states are
     * consecutive.
     */
    public static int mtrl_picker_announce_current_range_selection = 2131952482;
    /**
     * tpds_back through tpds_wednesday are consecutive: 2131952895 - 2131952844 = 51, so the run
     * has 52 entries. Ordering follows character codes, which puts progress_button_default_label
     * before progressing ('_' is 95 and 'i' is 105) and search_result_empty before search_results.
     */
    public static int tpds_back = 2131952844;
    public static int tpds_close = 2131952845;
    public static int tpds_common_loading = 2131952846;
    public static int tpds_dismiss = 2131952847;
    public static int tpds_friday = 2131952848;
    public static int tpds_monday = 2131952849;
    public static int tpds_next_page = 2131952850;
    public static int tpds_off = 2131952851;
    public static int tpds_on = 2131952852;
    public static int tpds_open_browser_tips = 2131952853;
    public static int tpds_page_control = 2131952854;
    public static int tpds_page_control_tips = 2131952855;
    public static int tpds_previous_page = 2131952856;
    public static int tpds_progress_button_default_label = 2131952857;
    public static int tpds_progressing = 2131952858;
    public static int tpds_saturday = 2131952859;
    public static int tpds_search_result = 2131952860;
    public static int tpds_search_result_empty = 2131952861;
    public static int tpds_search_results = 2131952862;
    public static int tpds_steptext_index_content_number = 2131952863;
    public static int tpds_steptext_index_content_point = 2131952864;
    public static int tpds_sunday = 2131952865;
    public static int tpds_textfield_empty = 2131952866;
    public static int tpds_textfield_input_clear = 2131952867;
    /**
     * The four counter labels take 2131952868 to 2131952871 in suffix order, so label n has the
     * value 2131952867 + n. For example, label3 is 2131952867 + 3 = 2131952870.
     */
    public static int tpds_textfield_input_counter_label1 = 2131952868;
    public static int tpds_textfield_input_counter_label2 = 2131952869;
    public static int tpds_textfield_input_counter_label3 = 2131952870;
    public static int tpds_textfield_input_counter_label4 = 2131952871;
    public static int tpds_textfield_input_indiacator_text_meet = 2131952872;
    public static int tpds_textfield_input_indiacator_text_not_meet = 2131952873;
    public static int tpds_textfield_input_passwd_character = 2131952874;
    public static int tpds_textfield_input_passwd_characters = 2131952875;
    public static int tpds_textfield_input_unit = 2131952876;
    public static int tpds_textfield_passwd = 2131952877;
    public static int tpds_textfield_passwd_hide = 2131952878;
    public static int tpds_textfield_passwd_show = 2131952879;
    public static int tpds_textfield_status_editing = 2131952880;
    public static int tpds_textfield_status_error_correct = 2131952881;
    public static int tpds_thursday = 2131952882;
    public static int tpds_time_picker_duration_hour = 2131952883;
    public static int tpds_time_picker_duration_minute = 2131952884;
    public static int tpds_time_picker_duration_space = 2131952885;
    public static int tpds_time_picker_hour = 2131952886;
    public static int tpds_time_picker_hours = 2131952887;
    public static int tpds_time_picker_minute = 2131952888;
    public static int tpds_time_picker_minutes = 2131952889;
    public static int tpds_time_picker_oclock = 2131952890;
    public static int tpds_time_picker_second = 2131952891;
    public static int tpds_time_picker_seconds = 2131952892;
    public static int tpds_tuesday = 2131952893;
    public static int tpds_visited = 2131952894;
    public static int tpds_wednesday = 2131952895;
}
