package res;

/**
 * R.layout ids of the tools library that the code reads through this holder.
 */
public final class ToolsLayouts {
    public static int tools_fragment_vpn_purchase = R.layout.tools_fragment_vpn_purchase;
    public static int tools_home_tab_item = R.layout.tools_home_tab_item;
}
