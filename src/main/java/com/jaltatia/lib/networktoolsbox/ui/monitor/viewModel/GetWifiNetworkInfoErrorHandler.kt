/*
 * Error callback that only logs the throwable's string form under the tag "hxw".
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.viewModel

import logging.Logger

internal object GetWifiNetworkInfoErrorHandler : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Logger.log("hxw", throwable.toString())
    }
}
