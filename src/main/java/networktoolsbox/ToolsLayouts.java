package networktoolsbox;

/**
 * R.layout ids of the tools library that the code reads through this holder.
 */
public final class ToolsLayouts {
    public static int tools_fragment_mac_lookup_history_list = R.layout.tools_fragment_mac_lookup_history_list;
}
