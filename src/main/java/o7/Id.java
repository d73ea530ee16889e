package o7;

/**
 * R.id ids of the tools library that the code reads through this holder.
 */
public final class Id {
    public static int container_ly = R.id.container_ly;
    public static int nav_host_fragment = R.id.nav_host_fragment;
    public static int select_all_tv = R.id.select_all_tv;
    public static int tv_option = R.id.tv_option;
}
