package control

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.SignalData
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.testControl.TestControlEnum
import wireless.WirelessModule

/** Signal test: grades the connected Wi-Fi's RSSI (level 0 strong .. 3 none) and shows its text and icon. */
class SignalTestControl(private val module: WirelessModule, private val context: Context) : BaseTestControl() {
    private var signalData: SignalData? = null
    val signalViewData = MutableLiveData<Pair<String, Drawable>>()

    init {
        setTestType(TestControlEnum.SIGNAL_TEST)
    }

    override fun getCurrentData(): Any = signalData ?: SignalData()

    override fun getLiveData(): MutableLiveData<*> = module.signalTestLiveData

    override fun onDataChanged(data: Any) {
        val rssi = data as Int
        signalData = SignalData(rssi, levelOf(rssi))
        updateSignalData(signalData!!)
        finishTest()
    }

    /** Shows a signal result (also a saved one). */
    fun updateSignalData(data: SignalData) {
        val text = context.getString(
            when (data.level) {
                0 -> R.string.tools_signal_strong
                1 -> R.string.tools_signal_medium
                2 -> R.string.tools_signal_weak
                else -> R.string.tools_signal_none
            }
        )
        val icon = if (data.level <= 1) R.drawable.tools_emoji_exam_result_safe_fast else R.drawable.tools_emoji_exam_result_risk
        signalViewData.value = Pair(text, ContextCompat.getDrawable(context, icon)!!)
    }

    override fun startScan() = module.startSignalTest()

    override fun stopScan() {}

    companion object {
        /** -65 dBm and above: 0; -75: 1; -85: 2; weaker (or no Wi-Fi, -127): 3. */
        fun levelOf(rssi: Int) = when {
            rssi >= -65 -> 0
            rssi >= -75 -> 1
            rssi >= -85 -> 2
            else -> 3
        }
    }
}
