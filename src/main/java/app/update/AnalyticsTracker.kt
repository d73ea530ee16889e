/*
 * Sends a categorized analytics event, packing action, label and an optional value into a Bundle.
 */
package app.update

import android.os.Bundle
import com.jaltatia.libtpanalytics.core.TPAnalytics

object AnalyticsTracker {
    @JvmStatic
    fun trackEvent(
        category: String,
        action: String,
        label: String,
        value: Int?
    ) = Bundle().run {
        putString("event_action", action)
        putString("event_label", label)
        // A null value leaves event_value out. Otherwise the value is stored as a string.
        value?.let {
            putString("event_value", it.toString())
        }
        TPAnalytics.getInstance().addGAEvent(category, this)
    }
}
