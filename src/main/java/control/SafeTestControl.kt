package control

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.jaltatia.base.entity.wireless.wirelessdata.SafeData
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.testControl.TestControlEnum
import wireless.WirelessModule

/** Safety test: encryption, phishing, ARP attack and DNS hijack of the connected Wi-Fi, one line each. */
class SafeTestControl(private val module: WirelessModule, private val context: Context, private val host: String) :
    BaseTestControl() {
    private var safeData: SafeData? = null
    val safeViewData = MutableLiveData<SafeInfo>()

    class SafeInfo(
        val safeContentText: String,
        val safeIcon: Drawable?,
        val sub1Text: String,
        val sub1Icon: Drawable?,
        val sub2Text: String,
        val sub2Icon: Drawable?,
        val sub3Text: String,
        val sub3Icon: Drawable?,
        val sub4Text: String,
        val sub4Icon: Drawable?
    )

    init {
        setTestType(TestControlEnum.SAFE_TEST)
    }

    override fun getCurrentData(): Any = safeData ?: SafeData()

    override fun getLiveData(): MutableLiveData<*> = module.safeTestLiveData

    override fun onDataChanged(data: Any) {
        safeData = data as SafeData
        updateSafetyData(data)
        finishTest()
    }

    /** Shows a safety result (also a saved one). */
    fun updateSafetyData(data: SafeData) {
        val ok = ContextCompat.getDrawable(context, R.drawable.tools_emoji_exam_result_safe_fast)
        val bad = ContextCompat.getDrawable(context, R.drawable.tools_emoji_exam_result_risk)
        val safe = (data.isEncrypted || data.isConfigurationEmpty) && !data.isFishing && !data.isArpAttack && !data.isDNSHijack
        safeViewData.value = SafeInfo(
            context.getString(if (safe) R.string.tools_exam_safe else R.string.tools_exam_unsafe), if (safe) ok else bad,
            context.getString(if (data.isEncrypted) R.string.tools_exam_encrypted else R.string.tools_exam_not_encrypted),
            if (data.isEncrypted) ok else bad,
            context.getString(if (data.isFishing) R.string.tools_exam_fishing else R.string.tools_exam_no_fishing),
            if (data.isFishing) bad else ok,
            context.getString(if (data.isArpAttack) R.string.tools_exam_arp_attack else R.string.tools_exam_no_arp_attack),
            if (data.isArpAttack) bad else ok,
            context.getString(if (data.isDNSHijack) R.string.tools_exam_dns_hijack else R.string.tools_exam_no_dns_hijack),
            if (data.isDNSHijack) bad else ok
        )
    }

    override fun startScan() = module.startSafeTest(host)

    override fun stopScan() = module.stopSafeTest()
}
