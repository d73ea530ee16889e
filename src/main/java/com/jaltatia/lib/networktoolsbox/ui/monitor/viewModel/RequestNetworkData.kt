/*
 * Suspends while the model's repo gathers network data using the model's context.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.viewModel

internal suspend fun requestNetworkData(model: MonitorViewModel) = model.repo.getNetworkData(model.context)
