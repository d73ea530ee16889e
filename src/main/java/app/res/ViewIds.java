/*
 * View names map to int ids through public static fields that other code reads directly; the class
 * has no methods and imposes no call order. Fields are listed in character-code order of their
 * names, and their values rise strictly with that order, from 2131361799 for Friday to 2131362559
 * for wrapper. Many neighbours have gaps between their values, so ids cannot be derived by
 * counting. The whole range sits below every value in LayoutIds and StringIds, so an id from this
 * class never equals one from those classes.
 */
package app.res;

/**
 * The fields are static but not final, so reads see the current value at run time and cannot
 * appear as switch case labels. Any assignment to a field is visible to every caller.
 */
public final class ViewIds {
    /**
     * The seven capitalized weekday names come first because uppercase letters have lower
     * character codes than lowercase ones. Their values run from 2131361799 to 2131361817 with
     * gaps; for example, Monday is 3 above Friday and Saturday is 7 above Monday.
     */
    public static int Friday = 2131361799;
    public static int Monday = 2131361802;
    public static int Saturday = 2131361809;
    public static int Sunday = 2131361811;
    public static int Thursday = 2131361814;
    public static int Tuesday = 2131361816;
    public static int Wednesday = 2131361817;
    /**
     * action is 45 above Wednesday (2131361862 - 2131361817), the widest step so far. From here
     * on, values keep rising with the lowercase names to the end of the class.
     */
    public static int action = 2131361862;
    public static int action_empty_btn = 2131361876;
    public static int action_up_btn = 2131361884;
    public static int add = 2131361887;
    public static int alertTitle = 2131361890;
    public static int barrier = 2131361916;
    public static int bottom = 2131361923;
    public static int bottom_br = 2131361924;
    public static int bottom_sheet_content_view = 2131361925;
    public static int bottom_sheet_divider = 2131361926;
    public static int bottom_sheet_topbar = 2131361927;
    public static int btn_action = 2131361932;
    public static int bullet_point = 2131361933;
    /**
     * buttonPanel comes before button_accept, which comes before buttonflat, because 'P' (80)
     * sorts before '_' (95) and '_' sorts before 'f' (102). Their values, 2131361934, 2131361935
     * and 2131361937, follow the same order.
     */
    public static int buttonPanel = 2131361934;
    public static int button_accept = 2131361935;
    public static int button_cancel = 2131361936;
    public static int buttonflat = 2131361937;
    public static int card = 2131361941;
    public static int center = 2131361944;
    public static int checkbox = 2131361953;
    public static int cl_input = 2131361957;
    public static int click_debounce_time = 2131361959;
    public static int click_listener_object = 2131361960;
    public static int container = 2131361980;
    public static int content = 2131361981;
    /**
     * The same character-code rule places contentDialog and contentPanel ahead of content_cl and
     * content_view, giving them 2131361982 and 2131361983.
     */
    public static int contentDialog = 2131361982;
    public static int contentPanel = 2131361983;
    public static int content_cl = 2131361984;
    public static int content_view = 2131361985;
    public static int custom = 2131361993;
    public static int customPanel = 2131361994;
    public static int description = 2131362005;
    public static int detail = 2131362011;
    public static int dialog_rootView = 2131362013;
    public static int divider = 2131362021;
    public static int drag = 2131362024;
    public static int dst = 2131362034;
    public static int empty_blank_view = 2131362044;
    /**
     * The five end_ names take the consecutive values 2131361947 to 2131361951 only in the sense
     * that each is one above the last: end_action is 2131362047 and end_switch is 2131362051.
     */
    public static int end_action = 2131362047;
    public static int end_icon = 2131362048;
    public static int end_icon_password = 2131362049;
    public static int end_loading = 2131362050;
    public static int end_switch = 2131362051;
    public static int et_textField = 2131362054;
    public static int fakeShadow = 2131362062;
    public static int fill = 2131362063;
    public static int forward = 2131362081;
    public static int fraction = 2131362083;
    public static int group_record = 2131362095;
    public static int horizontal = 2131362105;
    public static int ib_operate = 2131362107;
    public static int icon = 2131362108;
    public static int image = 2131362114;
    public static int imageView = 2131362115;
    public static int indicator = 2131362119;
    public static int indicator_progress = 2131362120;
    public static int indicator_progress_bar = 2131362121;
    public static int indicator_summary_tv = 2131362122;
    public static int indicator_text = 2131362123;
    public static int indicator_text_tv = 2131362124;
    public static int item = 2131362130;
    public static int item_image = 2131362131;
    public static int item_text = 2131362132;
    public static int iv_blank = 2131362134;
    public static int iv_time_icon = 2131362137;
    public static int label = 2131362140;
    public static int layout_content = 2131362144;
    public static int layout_scroll = 2131362145;
    public static int left = 2131362146;
    public static int loading = 2131362155;
    public static int loading_pag = 2131362156;
    public static int loopView_hour = 2131362158;
    public static int loopView_minute = 2131362159;
    public static int lowercase_letter_tv = 2131362161;
    public static int masked = 2131362165;
    public static int material_search_view = 2131362181;
    public static int menu_next = 2131362192;
    public static int menu_next_divider = 2131362193;
    /**
     * menu_next, menu_next_divider, menu_previus and menu_previus_divider hold four consecutive
     * values starting at 2131362192, and each divider id is one above its item. menu_rv then skips
     * to 2131362197.
     */
    public static int menu_previus = 2131362194;
    public static int menu_previus_divider = 2131362195;
    public static int menu_rv = 2131362197;
    public static int menu_title = 2131362198;
    public static int message = 2131362199;
    public static int message_scrollView = 2131362200;
    public static int month_title = 2131362208;
    public static int multiply = 2131362233;
    public static int my_month_grid = 2131362234;
    public static int none = 2131362249;
    public static int normal = 2131362250;
    public static int number = 2131362255;
    public static int number_tv = 2131362256;
    public static int off = 2131362257;
    public static int on = 2131362258;
    public static int pag = 2131362268;
    public static int parentPanel = 2131362271;
    public static int percent = 2131362279;
    public static int play = 2131362282;
    public static int popup_root = 2131362285;
    public static int progress_tv = 2131362292;
    public static int progress_wave_ball = 2131362293;
    public static int radio = 2131362296;
    public static int recyclerView = 2131362302;
    public static int reverse = 2131362307;
    public static int right = 2131362309;
    public static int screen = 2131362330;
    public static int scrollIndicatorDown = 2131362332;
    public static int scrollIndicatorUp = 2131362333;
    public static int scrollView = 2131362334;
    public static int searchTextView = 2131362336;
    public static int search_item = 2131362344;
    public static int search_layout = 2131362345;
    public static int search_top_bar = 2131362349;
    public static int search_view_icon = 2131362357;
    public static int search_view_tv = 2131362364;
    public static int shape_bacground = 2131362371;
    public static int shape_layer = 2131362372;
    public static int snackbar = 2131362388;
    public static int spacer = 2131362395;
    public static int special_symbol_tv = 2131362397;
    /**
     * src_atop, src_in and src_over are consecutive, from 2131362404 to 2131362406, and they sit
     * between special_symbol_tv and start_action in both name order and value order.
     */
    public static int src_atop = 2131362404;
    public static int src_in = 2131362405;
    public static int src_over = 2131362406;
    /**
     * The four start_ names take 2131362413 to 2131362416 with no gaps, one above another in name
     * order.
     */
    public static int start_action = 2131362413;
    public static int start_checkbox = 2131362414;
    public static int start_icon = 2131362415;
    public static int start_radio = 2131362416;
    public static int suggestion_list = 2131362426;
    public static int switch_compact = 2131362428;
    public static int tag = 2131362430;
    public static int text = 2131362444;
    /**
     * textSpacerNoButtons, textSpacerNoTitle and textView sort before text_end_icon_clear because
     * 'S' and 'V' precede '_'. That puts these three at 2131362447, 2131362448 and 2131362451.
     */
    public static int textSpacerNoButtons = 2131362447;
    public static int textSpacerNoTitle = 2131362448;
    public static int textView = 2131362451;
    public static int text_end_icon_clear = 2131362453;
    public static int text_input_divider = 2131362454;
    public static int text_input_edit_text = 2131362455;
    public static int text_input_error = 2131362457;
    public static int text_start_icon = 2131362460;
    public static int text_transcribing = 2131362461;
    public static int title = 2131362469;
    public static int titleDividerNoCustom = 2131362470;
    public static int titleTextView = 2131362471;
    public static int title_group = 2131362472;
    public static int title_loading = 2131362473;
    public static int title_template = 2131362474;
    public static int top = 2131362477;
    public static int topPanel = 2131362478;
    /**
     * The tpds_ entries form one gap-free run: 2131362496 - 2131362480 = 16, so there are 17 ids,
     * from tpds_all_tv_title to tpds_weekday_wednesday.
     */
    public static int tpds_all_tv_title = 2131362480;
    public static int tpds_btn_progress_indicator = 2131362481;
    public static int tpds_btn_text = 2131362482;
    public static int tpds_divider_time_picker_1 = 2131362483;
    public static int tpds_divider_time_picker_2 = 2131362484;
    public static int tpds_iv_topbar_end_option = 2131362485;
    public static int tpds_iv_topbar_start_option = 2131362486;
    public static int tpds_modal_bottom_sheet_custom_scroll_view = 2131362487;
    public static int tpds_textfield_indicator_progress = 2131362488;
    public static int tpds_textfield_indicator_text = 2131362489;
    /**
     * The weekday ids follow alphabetical rather than calendar order: friday is 2131362490 and
     * wednesday is 2131362496. Iterating them by value therefore visits Friday, Monday, Saturday,
     * Sunday, Thursday, Tuesday, Wednesday.
     */
    public static int tpds_weekday_friday = 2131362490;
    public static int tpds_weekday_monday = 2131362491;
    public static int tpds_weekday_saturday = 2131362492;
    public static int tpds_weekday_sunday = 2131362493;
    public static int tpds_weekday_thursday = 2131362494;
    public static int tpds_weekday_tuesday = 2131362495;
    public static int tpds_weekday_wednesday = 2131362496;
    public static int transparent_view = 2131362504;
    public static int tv_cancel_record = 2131362506;
    public static int tv_count_down_hint = 2131362507;
    public static int tv_label = 2131362508;
    public static int tv_send_record = 2131362510;
    public static int tv_space = 2131362511;
    public static int tv_tap_to_speak = 2131362512;
    /**
     * tv_time_end sorts before tv_time_start and so holds the lower value, 2131362513 against
     * 2131362514. tv_label and tv_send_record differ by 2, since 2131362509 is not assigned to any
     * name here.
     */
    public static int tv_time_end = 2131362513;
    public static int tv_time_start = 2131362514;
    public static int uppercase_letter_tv = 2131362519;
    public static int vertical = 2131362522;
    public static int visible = 2131362533;
    public static int wave_view = 2131362536;
    /**
     * The wheel_ names run without gaps from wheel_am_pm at 2131362541 to wheel_year at
     * 2131362550, giving ten ids. Within the run, wheel_linkageN is 2131362543 + N, so
     * wheel_linkage2 is 2131362545.
     */
    public static int wheel_am_pm = 2131362541;
    public static int wheel_day = 2131362542;
    public static int wheel_hour = 2131362543;
    public static int wheel_linkage1 = 2131362544;
    public static int wheel_linkage2 = 2131362545;
    public static int wheel_linkage3 = 2131362546;
    public static int wheel_minute = 2131362547;
    public static int wheel_month = 2131362548;
    public static int wheel_second = 2131362549;
    public static int wheel_year = 2131362550;
    /**
     * wrap_all precedes wrapper because '_' sorts before 'p'. wrapper, at 2131362559, is the
     * largest value in this class.
     */
    public static int wrap = 2131362555;
    public static int wrap_all = 2131362556;
    public static int wrapper = 2131362559;
}
