package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Touch listener to implement touch that happens outside the dialog content displaying as a touch
 * outside event.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OutsideTouchListener implements View.OnTouchListener {

  @NonNull private final Dialog dialog;

  private final int insetLeft;
  private final int insetTop;
  private final int touchSlop;

  /**
   * Only the left and top insets are kept because they shift the content's origin inside the decor
   * view. The touch slop is read once, here.
   */
  public OutsideTouchListener(@NonNull Dialog dialog, @NonNull Rect windowInsets) {
    this.dialog = dialog;
    insetLeft = windowInsets.left;
    insetTop = windowInsets.top;
    touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
  }

  @Override
  public boolean onTouch(@NonNull View view, @NonNull MotionEvent event) {
    // Try to see if touch is outside of the dialog content.
    View content = view.findViewById(android.R.id.content);
    // Event coordinates are relative to the decor view, so the content box is offset by the
    // insets. For example, inset 24, left 0 and width 300 give x from 24 to 324.
    int x = insetLeft + content.getLeft();
    int y = insetTop + content.getTop();
    int right = x + content.getWidth();
    int bottom = y + content.getHeight();
    RectF dialogContentOnScreenBounds = new RectF(x, y, right, bottom);
    if (dialogContentOnScreenBounds.contains(event.getX(), event.getY())) {
      // Returning false lets the touch reach the dialog content as usual.
      return false;
    }

    // If not a touch inside the dialog content, treat as outside touch instead.
    MotionEvent newEvent = MotionEvent.obtain(event);
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // Mirror ACTION_UP for outside events into ACTION_OUTSIDE.
      newEvent.setAction(MotionEvent.ACTION_OUTSIDE);
    }
    // Below P this replaces the action set above. Every outside event becomes ACTION_DOWN, placed
    // one pixel beyond the slop margin, above and left of the window.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      // Assign arbitrary coordinates that are outside the window bounds to simulate outside a
      // window touch.
      newEvent.setAction(MotionEvent.ACTION_DOWN);
      newEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
    }

    view.performClick();

    return dialog.onTouchEvent(newEvent);
  }
}
