/*
 * Suspends while the model's cloudRepo fetches the current connection's IP info.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.viewModel

internal suspend fun requestConnectionIpInfo(model: MonitorViewModel) = model.cloudRepo.getCurrentConnectionIpInfo()
