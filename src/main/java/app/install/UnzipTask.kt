package app.install

import app.update.PackageFileUtils
import app.update.PackageUpdateLog
import java.io.File

/**
 * Unzips a downloaded package into its plugin folder and reports whether that worked.
 */
class UnzipTask(
    private val packageName: String,
    private val versionCode: Int,
    private val versionName: String,
    private val zipFile: File,
    private val targetDir: File,
    private val callback: InstallCallback
) : Runnable {
    override fun run() {
        val succeeded = try {
            PackageFileUtils.unzip(zipFile, targetDir)
            true
        } catch (e: Exception) {
            PackageUpdateLog.error(e)
            false
        }
        callback.onInstallFinished(packageName, versionCode, versionName, succeeded)
    }
}
