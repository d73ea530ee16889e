package app.res;

/**
 * Three drawable ids, kept as non-final ints like the other tables. They are opaque and are
 * compared by equality.
 */
public final class DrawableIds2 {
    public static int tpds_ic_floating_action_add = 2131755021;
    public static int tpds_ic_loading_common = 2131755022;
    public static int tpds_ic_toast_loading = 2131755023;
}
