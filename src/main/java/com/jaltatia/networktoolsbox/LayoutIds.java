/*
 * Layout resource IDs; SplashScreen inflates launch_screen into its splash dialog.
 */
package com.jaltatia.networktoolsbox;

public final class LayoutIds {
  public static int launch_screen = 2131558453;

  public static int tools_activity_splash = 2131558536;
}
