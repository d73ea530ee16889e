package com.jaltatia.lib.networktoolsbox.common.utils.tracker

import android.content.Context
import com.jaltatia.libtpanalytics.core.TPAnalytics

/**
 * Turns the analytics SDK behind the tools' events on or off.
 */
object AnalyticsSwitch {
    fun setEnabled(context: Context, enabled: Boolean) =
        if (enabled) TPAnalytics.getInstance().enable() else TPAnalytics.getInstance().disable()
}
