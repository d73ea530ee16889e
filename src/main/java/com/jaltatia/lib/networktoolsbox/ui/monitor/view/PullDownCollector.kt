/*
 * Receives the monitor home app bar offsets and logs and tracks a pull-down event each time an
 * offset of 0, the fully expanded bar, arrives.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.view

import logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import tracker.Tracker

object PullDownCollector : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onChannelValue(value)
    }

    private suspend fun onChannelValue(value: Int) {
        // Any other offset is ignored.
        if (value == 0) {
            Logger.debug("channelFlow 0")
            Tracker.getInstance().trackEvent(
                "CategoryToolBoxLanding",
                "ActionPullDown",
                "LookupWiFiInfo"
            )
        }
    }
}
