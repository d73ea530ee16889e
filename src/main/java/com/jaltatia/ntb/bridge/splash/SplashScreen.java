/*
 * Shows and hides one splash Dialog over an Activity. The dialog, a weak reference to the activity
 * last shown on and a VISIBLE/HIDDEN status live in static fields shared by all callers.
 * showSplash picks a theme and passes it to showDialog, which builds the dialog from the
 * launch_screen layout and shows it. hide dismisses the dialog and resets the status. Both work
 * inside runOnUiThread, so this class changes the dialog and status only on the UI thread.
 */
package com.jaltatia.ntb.bridge.splash;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.WindowManager;

import com.jaltatia.apps.architecture.DisplayCutoutUtils;

import java.lang.ref.WeakReference;

import com.jaltatia.networktoolsbox.LayoutIds;
import app.res.StyleIds;

public class SplashScreen {
  private static Dialog dialog;
  /**
   * A weak reference so the class does not keep the activity alive; hide(null) falls back to it.
   */
  private static WeakReference<Activity> activityRef;
  /**
   * Starts HIDDEN, becomes VISIBLE only after a dialog is shown, and returns to HIDDEN in hide.
   */
  private static Status status = Status.HIDDEN;

  public enum Status {
    VISIBLE,
    HIDDEN,
  };

  static Dialog getDialog() {
    return dialog;
  }

  static void setDialog(Dialog dialog) {
    SplashScreen.dialog = dialog;
  }

  static void setStatus(Status status) {
    SplashScreen.status = status;
  }

  public static Status getStatus() {
    return status;
  }

  public static void hide(final Activity activity) {
    Activity resolvedActivity;

    // With a null argument, hide targets the activity last passed to showDialog, and returns
    // silently if none was recorded or it has been collected.
    if (activity == null) {
      if (activityRef == null) {
        return;
      }
      resolvedActivity = activityRef.get();
    } else {
      resolvedActivity = activity;
    }

    if (resolvedActivity == null) {
      return;
    }

    final Activity finalActivity = resolvedActivity;
    resolvedActivity.runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                // If there is no dialog, or it is not showing, nothing changes, including the
                // status.
                if (getDialog() != null && getDialog().isShowing()) {
                  boolean isDestroyed = finalActivity.isDestroyed();

                  // The dismiss is skipped for a finishing or destroyed activity, but the dialog
                  // and status are still cleared below, so the next show starts fresh.
                  if (!finalActivity.isFinishing() && !isDestroyed) {
                    getDialog().dismiss();
                  }

                  setDialog(null);
                  setStatus(Status.HIDDEN);
                }
              }
            });
  }

  static void applyCutoutLayout(Dialog dialog) {
    enableCutoutLayout(dialog);
  }

  private static void enableCutoutLayout(Dialog dialog) {
    // Cutout handling applies only from API 28 (P) upward; on older versions the dialog keeps its
    // default layout.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      if (dialog != null && dialog.getWindow() != null) {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, and
        // SHORT_EDGES lets it draw into a cutout on the short edges.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        DisplayCutoutUtils.setDisplayCutoutMode(
                layoutParams,
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        dialog.getWindow().setAttributes(layoutParams);
      }
    }
  }

  /**
   * Always uses the standard splash theme, without cutout layout.
   */
  public static void show2(Activity activity) {
    showSplash(activity, false);
  }

  public static void showDialog(
          final Activity activity, final int themeResId, boolean appCutoutScreen) {
    if (activity == null) {
      return;
    }

    // The activity is recorded before the runnable is posted, so hide(null) can find it even if
    // the dialog is not yet built.
    SplashScreen.activityRef = new WeakReference<Activity>(activity);

    final boolean applyCutoutScreen = appCutoutScreen;
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // A finishing activity gets no dialog, although activityRef was already updated above.
        if (!activity.isFinishing()) {
          // Dismisses any previous dialog that is still showing before replacing it.
          if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
          }
          setDialog(new Dialog(activity, themeResId));
          getDialog().setContentView(LayoutIds.launch_screen);
          getDialog().setCancelable(false);

          if (applyCutoutScreen) {
            applyCutoutLayout(getDialog());
          }

          // A freshly built dialog is never showing yet, so it is shown here and the status is
          // marked VISIBLE.
          if (!getDialog().isShowing()) {
            getDialog().show();
            setStatus(Status.VISIBLE);
          }
        }
      }
    });
  }

  /**
   * For example, showSplash(a, true) uses the Fullscreen theme and applies the cutout layout,
   * while showSplash(a, false) uses SplashTheme and skips the cutout layout.
   */
  public static void showSplash(Activity activity, boolean appCutoutScreen) {
    int theme;
    if (appCutoutScreen) {
      theme = StyleIds.ntb_SplashScreen_Fullscreen;
    } else {
      theme = StyleIds.ntb_SplashScreen_SplashTheme;
    }
    showDialog(activity, theme, appCutoutScreen);
  }
}
