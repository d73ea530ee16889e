/*
 * Resolves the bound bridge promise with a map from IP address to latency in
 * milliseconds-as-double form.
 */
package com.jaltatia.ntb.bridge

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableNativeMap

internal class TPRNNtbModuleLatencyResultConsumer(private val promise: Promise) :
    (List<Pair<String, Float>>) -> Unit {
    override fun invoke(value: List<Pair<String, Float>>) {
        val resultMap = WritableNativeMap()
        value.toMap().forEach { (ipAddress, latency) ->
            resultMap.putDouble(ipAddress, latency.toDouble())
        }
        promise.resolve(resultMap)
    }
}
