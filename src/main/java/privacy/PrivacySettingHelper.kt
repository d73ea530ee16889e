package privacy

import android.content.Context
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.AnalyticsSwitch
import store.SPStore

/** Applies the stored user-experience programme choice to the analytics SDK. */
object PrivacySettingHelper {

    /** The stored choice (SPStore), after turning analytics on or off to match it. */
    @JvmStatic
    fun initPrivacySetting(context: Context): Boolean {
        val joined = SPStore.getUEIPrivacy(context)
        AnalyticsSwitch.setEnabled(context, joined)
        return joined
    }
}
