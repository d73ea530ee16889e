/*
 * Sets an activity window's status bar to a colour given as an int. ViewType is an empty
 * annotation that is kept only in source.
 */
package com.jaltatia.base.util;

import android.app.Activity;
import android.view.Window;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatusBarUtil {

    public static void setStatusBarColor2(Activity activity, int bgColor) {
        Window window = activity.getWindow();
        window.setStatusBarColor(bgColor);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }
}
