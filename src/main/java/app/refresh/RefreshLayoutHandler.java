/*
 * Binds a kernel, header and footer to a handler that supplies the views and forwards scroll and
 * touch input. It also gates refresh and touch and accepts a RefreshStateListener.
 */
package app.refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import listener.RefreshStateListener;

public interface RefreshLayoutHandler {

   void onBind(RefreshKernel kernel, View header, View footer);
   @NonNull
   View getView();
   @NonNull
   View getContentView();
   ValueAnimator.AnimatorUpdateListener createUpdateListener(int y);
   void onScroll(int y, int scrollState, int scrollDelta);
   void onTouchEvent(MotionEvent event);

   boolean isInterceptEnabled();

   boolean canRefresh();

   void setEnableTouch(boolean isEnable);

   void setRefreshListener(RefreshStateListener listener);
}
