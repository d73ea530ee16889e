package resources;

/**
 * R.layout ids of the tools library that the code reads through this holder.
 */
public final class ToolsLayouts {
    public static int tools_layout_change_icon_dlg = R.layout.tools_layout_change_icon_dlg;
}
