/*
 * Defines the eight string values allowed for a package's download and install state, plus an
 * annotation that marks parameters meant to take one of them.
 */
package com.jaltatia.rn.tppackageupdate.packageconfig

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 *    desc   : 下载与安装的状态
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    TPPUDownloadInstallState.TPPUDownloadInstallStateIdle,
    TPPUDownloadInstallState.TPPUDownloadInstallStateInstallChecking,
    TPPUDownloadInstallState.TPPUDownloadInstallStateDownloading,
    TPPUDownloadInstallState.TPPUDownloadInstallStateDownloadFailed,
    TPPUDownloadInstallState.TPPUDownloadInstallStateDownloadSuccess,
    TPPUDownloadInstallState.TPPUDownloadInstallStateUnzipping,
    TPPUDownloadInstallState.TPPUDownloadInstallStateInstallSuccess,
    TPPUDownloadInstallState.TPPUDownloadInstallStateInstallFailed
)
/**
 * Lint checks annotated parameters against the StringDef list, but the annotation is dropped after
 * compilation, so any string is accepted at runtime.
 */
annotation class TPPUDownloadInstallState {
    companion object {
        /**
         * This value is the same string as the load state's idle value, so the two state kinds
         * cannot be told apart by value alone.
         */
        const val TPPUDownloadInstallStateIdle = "idle"
        const val TPPUDownloadInstallStateInstallChecking = "install_checking"
        const val TPPUDownloadInstallStateDownloading = "downloading"
        /**
         * Download failure and install failure are distinct strings, so code looking for any
         * failure must compare against both.
         */
        const val TPPUDownloadInstallStateDownloadFailed = "download_failed"
        const val TPPUDownloadInstallStateDownloadSuccess = "download_success"
        const val TPPUDownloadInstallStateUnzipping = "unzipping"
        const val TPPUDownloadInstallStateInstallSuccess = "install_success"
        const val TPPUDownloadInstallStateInstallFailed = "install_failed"
    }
}
