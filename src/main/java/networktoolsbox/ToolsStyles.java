package networktoolsbox;

/**
 * R.style ids of the tools library that the code reads through this holder.
 */
public final class ToolsStyles {
    public static int ThemeOverlay_NetworkTools_BottomSheetDialog = R.style.ThemeOverlay_NetworkTools_BottomSheetDialog;
}
