/*
 * Exposes layout resource ids from this package's R class as static int fields, set at class
 * initialization and named exactly like the layouts.
 */
package app.strings;

public final class LayoutIds {
    public static int mp_activity_common_web = R.layout.mp_activity_common_web;
    public static int mp_dialog_avatar_change = R.layout.mp_dialog_avatar_change;
    public static int mp_fragment_view_pager_container = R.layout.mp_fragment_view_pager_container;
    public static int mp_item_section_title = R.layout.mp_item_section_title;
    public static int mp_item_two_line_content = R.layout.mp_item_two_line_content;
    public static int mp_sheet_single_text_field = R.layout.mp_sheet_single_text_field;
    public static int mp_toolbar = R.layout.mp_toolbar;
    /**
     * Toolbar layouts in several collapsing variants, each a separate layout id.
     */
    public static int mp_toolbar_collapsing = R.layout.mp_toolbar_collapsing;
    public static int mp_toolbar_collapsing_snap = R.layout.mp_toolbar_collapsing_snap;
    public static int mp_toolbar_collapsing_wrap_content = R.layout.mp_toolbar_collapsing_wrap_content;
    public static int mp_view_signal_intensity = R.layout.mp_view_signal_intensity;
}
