/*
 * Declares a flat table of named integer constants, one public static int field per name, with no
 * methods or logic; callers read a field by name and use its number as a key. The 472 values are
 * all distinct and rise in the same order as the field names sort character by character, so the
 * table can be walked by name or by value in one pass. The numbers are not contiguous: gaps sit
 * between some neighbouring names, so a value lying between two fields need not belong to any
 * field here.
 */
package app.strings;

/**
 * Declared final so it cannot be subclassed; with no constructor written, Java supplies a public
 * no-argument one, but an instance holds nothing because every field is static. The fields are not
 * final, so they are not compile-time constants: each read loads the current value from the class
 * at run time, a reassignment is seen by every later reader, and none of them can serve as a
 * switch case label.
 */
public final class StringIds {
    /**
     * Values start here at 2131951666 and only go up line by line, ending at 2131952963 on the
     * last field; that span holds 1298 numbers for 472 fields, so 826 numbers inside it belong to
     * no field in this table.
     */
    public static int about_item_title_license = 2131951666;
    public static int about_item_title_privacy = 2131951667;
    public static int about_item_title_privacy_setting = 2131951668;
    public static int about_item_title_terms = 2131951669;
    /**
     * These entries follow name order, not unit size: exa (2131951670) comes before giga (671),
     * kilo (672) and mega (673), and peta (676) and tera (677) come after the two millisecond
     * entries, so a higher value does not mean a larger unit.
     */
    public static int accessibility_exa_byte = 2131951670;
    public static int accessibility_giga_byte = 2131951671;
    public static int accessibility_kilo_byte = 2131951672;
    public static int accessibility_mega_byte = 2131951673;
    /**
     * The singular sits directly before the plural (674 then 675) because a name that is a prefix
     * of another sorts first; the same holds for common_minute/common_minutes and
     * common_unit_second/common_unit_seconds.
     */
    public static int accessibility_millisecond = 2131951674;
    public static int accessibility_milliseconds = 2131951675;
    public static int accessibility_peta_byte = 2131951676;
    public static int accessibility_tera_byte = 2131951677;
    public static int account_deny_camera_permission_message = 2131951678;
    public static int account_deny_camera_permission_title = 2131951679;
    public static int action_settings = 2131951680;
    /**
     * A gap comes before this field: action_settings is 2131951680 and this one is 2131951688, so
     * the seven numbers 681 through 687 have no field here and code stepping through values by one
     * must not expect a name for each.
     */
    public static int advanced_data_setting_limit_mode_monthly = 2131951688;
    public static int advanced_ipv4 = 2131951689;
    public static int advanced_ipv6 = 2131951690;
    public static int advanced_lan = 2131951691;
    public static int advanced_mac_clone_client_please_select = 2131951692;
    public static int advanced_notifications = 2131951693;
    public static int advanced_notify_disable = 2131951694;
    public static int advanced_notify_enable = 2131951695;
    public static int advanced_setting_failed = 2131951696;
    /**
     * advanced_setting_failed is 2131951696 and this is 2131951698, so 697 is unused in this
     * table.
     */
    public static int advanced_title = 2131951698;
    public static int advanced_wan = 2131951699;
    /**
     * Jumps from 2131951699 to 2131951765, leaving 65 unused numbers between the advanced_ and the
     * b entries.
     */
    public static int biometric_complete = 2131951765;
    public static int blacklist_add_client_select_clients = 2131951767;
    public static int block_list_add = 2131951768;
    public static int block_list_add_by_mac_address = 2131951769;
    /**
     * Another jump, from 2131951769 to 2131951841, leaves 71 numbers with no field.
     */
    public static int check_wifi_no_password_button_text = 2131951841;
    public static int client_block_list_placeholder_text = 2131951851;
    /**
     * The eight client_type_ values run without a gap from 2131951856 to 2131951863, so
     * subtracting 2131951856 gives indexes 0 to 7 in name order: entertainment 0, iot_device 1,
     * laptop 2, other 3, pc 4, phone 5, printer 6, tablet 7; other is not last.
     */
    public static int client_type_entertainment = 2131951856;
    public static int client_type_iot_device = 2131951857;
    public static int client_type_laptop = 2131951858;
    public static int client_type_other = 2131951859;
    public static int client_type_pc = 2131951860;
    public static int client_type_phone = 2131951861;
    public static int client_type_printer = 2131951862;
    public static int client_type_tablet = 2131951863;
    /**
     * The common_ fields run from 2131951866 here to 2131952084 at common_yesterday, a range of
     * 219 numbers for 201 fields, so 18 numbers in the range are skipped: 15 after
     * common_gb_no_blank, one after common_online and two after common_signal.
     */
    public static int common_about = 2131951866;
    public static int common_accept = 2131951867;
    public static int common_account = 2131951868;
    public static int common_add = 2131951869;
    public static int common_adjust = 2131951870;
    public static int common_admin = 2131951871;
    public static int common_adsl = 2131951872;
    public static int common_allow = 2131951873;
    public static int common_android = 2131951874;
    public static int common_apply = 2131951875;
    public static int common_approve = 2131951876;
    public static int common_approved = 2131951877;
    public static int common_background = 2131951878;
    public static int common_band = 2131951879;
    public static int common_bind = 2131951880;
    public static int common_block = 2131951881;
    public static int common_bound = 2131951882;
    public static int common_button = 2131951883;
    public static int common_bytes = 2131951884;
    public static int common_cancel = 2131951885;
    public static int common_change = 2131951886;
    public static int common_check = 2131951887;
    public static int common_clear = 2131951888;
    public static int common_close = 2131951889;
    public static int common_combine_login = 2131951890;
    /**
     * The ten common_complete_unit_ values are contiguous from 891 to 900, but byte and rate names
     * interleave by spelling: eb, gb, gbps, kb, kbps, mb, mbps, pb, tb, tbps, so a rate unit is
     * not a fixed offset from its byte unit.
     */
    public static int common_complete_unit_eb = 2131951891;
    public static int common_complete_unit_gb = 2131951892;
    public static int common_complete_unit_gbps = 2131951893;
    public static int common_complete_unit_kb = 2131951894;
    public static int common_complete_unit_kbps = 2131951895;
    public static int common_complete_unit_mb = 2131951896;
    public static int common_complete_unit_mbps = 2131951897;
    public static int common_complete_unit_pb = 2131951898;
    public static int common_complete_unit_tb = 2131951899;
    public static int common_complete_unit_tbps = 2131951900;
    public static int common_confirm = 2131951901;
    public static int common_contact_technical_support = 2131951902;
    public static int common_continue = 2131951903;
    public static int common_continue_anyway = 2131951904;
    public static int common_delete = 2131951905;
    public static int common_disabled = 2131951906;
    public static int common_discover = 2131951907;
    public static int common_dmz = 2131951908;
    public static int common_done = 2131951909;
    public static int common_download = 2131951910;
    public static int common_dual = 2131951911;
    public static int common_dynamic = 2131951912;
    /**
     * The _no_blank entries are spread through the common_ range because other names sort between
     * them: eb is 2131951913, gb 924, kb 951, mb 964, pb 984 and tb 2131952032, so no arithmetic
     * step links one to the next.
     */
    public static int common_eb_no_blank = 2131951913;
    public static int common_edit = 2131951914;
    public static int common_email = 2131951915;
    public static int common_enabled = 2131951916;
    public static int common_ethernet = 2131951917;
    public static int common_exit = 2131951918;
    public static int common_failed = 2131951919;
    public static int common_failed_to_save_changes = 2131951920;
    public static int common_finish = 2131951921;
    public static int common_from = 2131951922;
    public static int common_fw_version = 2131951923;
    public static int common_gb_no_blank = 2131951924;
    /**
     * Follows common_gb_no_blank (2131951924) with 2131951940, the widest gap inside the common_
     * range: 925 through 939 have no field.
     */
    public static int common_got_it = 2131951940;
    public static int common_got_it_normal = 2131951941;
    public static int common_guest_title = 2131951942;
    public static int common_help = 2131951943;
    public static int common_history = 2131951944;
    public static int common_hours = 2131951945;
    public static int common_internet = 2131951946;
    public static int common_invalid_format = 2131951947;
    public static int common_ios = 2131951948;
    public static int common_iot_title = 2131951949;
    public static int common_isp = 2131951950;
    public static int common_kb_no_blank = 2131951951;
    public static int common_language = 2131951952;
    public static int common_leave = 2131951953;
    public static int common_light = 2131951954;
    public static int common_lights = 2131951955;
    public static int common_limited = 2131951956;
    public static int common_loading = 2131951957;
    public static int common_lock = 2131951958;
    public static int common_logo = 2131951959;
    public static int common_logout = 2131951960;
    public static int common_mac_address = 2131951961;
    public static int common_main_deco = 2131951962;
    public static int common_manage = 2131951963;
    public static int common_mb_no_blank = 2131951964;
    public static int common_me = 2131951965;
    public static int common_mesh = 2131951966;
    public static int common_minute = 2131951967;
    public static int common_minutes = 2131951968;
    public static int common_move = 2131951969;
    public static int common_name = 2131951970;
    public static int common_next = 2131951971;
    public static int common_no = 2131951972;
    public static int common_no_info = 2131951973;
    public static int common_num_with_parenthesis = 2131951974;
    public static int common_off = 2131951975;
    public static int common_offline = 2131951976;
    public static int common_ok = 2131951977;
    public static int common_on = 2131951978;
    public static int common_online = 2131951979;
    /**
     * common_online is 2131951979 and this is 2131951981; 980 is unused.
     */
    public static int common_optional = 2131951981;
    public static int common_owner = 2131951982;
    public static int common_password = 2131951983;
    public static int common_pb_no_blank = 2131951984;
    public static int common_percent_format = 2131951985;
    public static int common_perfect = 2131951986;
    public static int common_placeholder_format = 2131951987;
    public static int common_placeholder_within_blank = 2131951988;
    public static int common_plc = 2131951989;
    public static int common_port_triggering = 2131951990;
    public static int common_provider = 2131951991;
    public static int common_ready = 2131951992;
    public static int common_reboot = 2131951993;
    public static int common_recipient = 2131951994;
    public static int common_refresh = 2131951995;
    public static int common_region = 2131951996;
    public static int common_registering = 2131951997;
    public static int common_reject = 2131951998;
    public static int common_rejected = 2131951999;
    public static int common_remove = 2131952000;
    public static int common_remove_all = 2131952001;
    public static int common_reply = 2131952002;
    public static int common_reports = 2131952003;
    public static int common_required = 2131952004;
    public static int common_required_dot = 2131952005;
    public static int common_rescan = 2131952006;
    public static int common_reserve = 2131952007;
    public static int common_save = 2131952008;
    public static int common_save_failed = 2131952009;
    public static int common_security = 2131952010;
    public static int common_select = 2131952011;
    public static int common_send = 2131952012;
    public static int common_send_feedback = 2131952013;
    public static int common_set = 2131952014;
    public static int common_share = 2131952015;
    public static int common_signal = 2131952016;
    /**
     * common_signal is 2131952016 and this is 2131952019; 017 and 018 are unused.
     */
    public static int common_single = 2131952019;
    public static int common_skip = 2131952020;
    public static int common_smart = 2131952021;
    public static int common_sounds = 2131952022;
    public static int common_static = 2131952023;
    public static int common_status = 2131952024;
    public static int common_stay = 2131952025;
    public static int common_subscribe = 2131952026;
    public static int common_subscribed = 2131952027;
    public static int common_succeeded = 2131952028;
    public static int common_support = 2131952029;
    public static int common_system = 2131952030;
    public static int common_tap_to_retry = 2131952031;
    public static int common_tb_no_blank = 2131952032;
    public static int common_test = 2131952033;
    public static int common_time_hour = 2131952034;
    public static int common_time_minute = 2131952035;
    public static int common_time_num_day = 2131952036;
    public static int common_time_num_hour = 2131952037;
    public static int common_time_num_minute = 2131952038;
    public static int common_tips = 2131952039;
    public static int common_title = 2131952040;
    public static int common_today = 2131952041;
    public static int common_today_lower = 2131952042;
    public static int common_tomorrow = 2131952043;
    public static int common_turn_off = 2131952044;
    public static int common_turn_off_anyway = 2131952045;
    public static int common_turn_on = 2131952046;
    public static int common_unbind = 2131952047;
    public static int common_unblocked = 2131952048;
    public static int common_unbound = 2131952049;
    public static int common_unconnected = 2131952050;
    public static int common_undo = 2131952051;
    public static int common_unit = 2131952052;
    /**
     * The common_unit_ fields run contiguously from 2131952053 to 2131952072, and am and pm are
     * not neighbours: common_unit_am is 053 and common_unit_pm is 065, twelve apart, because the
     * byte and rate names from eb to kbps_title sort between them.
     */
    public static int common_unit_am = 2131952053;
    public static int common_unit_eb = 2131952054;
    public static int common_unit_gb = 2131952055;
    public static int common_unit_gbps = 2131952056;
    /**
     * Each _title entry sits directly after its base name, since the base is a prefix of it:
     * common_unit_gbps is 2131952056 and common_unit_gbps_title is 057.
     */
    public static int common_unit_gbps_title = 2131952057;
    public static int common_unit_kbps = 2131952058;
    public static int common_unit_kbps_title = 2131952059;
    public static int common_unit_mbps = 2131952060;
    public static int common_unit_mbps_title = 2131952061;
    public static int common_unit_minute_title = 2131952062;
    public static int common_unit_minutes_title = 2131952063;
    public static int common_unit_pb = 2131952064;
    public static int common_unit_pm = 2131952065;
    public static int common_unit_second = 2131952066;
    public static int common_unit_seconds = 2131952067;
    public static int common_unit_tb = 2131952068;
    public static int common_unit_tbps = 2131952069;
    public static int common_unit_tbps_title = 2131952070;
    public static int common_unit_time = 2131952071;
    public static int common_unit_times = 2131952072;
    public static int common_unknown = 2131952073;
    public static int common_unlock = 2131952074;
    public static int common_update_data_loading = 2131952075;
    public static int common_upload = 2131952076;
    public static int common_username = 2131952077;
    public static int common_vdsl = 2131952078;
    public static int common_waiting = 2131952079;
    public static int common_wan_ping = 2131952080;
    public static int common_wan_web_access = 2131952081;
    public static int common_welcome = 2131952082;
    public static int common_yes = 2131952083;
    public static int common_yesterday = 2131952084;
    /**
     * Jumps from 2131952084 to 2131952138, leaving 53 unused numbers after the common_ fields;
     * within the device_ entries, 2131952141 between select_album (140) and take_photo (142) also
     * has no field.
     */
    public static int device_clients_better_time = 2131952138;
    public static int device_owner_daily_time_title = 2131952139;
    public static int device_select_album = 2131952140;
    public static int device_take_photo = 2131952142;
    public static int eco_mode_minute = 2131952155;
    /**
     * The family_care_ entries run from 180 to 183, with the am and pm time-limit names adjacent
     * at 182 and 183.
     */
    public static int family_care_hour_plural = 2131952180;
    public static int family_care_min_plural = 2131952181;
    public static int family_care_time_limit_am = 2131952182;
    public static int family_care_time_limit_pm = 2131952183;
    /**
     * Follows 2131952183 with 2131952210, so 26 numbers are unused before the feed_back_ pair.
     */
    public static int feed_back_hotline_call = 2131952210;
    public static int feed_back_load_error_hint = 2131952211;
    /**
     * The home_care_ names sort before homecare_ because the underscore (code 95) is lower than
     * the letter c (code 99); their values run contiguously from 235 to 242 and homecare_example
     * follows at 243.
     */
    public static int home_care_antivirus_malicious_content = 2131952235;
    public static int home_care_antivirus_time_num = 2131952236;
    public static int home_care_antivirus_times_num = 2131952237;
    public static int home_care_expired = 2131952238;
    public static int home_care_no_data = 2131952239;
    public static int home_care_time_num = 2131952240;
    public static int home_care_times_num = 2131952241;
    public static int home_care_upgrade = 2131952242;
    public static int homecare_example = 2131952243;
    /**
     * The homecare_network_scanner_ values are contiguous from 244 to 263; name_generic comes
     * first because name sorts before type, leaving the 19 type_ entries at 245 through 263.
     */
    public static int homecare_network_scanner_name_generic = 2131952244;
    public static int homecare_network_scanner_type_audio_video = 2131952245;
    public static int homecare_network_scanner_type_computer = 2131952246;
    public static int homecare_network_scanner_type_desktop = 2131952247;
    public static int homecare_network_scanner_type_doorbell = 2131952248;
    public static int homecare_network_scanner_type_engineering = 2131952249;
    public static int homecare_network_scanner_type_game_console = 2131952250;
    public static int homecare_network_scanner_type_home_office = 2131952251;
    public static int homecare_network_scanner_type_ip_camera = 2131952252;
    public static int homecare_network_scanner_type_mobile = 2131952253;
    public static int homecare_network_scanner_type_network = 2131952254;
    public static int homecare_network_scanner_type_plug = 2131952255;
    public static int homecare_network_scanner_type_scanner = 2131952256;
    public static int homecare_network_scanner_type_server = 2131952257;
    public static int homecare_network_scanner_type_smart_fridge = 2131952258;
    public static int homecare_network_scanner_type_smart_home = 2131952259;
    public static int homecare_network_scanner_type_smart_watch = 2131952260;
    public static int homecare_network_scanner_type_television = 2131952261;
    public static int homecare_network_scanner_type_voice_control = 2131952262;
    public static int homecare_network_scanner_type_wifi_extender = 2131952263;
    public static int homecare_qos_hour = 2131952264;
    public static int homecare_report_date_with_dash = 2131952265;
    public static int homecare_report_kb_num = 2131952266;
    public static int homecare_report_mb_num = 2131952267;
    public static int homecare_scan_detecting = 2131952268;
    public static int homecare_scan_pwd_strength_result_high = 2131952269;
    /**
     * Jumps from 2131952269 to 2131952298, leaving 28 unused numbers before the iot_ entries.
     */
    public static int iot_all_device_thermostat = 2131952298;
    public static int iot_lights_device_not_compatible_continue_text = 2131952299;
    public static int iot_lights_scan_again_text = 2131952300;
    public static int iot_location_title = 2131952301;
    /**
     * The kid_shield_ pair (320, 321) follows 301 with 18 unused numbers between.
     */
    public static int kid_shield_search_in_category = 2131952320;
    public static int kid_shield_select_app_empty = 2131952321;
    public static int laboratory_title_beta = 2131952322;
    /**
     * laboratory_title_beta is 322 and this is 326, so 323 to 325 are unused.
     */
    public static int led_off_time_to = 2131952326;
    /**
     * Four login_deny_storage_permission_ names run 334 to 337, with the suffixed variants placed
     * between the base message and the title by spelling.
     */
    public static int login_deny_storage_permission_message = 2131952334;
    public static int login_deny_storage_permission_message_api29 = 2131952335;
    public static int login_deny_storage_permission_message_api33 = 2131952336;
    public static int login_deny_storage_permission_title = 2131952337;
    /**
     * The m6_ names sort before message_ because the digit 6 is lower than the letter e; they
     * start at 2131952356 after a gap of 18 from 337.
     */
    public static int m6_automation_add_new_task_action_complete_network_duration = 2131952356;
    public static int m6_automation_add_new_task_action_duration_space = 2131952357;
    public static int m6_automation_add_new_task_trigger_complete_lock_locked = 2131952358;
    public static int m6_automation_add_new_task_trigger_deselect_all = 2131952359;
    public static int m6_automation_add_new_task_trigger_select_all = 2131952360;
    public static int m6_iot_space_detail_display_none = 2131952361;
    /**
     * The monthly report months sort alphabetically, so calendar position cannot be computed from
     * the value: april is 2131952362, august 363, december 364, february 365, january 366, through
     * september at 373.
     */
    public static int m6_monthly_report_april = 2131952362;
    public static int m6_monthly_report_august = 2131952363;
    public static int m6_monthly_report_december = 2131952364;
    public static int m6_monthly_report_february = 2131952365;
    public static int m6_monthly_report_january = 2131952366;
    public static int m6_monthly_report_july = 2131952367;
    public static int m6_monthly_report_june = 2131952368;
    public static int m6_monthly_report_march = 2131952369;
    public static int m6_monthly_report_may = 2131952370;
    public static int m6_monthly_report_november = 2131952371;
    public static int m6_monthly_report_october = 2131952372;
    public static int m6_monthly_report_september = 2131952373;
    /**
     * Sorts after the month names because this comes after september in character order, giving it
     * 374.
     */
    public static int m6_monthly_report_this_month = 2131952374;
    public static int m6_setting_more_title = 2131952375;
    /**
     * Jumps from 2131952375 to 408, leaving 32 unused numbers before the message_ entries.
     */
    public static int message_center_title = 2131952408;
    public static int message_clean = 2131952409;
    /**
     * The month_short_ names compare as text, not as numbers: month_short_1 is 416, month_short_10
     * is 417, 11 is 418, 12 is 419 and month_short_2 is 420, so month n cannot be reached by
     * adding n to a base; a lookup from month number to field is needed.
     */
    public static int month_short_1 = 2131952416;
    public static int month_short_10 = 2131952417;
    public static int month_short_11 = 2131952418;
    public static int month_short_12 = 2131952419;
    public static int month_short_2 = 2131952420;
    public static int month_short_3 = 2131952421;
    public static int month_short_4 = 2131952422;
    public static int month_short_5 = 2131952423;
    public static int month_short_6 = 2131952424;
    public static int month_short_7 = 2131952425;
    public static int month_short_8 = 2131952426;
    public static int month_short_9 = 2131952427;
    /**
     * mp_ sorts after month_ since p is greater than o, and its first value 428 follows
     * month_short_9 at 427 with no gap.
     */
    public static int mp_accessibility_add_num_selected = 2131952428;
    public static int mp_accessibility_add_one_selected = 2131952429;
    public static int mp_accessibility_common_clear_input = 2131952430;
    public static int mp_accessibility_common_hour = 2131952431;
    /**
     * Gaps inside the mp_accessibility_ run: after common_hour at 431 this jumps to 438, then to
     * 448, then from 450 to 454, leaving 6, 9 and 3 unused numbers.
     */
    public static int mp_accessibility_hundred_hours = 2131952438;
    public static int mp_accessibility_midnight = 2131952448;
    public static int mp_accessibility_noon = 2131952449;
    public static int mp_accessibility_past_midnight = 2131952450;
    public static int mp_accessibility_time_oh = 2131952454;
    public static int mp_accessibility_time_second = 2131952455;
    public static int mp_accessibility_time_seconds = 2131952456;
    public static int mp_accessibility_unordered_list = 2131952457;
    /**
     * The three mp_wireless_encryption_merge_simple_ values run from 458 to 460.
     */
    public static int mp_wireless_encryption_merge_simple_none = 2131952458;
    public static int mp_wireless_encryption_merge_simple_owe = 2131952459;
    public static int mp_wireless_encryption_merge_simple_wpa3_wpa2 = 2131952460;
    /**
     * Jumps from 2131952460 to 533, leaving 72 unused numbers before the network_client_ entries.
     */
    public static int network_client_block_confirm = 2131952533;
    public static int network_client_empty = 2131952534;
    public static int network_client_signal_weak = 2131952535;
    public static int network_client_unblock_tip = 2131952536;
    public static int onboarding_mlo_network_title = 2131952557;
    public static int orc_scan_accessibility_scanrect_hint = 2131952572;
    public static int orc_scan_accessibility_scanrect_label = 2131952573;
    /**
     * The 45 parent_control_ values run without a gap from 2131952579 to 623, so within this block
     * alone a value minus 2131952579 gives its position in name order, from 0 to 44.
     */
    public static int parent_control_1_app = 2131952579;
    public static int parent_control_add_apps = 2131952580;
    public static int parent_control_all_apps = 2131952581;
    public static int parent_control_all_apps_selected = 2131952582;
    public static int parent_control_apps = 2131952583;
    /**
     * The twelve dpi_category_ values are contiguous from 584 to 595 in name order, from
     * advertisement to utilities.
     */
    public static int parent_control_dpi_category_advertisement = 2131952584;
    public static int parent_control_dpi_category_app_stores = 2131952585;
    public static int parent_control_dpi_category_chat_and_messaging = 2131952586;
    public static int parent_control_dpi_category_education = 2131952587;
    public static int parent_control_dpi_category_file_sharing = 2131952588;
    public static int parent_control_dpi_category_health_and_fitness = 2131952589;
    public static int parent_control_dpi_category_information_and_reading = 2131952590;
    public static int parent_control_dpi_category_online_shopping = 2131952591;
    public static int parent_control_dpi_category_productivity_and_finance = 2131952592;
    public static int parent_control_dpi_category_social = 2131952593;
    public static int parent_control_dpi_category_streaming_and_media = 2131952594;
    public static int parent_control_dpi_category_utilities = 2131952595;
    public static int parent_control_dpi_filter = 2131952596;
    /**
     * The filter items sort as adult (597), teen (598), tyke (599).
     */
    public static int parent_control_filter_item_adult = 2131952597;
    public static int parent_control_filter_item_teen = 2131952598;
    public static int parent_control_filter_item_tyke = 2131952599;
    public static int parent_control_filter_website = 2131952600;
    public static int parent_control_filtered_by = 2131952601;
    public static int parent_control_gambling = 2131952602;
    public static int parent_control_games = 2131952603;
    public static int parent_control_media = 2131952604;
    public static int parent_control_multi_apps = 2131952605;
    public static int parent_control_part_of_app_selected = 2131952606;
    public static int parent_control_part_of_apps_selected = 2131952607;
    public static int parent_control_selected = 2131952608;
    public static int parent_control_time_control_and = 2131952609;
    /**
     * The weekday names sort alphabetically, with to sitting between thursday (614) and tuesday
     * (616) at 615 because to comes before tu; monday is 611 and sunday 613, so weekday order
     * cannot be taken from the values.
     */
    public static int parent_control_time_control_friday = 2131952610;
    public static int parent_control_time_control_monday = 2131952611;
    public static int parent_control_time_control_saturday = 2131952612;
    public static int parent_control_time_control_sunday = 2131952613;
    public static int parent_control_time_control_thursday = 2131952614;
    public static int parent_control_time_control_to = 2131952615;
    public static int parent_control_time_control_tuesday = 2131952616;
    public static int parent_control_time_control_wednesday = 2131952617;
    /**
     * weekend (618) and workday (619) sort after wednesday and close the parent_control_ block.
     */
    public static int parent_control_time_control_weekend = 2131952618;
    public static int parent_control_time_control_workday = 2131952619;
    public static int parent_control_time_limit_dail_time_hour = 2131952620;
    public static int parent_control_website_app_single = 2131952621;
    public static int parent_control_website_single = 2131952622;
    public static int parent_control_websites_apps = 2131952623;
    /**
     * poor (625) and very_strong (626) are adjacent; 624 is unused after the parent_control_
     * block.
     */
    public static int password_strength_poor = 2131952625;
    public static int password_strength_very_strong = 2131952626;
    public static int please_enter_from_to_characters = 2131952641;
    public static int port_forwarding_title = 2131952643;
    /**
     * device_ sorts before devices because the underscore (code 95) is lower than s (code 115),
     * giving 658 and 659.
     */
    public static int qos_device_connt_unit = 2131952658;
    public static int qos_devices_connt_unit = 2131952659;
    public static int qos_main_setting_game = 2131952660;
    public static int quicksetup_common_contact_us_problem = 2131952666;
    public static int quicksetup_create_network_category_nor_right_ap_start = 2131952667;
    public static int quicksetup_ip_setting_mac_invalid = 2131952668;
    public static int quicksetup_signal_ignore = 2131952669;
    public static int quicksetup_smart_switch_kc_obd_install_start_btn_text_lower = 2131952670;
    /**
     * Jumps from 2131952670 to 704, leaving 33 unused numbers.
     */
    public static int save_fail_note = 2131952704;
    public static int search_empty_text = 2131952711;
    public static int smart_device_remove = 2131952739;
    public static int smart_iot_device_info = 2131952740;
    public static int smart_time_picker_min = 2131952741;
    public static int smart_trigger_category_other = 2131952742;
    /**
     * The speedtest_ pair (748, 749) follows 742 with five unused numbers between.
     */
    public static int speedtest_just_now = 2131952748;
    public static int speedtest_unit_hour = 2131952749;
    public static int sub_page_iot_detail_model = 2131952789;
    /**
     * The 23 talkback_ values run contiguously from 2131952793 to 815, so a value minus 2131952793
     * gives its position in name order, from 0 to 22.
     */
    public static int talkback_add_btn = 2131952793;
    public static int talkback_and = 2131952794;
    public static int talkback_avatar = 2131952795;
    public static int talkback_back = 2131952796;
    public static int talkback_colon = 2131952797;
    public static int talkback_detail = 2131952798;
    public static int talkback_dot = 2131952799;
    public static int talkback_fold_btn = 2131952800;
    public static int talkback_heading = 2131952801;
    public static int talkback_menu = 2131952802;
    public static int talkback_minus = 2131952803;
    public static int talkback_of = 2131952804;
    /**
     * checked (805) comes before not_checked (806) by spelling.
     */
    public static int talkback_onboarding_rv_radio_checked = 2131952805;
    public static int talkback_onboarding_rv_radio_not_checked = 2131952806;
    public static int talkback_or = 2131952807;
    public static int talkback_plus = 2131952808;
    public static int talkback_prev = 2131952809;
    public static int talkback_refreshing = 2131952810;
    public static int talkback_save_btn = 2131952811;
    public static int talkback_selected = 2131952812;
    public static int talkback_slash = 2131952813;
    public static int talkback_unfold_btn = 2131952814;
    public static int talkback_unselected = 2131952815;
    /**
     * The thermostat_fan_time_ names pair singular then plural: day 821, days 822, hour 823, hours
     * 824.
     */
    public static int thermostat_fan_time_day = 2131952821;
    public static int thermostat_fan_time_days = 2131952822;
    public static int thermostat_fan_time_hour = 2131952823;
    public static int thermostat_fan_time_hours = 2131952824;
    public static int thermostat_stop = 2131952825;
    /**
     * Jumps from 2131952825 to 899, leaving 73 unused numbers.
     */
    public static int two_placeholder_format = 2131952899;
    public static int unknown_client_name = 2131952902;
    public static int update_now_tip = 2131952904;
    public static int vpn_client_add_clients = 2131952925;
    public static int web_view_link_copied = 2131952939;
    /**
     * The week_abbreviation_ values run contiguously from 940 to 946 in alphabetical order: friday
     * 940, monday 941, saturday 942, sunday 943, thursday 944, tuesday 945, wednesday 946; a
     * Sunday-first or Monday-first list needs an explicit mapping.
     */
    public static int week_abbreviation_friday = 2131952940;
    public static int week_abbreviation_monday = 2131952941;
    public static int week_abbreviation_saturday = 2131952942;
    public static int week_abbreviation_sunday = 2131952943;
    public static int week_abbreviation_thursday = 2131952944;
    public static int week_abbreviation_tuesday = 2131952945;
    public static int week_abbreviation_wednesday = 2131952946;
    /**
     * The wireless_ values run contiguously from 953 to 962, ahead of the last field.
     */
    public static int wireless_band_6_network = 2131952953;
    /**
     * These six encryption names (954 to 959) are a different set from the three mp_ ones (458 to
     * 460), and the same suffix has a different offset in each: wpa3_wpa2 is offset 2 in the mp_
     * set but 5 here.
     */
    public static int wireless_encryption_simple_none = 2131952954;
    public static int wireless_encryption_simple_owe = 2131952955;
    public static int wireless_encryption_simple_wpa2 = 2131952956;
    public static int wireless_encryption_simple_wpa2_wpa = 2131952957;
    public static int wireless_encryption_simple_wpa3 = 2131952958;
    public static int wireless_encryption_simple_wpa3_wpa2 = 2131952959;
    public static int wireless_guest_network = 2131952960;
    public static int wireless_iot_network = 2131952961;
    public static int wireless_main_network = 2131952962;
    /**
     * The last and largest value, 2131952963, is 15530684 below the int maximum of 2147483647, so
     * every value in the table fits in an int.
     */
    public static int working_mode_router = 2131952963;
}
