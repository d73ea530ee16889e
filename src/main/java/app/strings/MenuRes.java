/*
 * Exposes menu resource ids from this package's R class as static fields named like the menus,
 * filled in when the class is first initialized.
 */
package app.strings;

public final class MenuRes {
    public static int mp_menu_add = R.menu.mp_menu_add;
    public static int mp_menu_apply = R.menu.mp_menu_apply;
    public static int mp_menu_clear = R.menu.mp_menu_clear;
    public static int mp_menu_close = R.menu.mp_menu_close;
    public static int mp_menu_delete = R.menu.mp_menu_delete;
    public static int mp_menu_done = R.menu.mp_menu_done;
    public static int mp_menu_help = R.menu.mp_menu_help;
    public static int mp_menu_log = R.menu.mp_menu_log;
    public static int mp_menu_more = R.menu.mp_menu_more;
    public static int mp_menu_remove = R.menu.mp_menu_remove;
    public static int mp_menu_save = R.menu.mp_menu_save;
    public static int mp_menu_settings = R.menu.mp_menu_settings;
    public static int mp_menu_settings_surface = R.menu.mp_menu_settings_surface;
}
