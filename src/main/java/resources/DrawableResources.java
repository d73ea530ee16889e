package resources;

/**
 * R.drawable ids of the tools library that the code reads through this holder.
 */
public final class DrawableResources {
    public static int tools_icon_hidepassword = R.drawable.tools_icon_hidepassword;
    public static int tools_icon_seepassword = R.drawable.tools_icon_seepassword;
    public static int tools_bitmap_icon_about = R.drawable.tools_bitmap_icon_about;
    public static int tools_close_black_normal = R.drawable.tools_close_black_normal;
    public static int tools_device_audio_video = R.drawable.tools_device_audio_video;
    public static int tools_device_bulb = R.drawable.tools_device_bulb;
    public static int tools_device_camera = R.drawable.tools_device_camera;
    public static int tools_device_computer = R.drawable.tools_device_computer;
    public static int tools_device_doorbell = R.drawable.tools_device_doorbell;
    public static int tools_device_engineering = R.drawable.tools_device_engineering;
    public static int tools_device_fridge = R.drawable.tools_device_fridge;
    public static int tools_device_game_console = R.drawable.tools_device_game_console;
    public static int tools_device_home_office = R.drawable.tools_device_home_office;
    public static int tools_device_laptop = R.drawable.tools_device_laptop;
    public static int tools_device_mobile = R.drawable.tools_device_mobile;
    public static int tools_device_network = R.drawable.tools_device_network;
    public static int tools_device_other = R.drawable.tools_device_other;
    public static int tools_device_plug = R.drawable.tools_device_plug;
    public static int tools_device_printer = R.drawable.tools_device_printer;
    public static int tools_device_router = R.drawable.tools_device_router;
    public static int tools_device_scanner = R.drawable.tools_device_scanner;
    public static int tools_device_server = R.drawable.tools_device_server;
    public static int tools_device_smart_home = R.drawable.tools_device_smart_home;
    public static int tools_device_smart_watch = R.drawable.tools_device_smart_watch;
    public static int tools_device_tablet = R.drawable.tools_device_tablet;
    public static int tools_device_television = R.drawable.tools_device_television;
    public static int tools_device_thermostat = R.drawable.tools_device_thermostat;
    public static int tools_device_voice_control = R.drawable.tools_device_voice_control;
    public static int tools_device_wifi_extender = R.drawable.tools_device_wifi_extender;
    public static int tools_guide_1_1 = R.drawable.tools_guide_1_1;
    public static int tools_guide_1_2 = R.drawable.tools_guide_1_2;
    public static int tools_guide_1_3 = R.drawable.tools_guide_1_3;
    public static int tools_guide_1_4 = R.drawable.tools_guide_1_4;
    public static int tools_guide_1_5 = R.drawable.tools_guide_1_5;
    public static int tools_guide_2_1 = R.drawable.tools_guide_2_1;
    public static int tools_guide_2_2 = R.drawable.tools_guide_2_2;
    public static int tools_guide_2_3 = R.drawable.tools_guide_2_3;
    public static int tools_guide_2_4 = R.drawable.tools_guide_2_4;
    public static int tools_guide_2_5 = R.drawable.tools_guide_2_5;
    public static int tools_guide_3_list_airport = R.drawable.tools_guide_3_list_airport;
    public static int tools_guide_3_list_cafe = R.drawable.tools_guide_3_list_cafe;
    public static int tools_guide_3_list_hotel = R.drawable.tools_guide_3_list_hotel;
    public static int tools_guide_3_list_mall = R.drawable.tools_guide_3_list_mall;
    public static int tools_guide_3_list_never_use = R.drawable.tools_guide_3_list_never_use;
    public static int tools_guide_3_list_railway = R.drawable.tools_guide_3_list_railway;
    public static int tools_guide_4_list_0 = R.drawable.tools_guide_4_list_0;
    public static int tools_guide_4_list_1 = R.drawable.tools_guide_4_list_1;
    public static int tools_guide_4_list_2 = R.drawable.tools_guide_4_list_2;
    public static int tools_guide_4_list_3 = R.drawable.tools_guide_4_list_3;
    public static int tools_guide_location_bg = R.drawable.tools_guide_location_bg;
    public static int tools_guide_without_permission_bg = R.drawable.tools_guide_without_permission_bg;
    public static int tools_icon_guide_location = R.drawable.tools_icon_guide_location;
    public static int tools_icon_guide_whithout_permission = R.drawable.tools_icon_guide_whithout_permission;
}
