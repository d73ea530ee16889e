/*
 * Gives a View's Context the Material theme overlay named by its attributes or default style. wrap
 * reads the overlay, wraps the context in a ContextThemeWrapper using it, and then reapplies any
 * theme set on the view itself. The reapply step lets the view's own theme win over the overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import app.resid.MaterialAttr;

public class ThemeOverlayWrapper {

    /**
     * Index 0 is android:theme and index 1 is the Material theme attribute; readThemeAttr reads
     * them at these positions.
     */
    private static final int[] themeAttrs = new int[]{
        android.R.attr.theme,
        MaterialAttr.theme
    };

    private static final int[] overlayAttrs = new int[]{
        MaterialAttr.materialThemeOverlay
    };

    @StyleRes
    private static int readThemeAttr(@NonNull Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, themeAttrs);
        int theme = array.getResourceId(0, 0);
        int materialTheme = array.getResourceId(1, 0);
        array.recycle();
        // android:theme takes priority, and the Material attribute is used only when that one is
        // unset. Both unset gives 0.
        return theme == 0 ? materialTheme : theme;
    }

    @StyleRes
    private static int readOverlayAttr(@NonNull Context context,
                                       @Nullable AttributeSet attrs,
                                       @AttrRes int defStyleAttr,
                                       @StyleRes int defStyleRes) {
        // Unlike readThemeAttr, this lookup also consults defStyleAttr and defStyleRes, so an
        // overlay can come from a default style instead of the XML tag.
        TypedArray array = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int overlayTheme = array.getResourceId(0, 0);
        array.recycle();
        return overlayTheme;
    }

    @NonNull
    public static Context wrap(@NonNull Context context,
                               @Nullable AttributeSet attrs,
                               @AttrRes int defStyleAttr,
                               @StyleRes int defStyleRes) {
        int overlayTheme = readOverlayAttr(context, attrs, defStyleAttr, defStyleRes);
        // This check keeps a context that already carries this exact overlay from being wrapped a
        // second time, for example when a subclass constructor calls wrap again.
        boolean alreadyOverlaid = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == overlayTheme;
        if (overlayTheme == 0 || alreadyOverlaid) {
            return context;
        }

        Context wrapped = new ContextThemeWrapper(context, overlayTheme);
        int theme = readThemeAttr(context, attrs);
        if (theme != 0) {
            // force=true lets the view's theme values replace the ones the overlay just set.
            wrapped.getTheme().applyStyle(theme, true);
        }
        return wrapped;
    }
}
