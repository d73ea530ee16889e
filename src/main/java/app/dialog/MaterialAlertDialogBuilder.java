/*
 * Builds an AlertDialog styled with Material theming and a shaped, inset window background.
 * Construction first resolves an overlay theme and wraps the context, then reads the background
 * insets and builds a MaterialShapeDrawable filled with colorSurface, rounding it with
 * dialogCornerRadius on API 28 and later. When the dialog is built, a() gives that drawable a
 * value taken from the decor view, installs it inside an InsetDrawable as the window background,
 * and attaches an OutsideTouchListener with the same insets. The remaining overrides and wrappers
 * call the superclass and cast its result so that chained calls keep this builder's type.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;

import androidx.annotation.AttrRes;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import app.attr.ThemeAttrs;
import app.resid.MaterialAttr;
import app.resid.MaterialStyle;
import app.theme.ThemeOverlayWrapper;
import colorutil.ColorUtils;

/**
 * Builder for a Material styled {@link AlertDialog}.
 *
 * <p>Colors:
 *
 * <ul>
 *   <li>{@code dialogCornerRadius}, when set as a dimension, is applied to the background drawable
 *       on {@link android.os.Build.VERSION_CODES#P} and later
 *   <li>{@code colorSurface} is applied to the background drawable
 * </ul>
 */
public class MaterialAlertDialogBuilder extends AlertDialog.Builder {

  /**
   * Theme attribute that may point to an overlay theme; it is consulted only when no overlay id is
   * passed in.
   */
  @AttrRes private static final int themeAttr = MaterialAttr.materialAlertDialogTheme;
  /**
   * This style attribute and the default style resource below are used together for the context
   * wrap, the inset lookup and the shape drawable, so all three read the same dialog style.
   */
  @AttrRes private static final int dialogStyleAttr = MaterialAttr.alertDialogStyle;
  @StyleRes private static final int dialogStyleRes = MaterialStyle.MaterialAlertDialog_MaterialComponents;

  /**
   * Computed once in the constructor and shared by the window background and the touch listener,
   * so touches are judged against the same bounds that are drawn.
   */
  @Dimension @NonNull private final Rect backgroundInsets;

  /**
   * Starts as the shape drawable built in the constructor; a() reads it when the dialog is
   * created.
   */
  @Nullable private Drawable background;

  /**
   * Passing 0 means the overlay theme is taken from the materialAlertDialogTheme attribute, if the
   * theme defines one.
   */
  public MaterialAlertDialogBuilder(@NonNull Context context) {
    this(context, 0);
  }

  /**
   * Both helpers are static because they must run before super() returns. The themed context and
   * the resolved overlay id go to the superclass, and getContext() is read back so that every
   * lookup below sees the overlay theme.
   */
  public MaterialAlertDialogBuilder(@NonNull Context context, @StyleRes int overlayThemeResId) {
    super(createMaterialAlertDialogThemedContext(context), resolveMaterialAlertDialogOverlayThemeResId(context, overlayThemeResId));
    context = getContext();
    Resources.Theme theme = context.getTheme();
    // The insets come from the themed context, so an overlay theme can change them.
    backgroundInsets = DialogUtils.getBackgroundInsets(context, dialogStyleAttr, dialogStyleRes);

    // The colorSurface value resolved from the themed context becomes the fill of the background
    // shape.
    int backgroundColor = ColorUtils.
        resolveColorByName(context, MaterialAttr.colorSurface, this.getClass().getCanonicalName());
    MaterialShapeDrawable materialShapeDrawable =
        new MaterialShapeDrawable(context, null, dialogStyleAttr, dialogStyleRes);
    // Sets up the elevation overlay from the same context before the fill color is passed in as a
    // single-state ColorStateList.
    materialShapeDrawable.initializeElevationOverlay(context);
    materialShapeDrawable.b0(ColorStateList.valueOf(backgroundColor));
    // android.R.attr.dialogCornerRadius exists only from API 28, so on older versions the shape
    // keeps the corners from its style.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      TypedValue outValue = new TypedValue();
      theme.resolveAttribute(android.R.attr.dialogCornerRadius, outValue, true);
      float dialogCornerRadius = outValue.getDimension(getContext().getResources().getDisplayMetrics());
      // The radius is applied only if the attribute is a plain dimension of zero or more; a
      // missing or non-dimension value leaves the style's corners unchanged. Example: 28dp on a
      // display with density 2 gives 56px.
      if (outValue.type == TypedValue.TYPE_DIMENSION && dialogCornerRadius >= 0) {
        // If the dialog corner radius attribute is a dimension, apply it to the background shape.
        materialShapeDrawable.Y(dialogCornerRadius);
      }
    }
    // Stored for use in a(); nothing here applies it to a window yet.
    background = materialShapeDrawable;
  }

  /**
   * The overlay id is always resolved from the theme attribute here, ignoring any id the caller
   * passed; a caller's explicit overlay reaches the superclass separately through the constructor.
   */
  private static Context createMaterialAlertDialogThemedContext(@NonNull Context context) {
    int overlayThemeResId = resolveMaterialAlertDialogOverlayThemeResId(context, 0);
    Context themedContext =
        ThemeOverlayWrapper.wrap(
            context, null, dialogStyleAttr, dialogStyleRes);
    if (overlayThemeResId == 0) {
      return themedContext;
    }
    // A second wrapper places the resolved overlay on top of the context already wrapped with the
    // dialog style.
    return new ContextThemeWrapper(themedContext, overlayThemeResId);
  }

  /**
   * An id of 0 triggers the attribute lookup, and any nonzero id is returned as given.
   */
  @StyleRes
  private static int resolveMaterialAlertDialogOverlayThemeResId(
      @NonNull Context context, @StyleRes int overlayThemeResId) {
    if (overlayThemeResId == 0) {
      // If the given overlay theme is not provided, resolve it from the theme attributes.
      TypedValue typedValue = ThemeAttrs.resolve(context, themeAttr);
      // For a theme reference the TypedValue's data holds the style id; if the attribute cannot be
      // resolved the result stays 0, which means no overlay.
      overlayThemeResId = typedValue == null ? 0 : typedValue.data;
    }
    return overlayThemeResId;
  }

  /**
   * Narrows the return type to this class; the work is done by the superclass.
   */
  @NonNull
  @Override
  @CanIgnoreReturnValue
  public MaterialAlertDialogBuilder f(@Nullable Drawable background) {
    return (MaterialAlertDialogBuilder) super.f(background);
  }

  @NonNull
  @Override
  @CanIgnoreReturnValue
  public MaterialAlertDialogBuilder setOnKeyListener(@Nullable DialogInterface.OnKeyListener onKeyListener) {
    return (MaterialAlertDialogBuilder) super.setOnKeyListener(onKeyListener);
  }

  @NonNull
  @Override
  @CanIgnoreReturnValue
  public MaterialAlertDialogBuilder setSingleChoiceItems(
          @Nullable ListAdapter adapter, int checkedItem, @Nullable DialogInterface.OnClickListener listener) {
    return (MaterialAlertDialogBuilder) super.setSingleChoiceItems(adapter, checkedItem, listener);
  }

  @NonNull
  @Override
  @CanIgnoreReturnValue
  public MaterialAlertDialogBuilder e(@Nullable View view) {
    return (MaterialAlertDialogBuilder) super.e(view);
  }

  /**
   * Wrapper under a clearer name that returns this builder, so calls can be chained without a
   * cast.
   */
  @NonNull
  @CanIgnoreReturnValue
  public MaterialAlertDialogBuilder setTitleRes(int titleId) {
    return (MaterialAlertDialogBuilder) super.m(titleId);
  }

  @NonNull
  @CanIgnoreReturnValue
  public MaterialAlertDialogBuilder setNeutralButtonRes(
          @StringRes int textId, @Nullable DialogInterface.OnClickListener listener) {
    return (MaterialAlertDialogBuilder) super.j(textId, listener);
  }

  @NonNull
  @Override
  @CanIgnoreReturnValue
  public MaterialAlertDialogBuilder setAdapter(
          @Nullable ListAdapter adapter, @Nullable DialogInterface.OnClickListener listener) {
    return (MaterialAlertDialogBuilder) super.setAdapter(adapter, listener);
  }

  @NonNull
  @Override
  @CanIgnoreReturnValue
  public MaterialAlertDialogBuilder l(@Nullable CharSequence title) {
    return (MaterialAlertDialogBuilder) super.l(title);
  }

  /**
   * Wrapper that forwards the message to the superclass and keeps this builder's type for
   * chaining.
   */
  @NonNull
  @CanIgnoreReturnValue
  public MaterialAlertDialogBuilder setMessageText(@Nullable CharSequence message) {
    return (MaterialAlertDialogBuilder) super.g(message);
  }

  @NonNull
  @CanIgnoreReturnValue
  public MaterialAlertDialogBuilder setNegativeButtonRes(
          @StringRes int textId, @Nullable DialogInterface.OnClickListener listener) {
    return (MaterialAlertDialogBuilder) super.h(textId, listener);
  }

  /**
   * Wrapper that forwards the flag to the superclass and returns this builder.
   */
  @NonNull
  @CanIgnoreReturnValue
  public MaterialAlertDialogBuilder setCancelableOption(boolean cancelable) {
    return (MaterialAlertDialogBuilder) super.d(cancelable);
  }

  /**
   * The superclass builds the dialog first, so the window background and touch listener set here
   * replace whatever it configured.
   */
  @NonNull
  @Override
  public AlertDialog a() {
    // The window and its decor view are read from the newly built dialog; the background and touch
    // setup below both depend on them.
    AlertDialog dialog = super.a();
    Window window = dialog.getWindow();
    View decorView = window.getDecorView();

    // Pass a value taken from the decor view on to the shape background.
    if (background instanceof MaterialShapeDrawable) {
      ((MaterialShapeDrawable) background)
          .a0(ViewCompat.v(decorView));
    }

    // Set up the window background drawable, inset inside the window.
    window.setBackgroundDrawable(DialogUtils.createInsetDrawable(background, backgroundInsets));

    // Treat touches outside the inset dialog content as outside touches.
    decorView.setOnTouchListener(new OutsideTouchListener(dialog, backgroundInsets));

    // The dialog comes back with its inset background and touch handling in place; later builder
    // calls do not change it.
    return dialog;
  }
}
