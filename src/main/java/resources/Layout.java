package resources;

/**
 * R.layout ids of the tools library that the code reads through this holder.
 */
public final class Layout {
    public static int tools_dialog_permisstion_request = R.layout.tools_dialog_permisstion_request;
}
