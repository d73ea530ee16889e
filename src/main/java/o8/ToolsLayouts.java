package o8;

/**
 * R.layout ids of the tools library that the code reads through this holder.
 */
public final class ToolsLayouts {
    public static int tools_fragment_modal_base = R.layout.tools_fragment_modal_base;
}
