/*
 * Tags a round-trip time with the IP address it was measured for.
 */
package com.jaltatia.ntb.bridge

internal class TPRNNtbModuleLatencyRttMapper(private val ip: String) : (Float) -> Pair<String, Float> {
    override fun invoke(rtt: Float): Pair<String, Float> = ip to rtt
}
