package control

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.jaltatia.base.entity.wireless.wirelessdata.NetworkData
import com.jaltatia.lib.networktoolsbox.common.repository.CloudRepository
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.testControl.TestControlEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import wireless.WirelessModule

/** Network info: address, router MAC, encryption, link speed and gateway/DNS, with the region from the cloud's IP info. */
class InfoTestControl(
    private val module: WirelessModule,
    private val context: Context,
    private val cloudRepository: CloudRepository
) : BaseTestControl() {
    private var networkData: NetworkData? = null
    val infoViewData = MutableLiveData<InfoInfo>()

    class InfoInfo(val info1Text: String, val info2Text: String, val info3Text: String, val info4Text: String, val info5Text: String)

    init {
        setTestType(TestControlEnum.INFO_TEST)
    }

    override fun getCurrentData(): Any = networkData ?: NetworkData()

    override fun getLiveData(): MutableLiveData<*> = module.infoTestLiveData

    override fun onDataChanged(data: Any) {
        networkData = (data as NetworkData).apply {
            val ipInfo = cloudRepository.connectionIpInfo
            region = region ?: ipInfo?.region ?: ipInfo?.country ?: ""
            operator = operator ?: ipInfo?.telecomCarrier ?: ""
            ip = ip ?: ""
            mac = mac ?: ""
            encryption = encryption ?: ""
            gateway = gateway ?: ""
            dns = dns ?: ""
        }
        updateNetworkInfo(networkData!!)
        finishTest()
    }

    /** Shows network info (also a saved one). */
    fun updateNetworkInfo(data: NetworkData) {
        infoViewData.value = InfoInfo(
            data.ip ?: "", data.mac ?: "", data.encryption ?: "", "${data.speed} Mbps",
            listOfNotNull(data.gateway, data.dns).joinToString(" / ")
        )
    }

    /** Asks the cloud for the connection's public IP info first; without an answer the region stays empty. */
    override fun startScan() {
        launch(Dispatchers.IO) {
            runCatching { cloudRepository.getCurrentConnectionIpInfo().blockingFirst().result }.getOrNull()
                ?.let { cloudRepository.connectionIpInfo = it }
            module.startInfoTest()
        }
    }

    override fun stopScan() {}
}
