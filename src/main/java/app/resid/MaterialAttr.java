package app.resid;

/** Material attribute ids read by the theme wrapper. */
public final class MaterialAttr {
    public static final int theme = com.google.android.material.R.attr.theme;
    public static final int materialThemeOverlay = com.google.android.material.R.attr.materialThemeOverlay;
    public static final int textInputStyle = com.google.android.material.R.attr.textInputStyle;

    private MaterialAttr() {
    }
}
