package control

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.jaltatia.base.entity.wireless.wirelessdata.SpeedData
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.testControl.TestControlEnum
import wireless.WirelessModule

/** Speed test: download and upload speed (Mbps) with live samples, then the bandwidth they need. */
class SpeedTestControl(private val module: WirelessModule, private val context: Context) : BaseTestControl() {
    private var speedData: SpeedData? = null
    val speedViewData = MutableLiveData<SpeedInfo>()
    val downloadSpeedData get() = module.downloadSpeedLiveData
    val uploadSpeedData get() = module.uploadSpeedLiveData

    class SpeedInfo(
        val speedText: String,
        val speedIcon: Drawable?,
        val speedSubText: String,
        val bandText: String,
        val downloadText: String,
        val uploadText: String
    )

    init {
        setTestType(TestControlEnum.SPEED_TEST)
    }

    override fun getCurrentData(): Any = speedData ?: SpeedData()

    override fun getLiveData(): MutableLiveData<*> = module.speedTestLiveData

    override fun onDataChanged(data: Any) {
        speedData = data as SpeedData
        updateSpeedData(data)
        finishTest()
    }

    /** Shows a speed result (also a saved one). */
    fun updateSpeedData(data: SpeedData) {
        val fast = maxOf(data.downSpeed, data.upSpeed) >= 10f
        speedViewData.value = SpeedInfo(
            context.getString(if (fast) R.string.tools_exam_speed_fast else R.string.tools_exam_speed_slow),
            ContextCompat.getDrawable(context, if (fast) R.drawable.tools_emoji_exam_result_safe_fast else R.drawable.tools_emoji_exam_result_not_good),
            context.getString(R.string.tools_exam_speed_sub),
            context.getString(R.string.tools_exam_mbps, data.bandwidth.toFloat()),
            context.getString(R.string.tools_exam_mbps, data.downSpeed),
            context.getString(R.string.tools_exam_mbps, data.upSpeed)
        )
    }

    override fun startScan() = module.startSpeedTest()

    override fun stopScan() = module.stopSpeedTest()
}
