package cache

import com.jaltatia.base.entity.wireless.wirelessdata.NetworkData
import com.jaltatia.base.entity.wireless.wirelessdata.WiFiData

/**
 * The last Wi-Fi link and network read, shared by the screens of one process.
 */
class WifiCache {
    var wifiData: WiFiData? = null
    var networkData: NetworkData? = null
}
