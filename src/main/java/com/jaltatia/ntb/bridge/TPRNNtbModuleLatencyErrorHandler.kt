/*
 * Rejects the bound bridge promise with code PING_ERROR, passing along the original throwable,
 * when a latency measurement fails.
 */
package com.jaltatia.ntb.bridge

import com.facebook.react.bridge.Promise

internal class TPRNNtbModuleLatencyErrorHandler(private val promise: Promise) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        promise.reject(
            "PING_ERROR",
            "Failed to execute ping",
            error
        )
    }
}
