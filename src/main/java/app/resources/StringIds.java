/*
 * Holds string resource ids for refresh, failure, loading, updating and module-name texts. The
 * fields are public, static and non-final, and are set in the static initializer below.
 */
package app.resources;

public final class StringIds {

  public static int common_refresh;
  public static int wifi_toolkit_failed_tip;
  public static int wifi_toolkit_failed_to_enter;
  public static int wifi_toolkit_loading_tip;
  public static int wifi_toolkit_module_name;
  public static int wifi_toolkit_updating;
  static {
    common_refresh = 2131951995;
    wifi_toolkit_failed_tip = 2131952948;
    wifi_toolkit_failed_to_enter = 2131952949;
    wifi_toolkit_loading_tip = 2131952950;
    wifi_toolkit_module_name = 2131952951;
    wifi_toolkit_updating = 2131952952;
  }

}
