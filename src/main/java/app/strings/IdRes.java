/*
 * Exposes view id resources from this package's R class as static int fields named exactly like
 * the ids. Values are copied when the class is initialized, and because the fields are not final
 * they are not compile-time constants, so they cannot be used as switch case labels. Renaming an
 * id in a layout or menu requires renaming the field here.
 */
package app.strings;

/**
 * Entries are listed in alphabetical order by id name.
 */
public final class IdRes {
    public static int appbar = R.id.appbar;
    public static int back_action_iv = R.id.back_action_iv;
    public static int background = R.id.background;
    public static int collapsing_toolbar = R.id.collapsing_toolbar;
    public static int collapsing_toolbar_layout = R.id.collapsing_toolbar_layout;
    /**
     * The common_ ids are grouped by their shared prefix.
     */
    public static int common_add = R.id.common_add;
    public static int common_apply = R.id.common_apply;
    public static int common_clear = R.id.common_clear;
    public static int common_close = R.id.common_close;
    public static int common_done = R.id.common_done;
    public static int common_log = R.id.common_log;
    public static int common_option_more = R.id.common_option_more;
    public static int common_save = R.id.common_save;
    public static int dlg_chose_album = R.id.dlg_chose_album;
    public static int dlg_take_photo = R.id.dlg_take_photo;
    public static int menu_delete = R.id.menu_delete;
    public static int menu_item_help = R.id.menu_item_help;
    public static int menu_remove = R.id.menu_remove;
    public static int progress = R.id.progress;
    public static int progressbar = R.id.progressbar;
    public static int section_title_sv = R.id.section_title_sv;
    public static int settings = R.id.settings;
    public static int single_text_field = R.id.single_text_field;
    /**
     * Three ids that share the strength_ prefix, suffixed left, middle and right.
     */
    public static int strength_left = R.id.strength_left;
    public static int strength_middle = R.id.strength_middle;
    public static int strength_right = R.id.strength_right;
    public static int toolbar = R.id.toolbar;
    public static int view_pager = R.id.view_pager;
    public static int webview = R.id.webview;
    public static int webview_failed_image = R.id.webview_failed_image;
    public static int webview_load_failed_layout = R.id.webview_load_failed_layout;
}
