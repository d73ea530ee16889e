package com.jaltatia.base.util.wireless.tdp

import android.content.Context
import com.jaltatia.base.util.wireless.tdp.bean.TDPJsonDevice
import io.reactivex.Observable
import prefs.PreferenceStore

/**
 * The TDP JSON discovery of the LAN scan: a V2 broadcast (JSON and camera packets) with the same
 * rounds as the V1 broadcast.
 */
object TDPDeviceDiscovery {

    /**
     * The address TDP broadcasts go to: the setting tdp_broadcast_address of the ntc_tools_sp
     * preferences, else [default].
     */
    @JvmStatic
    fun broadcastAddress(context: Context?, default: String): String =
        PreferenceStore(context, "ntc_tools_sp").getString("tdp_broadcast_address", default)

    @JvmStatic
    fun discoverDevices(context: Context?): Observable<Map<String, TDPJsonDevice>> =
        TDPNetworkService.startTDPV2Broadcast(context, broadcastAddress(context, "255.255.255.255"), 5, 1000, 900)
}
