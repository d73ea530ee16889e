/*
 * Discovers devices by broadcasting packets and collecting the replies as a map of devices. Each
 * public start call builds a NetworkMonitor from the packet configs, wraps it in TDPTaskMetadata
 * and runs it through the shared PacketFetcher, and the metadata's filterTDPDevices turns each
 * result into a device map. Every subscription is recorded in one shared container, so
 * stopBroadcast cancels all running broadcasts at once. V1 sends one TLV packet and keeps TLV
 * devices, while V2 sends JSON and camera packets and keeps JSON devices.
 */
package com.jaltatia.base.util.wireless.tdp

import android.content.Context
import com.jaltatia.base.util.wireless.tdp.bean.TDPGenericDevice
import com.jaltatia.base.util.wireless.tdp.bean.TDPJsonDevice
import com.jaltatia.base.util.wireless.tdp.bean.TDPTLVDevice
import com.jaltatia.base.util.wireless.tdp.bean.TDPTaskMetadata
import com.jaltatia.base.util.wireless.tdp.bean.TdpPacketMetadata
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import app.net.message.Envelope
import app.net.message.NetworkMonitor
import app.net.message.PacketFetcher
import app.soldetec.NetworkBinder
import broadcast.BroadcastParams

object TDPNetworkService {

    private val taskBuilder = PacketFetcher()

    /**
     * Holds the disposable of every subscribed broadcast until stopBroadcast clears it.
     */
    private val broadcaster = CompositeDisposable()

    private fun createBroadcastTask(
        count: Int, interval: Int, endWaitTimeout: Int,
        context: Context?,
        packetConfigs: List<Envelope<*>>
    ) = NetworkMonitor(
        NetworkBinder(context, null),
        BroadcastParams(
            count,
            interval,
            endWaitTimeout,
            true,
            packetConfigs
        )
    )

    private fun  buildTdpTask( config: TDPTaskMetadata): Observable<Map<String, TDPGenericDevice>> {
        // An empty result or any error becomes an empty map, so subscribers get a map instead of
        // an error.
        val pullTask = taskBuilder.fetch(config.tdpParams)
        return pullTask
            .map<Map<String, TDPGenericDevice>> {
                config.filterTDPDevices(it)
            }
            .defaultIfEmpty(hashMapOf())
            .onErrorReturnItem(hashMapOf())
    }

    private fun startBroadcast(
        context: Context?,
        count: Int,
        interval: Int,
        endWaitTimeout: Int,
        packetConfigs: List<Envelope<*>>
    ): Observable<Map<String, TDPGenericDevice>> {
        // The disposable is added only when a subscriber arrives, so each subscription is tracked
        // and cancelled on its own.
        return buildTdpTask(TDPTaskMetadata(createBroadcastTask(count, interval, endWaitTimeout, context, packetConfigs)))
            .doOnSubscribe { disposable ->
                broadcaster.add(disposable)
            }
    }

    /**
     * Defaults: 5 rounds, interval 1000, end wait 900, sent to the limited broadcast address (or to
     * the address the setting tdp_broadcast_address names).
     */
    @JvmOverloads
    fun startTDPV1Broadcast(
        context: Context?,
        count: Int = 5,
        interval: Int = 1000,
        endWaitTimeout: Int = 900,
        ip: String = TDPDeviceDiscovery.broadcastAddress(context, "255.255.255.255")
    ): Observable<Map<String, TDPTLVDevice>> {
        // Only TDPTLVDevice entries survive, re-keyed by deviceId; if two replies share a
        // deviceId, the later one replaces the earlier.
        return startBroadcast(context, count, interval, endWaitTimeout, listOf(TdpPacketMetadata.TLV_CONFIG.buildConfig(ip, true)))
            .map { devices ->
                HashMap<String, TDPTLVDevice>().also { result ->
                    devices.values.forEach { device ->
                        if (device is TDPTLVDevice) {
                            result[device.deviceId] = device
                        }
                    }
                }
            }
    }

    @JvmOverloads
    fun startTDPV2Broadcast(
        context: Context?,
        ip: String,
        count: Int,
        interval: Int,
        endWaitTimeout: Int
    ): Observable<Map<String, TDPJsonDevice>> {
        // Both packet configs go into one task, and only TDPJsonDevice results are kept, keyed by
        // deviceId.
        return startBroadcast(
            context, count, interval, endWaitTimeout, listOf(
                TdpPacketMetadata.JSON_CONFIG.buildConfig(ip, true),
                TdpPacketMetadata.CAMERA_CONFIG.buildConfig(ip, true)
            )
        ).map { devices ->
                HashMap<String, TDPJsonDevice>().also { result ->
                    devices.values.forEach { device ->
                        if (device is TDPJsonDevice) {
                            result[device.deviceId] = device
                        }
                    }
                }
            }
    }

    /**
     * clear cancels every tracked broadcast but leaves the container usable, so later broadcasts
     * can still register.
     */
    fun stopBroadcast() {
        broadcaster.clear()
    }
}
