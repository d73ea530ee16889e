/*
 * Error callback that accepts a Throwable and does nothing with it.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.viewModel

internal object CheckWifiAvailableErrorHandler : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
    }

}
