/*
 * Drawable resource IDs for the launcher icons and tool images, held in public static int fields.
 * Because the fields are not final, they can be reassigned at run time.
 */
package com.jaltatia.networktoolsbox;

public final class DrawableIds {
  public static int ic_launcher = 2131755009;

  public static int ic_launcher_round = 2131755010;

  public static int tools_ic_scan_camera = 2131755015;

  public static int tools_ic_speed_test = 2131755016;

  public static int tools_ic_wifi_diagnosis = 2131755017;

  public static int tools_no_history = 2131755018;

  public static int tools_tp_logo = 2131755019;

  public static int tools_wifi_toolkit = 2131755020;
}
