package tracker

import android.os.Bundle
import com.jaltatia.libtpanalytics.core.TPAnalytics

/**
 * The tools library's analytics events (category, action, optional label), handed to TPAnalytics.
 */
class Tracker private constructor() {

    fun trackEvent(category: String, action: String, label: String? = null) {
        TPAnalytics.getInstance().addGAEvent(category, Bundle().apply {
            putString("action", action)
            label?.let { putString("label", it) }
        })
    }

    fun trackEventWithValue(category: String, action: String, label: String, value: Long) {
        TPAnalytics.getInstance().addGAEvent(category, Bundle().apply {
            putString("action", action)
            putString("label", label)
            putLong("value", value)
        })
    }

    fun trackPage(pageName: String) = trackEvent("PageView", pageName)

    companion object {
        private val instance = Tracker()

        @JvmStatic
        fun getInstance() = instance
    }
}
