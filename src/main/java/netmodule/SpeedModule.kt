package netmodule

import android.content.Context
import com.jaltatia.base.ndt7.NDTTest
import prefs.PreferenceStore

/**
 * The speed test's settings: the ndt7 server list comes from the setting ndt7_locate_url of the
 * ntc_tools_sp preferences, else from M-Lab's locate service.
 */
class SpeedModule(context: Context) {
    init {
        NDTTest.locateUrl = PreferenceStore(context, "ntc_tools_sp").getString("ndt7_locate_url", NDTTest.DEFAULT_LOCATE_URL)
    }
}
