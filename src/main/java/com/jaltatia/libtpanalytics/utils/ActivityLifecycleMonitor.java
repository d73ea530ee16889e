/*
 * Tracks the app's activities in a process-wide singleton and reports screen changes and
 * foreground/background switches to the listeners set by `enable`. Activities are pushed on
 * creation and removed on destruction. A started-minus-stopped counter marks the transitions: 0→1
 * means front and 1→0 means back. Callbacks only arrive after `register` is called with the
 * Application. `disable` and `unRegister` clear both listeners, and each created or destroyed
 * activity is also passed to `FragmentStateMonitor`.
 */
package com.jaltatia.libtpanalytics.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

public class ActivityLifecycleMonitor {
    /**
     * Lazily created on the first `getInstance` call, using a double-checked lock on the class.
     */
    private static ActivityLifecycleMonitor activityLifecycleMonitor;

    /**
     * Activities in creation order; the top is the most recently created activity not yet
     * destroyed.
     */
    private Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityLifecycleMonitor() {

    }

    public static ActivityLifecycleMonitor getInstance() {
        if (activityLifecycleMonitor == null) {
            synchronized (ActivityLifecycleMonitor.class) {
                if (activityLifecycleMonitor == null) {
                    activityLifecycleMonitor = new ActivityLifecycleMonitor();
                }
            }
        }
        return activityLifecycleMonitor;
    }

    private OnAppStatusListener onAppStatusListener = null;
    private OnScreenChangeListener onScreenChangeListener = null;

    public void disable(){
        onAppStatusListener = null;
        onScreenChangeListener = null;
    }

    /**
     * Either listener may be null; the callbacks skip a null listener.
     */
    public void enable(OnAppStatusListener onAppStatusListener, OnScreenChangeListener screenChangeListener){
        this.onAppStatusListener = onAppStatusListener;
        this.onScreenChangeListener = screenChangeListener;
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Count of started activities that have not yet stopped.
        private int activityStartCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            FragmentStateMonitor.getInstance().observeActivity(activity);
            activityStack.push(activity);
            String previousActivityName = "";
            if (activityStack.size() > 1) {
                previousActivityName = activityStack.get(activityStack.size() - 2).getClass().getSimpleName();
            }
            if (onScreenChangeListener != null) {
                onScreenChangeListener.onScreenChange(previousActivityName);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The count rising from 0 to 1 calls `onFront`.
            activityStartCount++;
            //数值从0变到1说明是从后台切到前台
            if (activityStartCount == 1) {
                //从后台返回前台
                if (null != onAppStatusListener) {
                    onAppStatusListener.onFront();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The guard keeps the count from going negative when a stop arrives without a counted
            // start, such as for an activity started before `register`.
            if (activityStartCount > 0) {
                activityStartCount--;
                //数值从1到0说明是从前台切到后台
                if (activityStartCount == 0) {
                    //从前台切到后台
                    if (null != onAppStatusListener) {
                        onAppStatusListener.onBack();
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        // When the destroyed activity is on top, the listener receives its own simple name, read
        // before removal: with [A, B], destroying B reports "B" and leaves [A]. An activity lower
        // in the stack, or one absent from it, is removed without a report.
        @Override
        public void onActivityDestroyed(Activity activity) {
            FragmentStateMonitor.getInstance().unObserveActivity(activity);
            // 栈非空时才处理
            if (!activityStack.isEmpty()) {
                //销毁的页面是当前展示的页面
                if (activityStack.indexOf(activity) == activityStack.size() - 1) {
                    //判断之前展示的页面
                    String top = activityStack.peek().getClass().getSimpleName();
                    //销毁的页面出栈
                    activityStack.remove(activity);
                    if (onScreenChangeListener != null) {
                        onScreenChangeListener.onScreenChange(top);
                    }
                    //销毁的页面是当前展示的页面的中间
                } else {
                    //销毁的页面出栈
                    activityStack.remove(activity);
                }
            }
        }
    };

    /**
     * Returns the same Stack instance that the callbacks modify.
     */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * Returns "" when no activity is tracked.
     */
    public String getTop() {
        if (activityStack.size() != 0) {
            return activityStack.peek().getClass().getSimpleName();
        } else {
            return "";
        }
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * Clears both listeners as well as unregistering, so no further notifications go out.
     */
    public void unRegister(Application application) {
        onAppStatusListener = null;
        onScreenChangeListener = null;
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

    public interface OnScreenChangeListener {
        void onScreenChange(String previousActivityName);
    }
}
