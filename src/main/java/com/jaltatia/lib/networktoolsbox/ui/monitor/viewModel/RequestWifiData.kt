/*
 * Suspends while the model's repo gathers Wi-Fi data using the model's context.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.viewModel

internal suspend fun requestWifiData(model: MonitorViewModel) = model.repo.getWifiData(model.context)
