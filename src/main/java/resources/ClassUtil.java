package resources;

/**
 * R.id ids of the tools library's dialog views that the code reads through this holder.
 */
public final class ClassUtil {
    public static int dlg_chose_album = R.id.dlg_chose_album;
    public static int dlg_take_photo = R.id.dlg_take_photo;
}
