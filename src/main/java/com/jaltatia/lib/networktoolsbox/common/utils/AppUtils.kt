package com.jaltatia.lib.networktoolsbox.common.utils

import android.app.Activity
import tracker.Tracker

/**
 * App-level helpers of the tools screens.
 */
object AppUtils {
    /** Reports the activity now in front as a page view. */
    fun trackActivity(activity: Activity) = Tracker.getInstance().trackPage(activity.javaClass.simpleName)
}
