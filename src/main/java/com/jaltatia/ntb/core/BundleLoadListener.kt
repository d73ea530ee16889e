package com.jaltatia.ntb.core

import analytics.AnalyticsReporter
import jsbundle.BundleLoadCallback
import jsbundle.BundleLoadResult

/**
 * 模块加载监听器，上报加载结果
 */
class BundleLoadListener(
    private val reporter: AnalyticsReporter,
    private val bundleName: String,
) : BundleLoadCallback {

    /**
     * Reports under bundleName either load_success or load_failed, chosen by result.isSuccess().
     */
    override fun onLoadResult(result: BundleLoadResult) {
        when (result.isSuccess()) {
            true -> reporter.reportLoadStatus(bundleName, "load_success")
            false -> reporter.reportLoadStatus(bundleName,  "load_failed")
        }
    }
}
