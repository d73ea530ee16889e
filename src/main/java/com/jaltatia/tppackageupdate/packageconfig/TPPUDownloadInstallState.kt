/*
 * Named string values for a package's download-and-install progress: idle, downloading, unzipping,
 * install checking, and success or failure of download and install. The annotation may mark value
 * parameters.
 */
package com.jaltatia.tppackageupdate.packageconfig

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Source retention keeps this marker out of compiled classes, so only the constants' string values
 * reach run time.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class TPPUDownloadInstallState {
    companion object {
        const val TPPUDownloadInstallStateIdle = "idle"

        const val TPPUDownloadInstallStateDownloading = "downloading"

        const val TPPUDownloadInstallStateUnzipping = "unzipping"

        const val TPPUDownloadInstallStateInstallChecking = "install_checking"

        const val TPPUDownloadInstallStateDownloadSuccess = "download_success"

        const val TPPUDownloadInstallStateInstallSuccess = "install_success"

        const val TPPUDownloadInstallStateDownloadFailed = "download_failed"

        const val TPPUDownloadInstallStateInstallFailed = "install_failed"
    }
}
