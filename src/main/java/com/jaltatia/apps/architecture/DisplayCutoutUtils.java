/*
 * Copies the caller's mode into the given window layout params' layoutInDisplayCutoutMode field.
 */
package com.jaltatia.apps.architecture;

import android.view.WindowManager;

public final class DisplayCutoutUtils {
    public static void setDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
