/*
 * Acts as the load callback for one named bundle: each result it receives becomes one
 * updateLoadState call on the reporter, keyed by the bundle name fixed at construction.
 */
package com.jaltatia.ntb.core

import app.config.PackageConfigManager as AnalyticsReporter
import app.packageloader.PackageLoadListener as BundleLoadCallback
import app.packageloader.PackageLoadResult as BundleLoadResult

/**
 * 模块加载监听器，上报加载结果
 */
class BundleLoadListener(
    private val reporter: AnalyticsReporter,
    private val bundleName: String,
) : BundleLoadCallback {

    /**
     * Reports under bundleName either load_success or load_failed, chosen by result.isSuccess.
     */
    override fun onResult(result: BundleLoadResult) {
        when (result.isSuccess) {
            true -> reporter.updateLoadState(bundleName, "load_success")
            false -> reporter.updateLoadState(bundleName,  "load_failed")
        }
    }
}
