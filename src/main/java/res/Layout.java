package res;

/**
 * R.layout ids of the tools library that the code reads through this holder.
 */
public final class Layout {
    public static int tools_wifi_interfer_permission_why_fragment = R.layout.tools_wifi_interfer_permission_why_fragment;
}
