/*
 * Works out how far a Material alert dialog's background sits inside its window and wraps a
 * drawable with that gap. getBackgroundInsets reads four inset dimensions from the
 * MaterialAlertDialog styleable, falling back to design dimension resources, then turns start/end
 * into left/right for the current layout direction. createInsetDrawable applies a Rect of that
 * kind to a drawable. MaterialAlertDialogBuilder computes the Rect once, passes it here to build
 * the window background, and hands the same Rect to OutsideTouchListener, so the drawn inset and
 * the touch bounds agree.
 */
package app.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.android.material.internal.z_2;

import app.resid.DesignDimens;
import app.resid.MaterialStyleable;

/**
 * Holds only static helpers and keeps no state, so calls can be made in any order.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DialogUtils {

  /**
   * The returned Rect is already in absolute left/right terms, so callers must not mirror it again
   * for RTL.
   */
  @NonNull
  public static Rect getBackgroundInsets(
      @NonNull Context context, @AttrRes int dialogStyleAttr, int dialogStyleRes) {
    // The attributes are read from the given style attribute and style resource; the array must
    // stay open until all four insets are read and is recycled right after.
    TypedArray typedArray =
        z_2.i(
            context,
            null,
            MaterialStyleable.MaterialAlertDialog,
            dialogStyleAttr,
            dialogStyleRes);
    // Each inset uses the style's value when present, otherwise the matching
    // mtrl_alert_dialog_background_inset_* dimension. The Left and Right variables hold start and
    // end until the RTL check below swaps them.
    int insetLeft =
        typedArray.getDimensionPixelSize(
            MaterialStyleable.MaterialAlertDialog_backgroundInsetStart,
            context
                .getResources()
                .getDimensionPixelSize(DesignDimens.mtrl_alert_dialog_background_inset_start));
    int insetTop =
        typedArray.getDimensionPixelSize(
            MaterialStyleable.MaterialAlertDialog_backgroundInsetTop,
            context
                .getResources()
                .getDimensionPixelSize(DesignDimens.mtrl_alert_dialog_background_inset_top));
    int insetRight =
        typedArray.getDimensionPixelSize(
            MaterialStyleable.MaterialAlertDialog_backgroundInsetEnd,
            context
                .getResources()
                .getDimensionPixelSize(DesignDimens.mtrl_alert_dialog_background_inset_end));
    int insetBottom =
        typedArray.getDimensionPixelSize(
            MaterialStyleable.MaterialAlertDialog_backgroundInsetBottom,
            context
                .getResources()
                .getDimensionPixelSize(DesignDimens.mtrl_alert_dialog_background_inset_bottom));
    // Recycling hands the array back to the system, so no attribute reads may be moved below this
    // line.
    typedArray.recycle();

    // Make sure to account for RTL by marking insets as "start" and "end" by left and right.
    if (context.getResources().getConfiguration().getLayoutDirection()
        == View.LAYOUT_DIRECTION_RTL) {
      // In RTL, start lies on the right: with start 24px and end 8px, left becomes 8 and right
      // becomes 24. Top and bottom are unaffected.
      int temp = insetRight;
      insetRight = insetLeft;
      insetLeft = temp;
    }

    return new Rect(insetLeft, insetTop, insetRight, insetBottom);
  }

  /**
   * The drawable may be null, as the parameter annotation allows, and the inset drawable takes the
   * Rect's four sides unchanged.
   */
  @NonNull
  public static InsetDrawable createInsetDrawable(
      @Nullable Drawable backgroundDrawable, @NonNull Rect backgroundInsets) {
    return new InsetDrawable(
        backgroundDrawable,
        backgroundInsets.left,
        backgroundInsets.top,
        backgroundInsets.right,
        backgroundInsets.bottom);
  }
}
