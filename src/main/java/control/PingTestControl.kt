package control

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.jaltatia.base.entity.wireless.wirelessdata.PingTestData
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.testControl.TestControlEnum
import wireless.WirelessModule

/** Ping test: round trip to the ping host and to the gateway (timeout in ms); -1 is a failed ping. */
class PingTestControl(
    private val module: WirelessModule,
    private val context: Context,
    private val host: String,
    private val timeout: Int
) : BaseTestControl() {
    private var pingData: PingTestData? = null
    val pingViewData = MutableLiveData<PingInfo>()

    class PingInfo(
        val pingText: String,
        val pingIcon: Drawable?,
        val gatewayText: String,
        val pingSubText: String,
        val webpageText: String
    )

    init {
        setTestType(TestControlEnum.PING_TEST)
    }

    override fun getCurrentData(): Any = pingData ?: PingTestData()

    override fun getLiveData(): MutableLiveData<*> = module.pingTestLiveData

    override fun onDataChanged(data: Any) {
        pingData = data as PingTestData
        updatePingData(data)
        finishTest()
    }

    /** Shows a ping result (also a saved one). */
    fun updatePingData(data: PingTestData) {
        fun ms(value: Float) = if (value < 0) context.getString(R.string.tools_ping_timeout) else context.getString(R.string.tools_exam_ms, value)
        val good = data.ping in 0f..100f
        pingViewData.value = PingInfo(
            ms(data.ping),
            ContextCompat.getDrawable(context, if (good) R.drawable.tools_emoji_exam_result_safe_fast else R.drawable.tools_emoji_exam_result_not_good),
            ms(data.gatewayDelay),
            host,
            data.gateway ?: ""
        )
    }

    override fun startScan() = module.startPingTest(host, timeout)

    override fun stopScan() {}
}
