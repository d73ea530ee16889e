package resources;

/**
 * R.id ids of the tools library that the code reads through this holder.
 */
public final class Id {
    public static int bottom_line = R.id.bottom_line;
    public static int btn_continue = R.id.btn_continue;
    public static int btn_enable = R.id.btn_enable;
    public static int btn_never_ask = R.id.btn_never_ask;
    public static int postfix_text = R.id.postfix_text;
    public static int simple_edit_delete = R.id.simple_edit_delete;
    public static int simple_edit_editor = R.id.simple_edit_editor;
    public static int simple_edit_editor_decimal = R.id.simple_edit_editor_decimal;
    public static int simple_edit_eye = R.id.simple_edit_eye;
    public static int simple_edit_title = R.id.simple_edit_title;
    public static int top_line = R.id.top_line;
    public static int waring_text = R.id.waring_text;
}
