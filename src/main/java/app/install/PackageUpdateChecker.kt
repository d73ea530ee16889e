/*
 * Checks a downloaded package archive and unzips it in the background, keeping a persisted
 * per-package state and logging progress to analytics. installWithMd5 moves the state through
 * install_checking to unzipping, verifies the archive exists and matches its MD5, registers the
 * caller's CheckCallback and submits an UnzipTask. The task's InstallCallback ends in
 * onInstallSucceeded or onInstallFailed, which set the final state, log unzip_end, notify and drop
 * the listener. A second install of the same package replaces the first listener.
 */
package app.install

import app.config.PackageConfigManager
import app.update.AnalyticsTracker
import app.update.PackageFileUtils
import com.jaltatia.rn.tppackageupdate.analysticsmodel.UpdateUnzipAnalysisBean
import com.jaltatia.rn.tppackageupdate.utils.Md5Utils
import java.io.File
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class PackageUpdateChecker(
    private var configManager: PackageConfigManager,
    private val tprnVersionCode: Int,
    private val tprnVersionName: String,
) {
    /**
     * At most one pending CheckCallback per package name; every access locks the map because
     * results arrive on pool threads.
     */
    private val installListeners: HashMap<String, CheckCallback> = HashMap()
    private var lastInstallTime = 0L

    private val threadFactory: NamedThreadFactory =
        NamedThreadFactory("TPPackageUpdate-TPPackageInstallManager")
    /**
     * Core size is twice the processor count and the SynchronousQueue holds nothing, so each task
     * goes straight to an idle or new thread; threads beyond the core idle for 30 seconds end, and
     * a rejected task runs on the caller via CallerRunsPolicy.
     */
    private val executor = ThreadPoolExecutor(
        Runtime.getRuntime().availableProcessors() * 2,
        Int.MAX_VALUE,
        30L,
        TimeUnit.SECONDS,
        SynchronousQueue(),
        threadFactory,
        ThreadPoolExecutor.CallerRunsPolicy()
    )

    /**
     * The three states named in the 1006 failure message pass directly; any other state is left to
     * isValidState.
     */
    private fun isInstallable(packageName: String): Boolean {
        val state = configManager.getDownloadInstallState(packageName)
        if (state == "download_success" || state == "install_checking" || state == "unzipping") {
            return true
        }
        if (isValidState(state)) {
            return true
        }
        return false
    }

    // Every other state is currently accepted as well.
    private fun isValidState(state: String?): Boolean {
        return true
    }

    private fun isPackageDownloaded(packageName: String, packageMd5: String): Boolean {
        val file = getDownloadFile(packageName, packageMd5)
        return file.exists()
    }

    /**
     * An empty digest fails without reading the file; otherwise the archive at the md5-keyed path
     * is checked against it.
     */
    private fun isPackageMd5Valid(packageName: String, packageMd5: String): Boolean {
        if (packageMd5.isEmpty()) return false
        val file = getDownloadFile(packageName, packageMd5)
        return Md5Utils.verifyFileMd5(file, packageMd5)
    }

    private fun startUnzipTask(
        packageName: String,
        packageMd5: String,
        versionCode: Int,
        versionName: String
    ): Boolean {
        if (packageMd5.isEmpty()) {
            return false
        }
        val zipFile: File = getDownloadFile(packageName, packageMd5)
        val targetDir: File = getPluginDir(packageName, packageMd5)
        // Maps the task's success flag to the final handlers; a failed unzip is logged with error
        // code 1005.
        val cb = object : InstallCallback {
            override fun onInstallFinished(
                packageName: String,
                versionCode: Int,
                versionName: String,
                isSucceed: Boolean
            ) {
                if (isSucceed) onInstallSucceeded(
                    packageName,
                    versionCode,
                    versionName
                ) else onInstallFailed(
                    packageName,
                    versionCode,
                    versionName,
                    "1005"
                )
            }
        }
        executor.execute(UnzipTask(packageName, versionCode, versionName, zipFile, targetDir, cb))
        return true
    }

    /**
     * Uses the MD5 stored for the package, which also chooses the directory the archive is read
     * from.
     */
    fun install(
        installListener: CheckCallback,
        packageName: String,
        versionCode: Int,
        versionName: String
    ) {
        val md5 = configManager.getDownloadPackageMd5(packageName)
        installWithMd5(installListener, packageName, versionCode, versionName, md5)
    }

    fun installWithMd5(
        installListener: CheckCallback,
        packageName: String,
        versionCode: Int,
        versionName: String,
        packageMd5: String
    ) {
        // Early failures (1006, 1003, 1004) reach the listener on the calling thread before
        // returning, and it is never registered.
        if (!isInstallable(packageName)) {
            installListener.onFailure(
                1006,
                "TPPackageInstallManager - install failed, unexpected state! Expected states contains download_success, install_checking and unzipping"
            )
            return
        }
        configManager.updateDownloadInstallState(
            packageName,
            "install_checking"
        )
        // unzip_start carries no error code or value; each later unzip_end carries 0 on failure or
        // 1 on success.
        trackUnzipEvent("unzip_start", null, null, packageName, versionCode, versionName)
        if (!isPackageDownloaded(packageName, packageMd5)) {
            configManager.updateDownloadInstallState(
                packageName,
                "install_failed"
            )
            trackUnzipEvent("unzip_end", "1003", 0, packageName, versionCode, versionName)
            installListener.onFailure(1003, "TPPackageInstallManager - install failed, file not exist")
            return
        }
        if (!isPackageMd5Valid(packageName, packageMd5)) {
            PackageFileUtils.deleteDirectory(getDownloadFile(packageName, packageMd5))
            configManager.updateDownloadInstallState(
                packageName,
                "install_failed"
            )
            trackUnzipEvent("unzip_end", "1004", 0, packageName, versionCode, versionName)
            installListener.onFailure(1004, "TPPackageInstallManager - install failed, md5 not match")
            return
        }
        configManager.updateDownloadInstallState(
            packageName,
            "unzipping"
        )

        lastInstallTime = System.currentTimeMillis()
        // Must precede submitting the task, because its callback looks the listener up and may run
        // at once on another thread or inline via CallerRunsPolicy.
        synchronized(installListeners) { installListeners[packageName] = installListener }
        if (!startUnzipTask(packageName, packageMd5, versionCode, versionName)) {
            onInstallFailed(packageName, versionCode, versionName, "1003")
        }
    }

    private fun trackUnzipEvent(
        action: String,
        errCode: String?,
        value: Int?,
        pluginPackageName: String,
        versionCode: Int,
        versionName: String
    ) {
        // Joins the event's error code and package version with this checker's own tprn version;
        // the bean's toString goes to AnalyticsTracker with TPPackageUpdate, the action and the
        // value.
        val bean = UpdateUnzipAnalysisBean(
            errCode, pluginPackageName, versionCode, versionName,
            tprnVersionCode, tprnVersionName
        )
        AnalyticsTracker.trackEvent("TPPackageUpdate", action, bean.toString(), value)
    }

    private fun getPackageDir(packageName: String): File {
        return File(configManager.getCacheDir(), packageName)
    }

    /**
     * Paths are <cacheDir>/<packageName>/<md5>/download.zip, with the unzip target in a sibling
     * plugin directory, so different digests of one package never share files.
     */
    private fun getDownloadFile(packageName: String, md5: String): File {
        return File(File(getPackageDir(packageName), md5), "download.zip")
    }

    private fun getPluginDir(packageName: String, md5: String): File {
        return File(File(getPackageDir(packageName), md5), "plugin")
    }

    private fun onInstallSucceeded(
        packageName: String,
        versionCode: Int,
        versionName: String
    ) {
        configManager.updateDownloadInstallState(
            packageName,
            "install_success"
        )
        trackUnzipEvent("unzip_end", null, 1, packageName, versionCode, versionName)
        // The listener is fetched and removed in separate locked steps and called outside the
        // lock, so no callback runs while holding the map.
        val listener: CheckCallback? = synchronized(installListeners) { installListeners[packageName] }
        if (listener != null) {
            listener.onSuccess()
        }
        synchronized(installListeners) { installListeners.remove(packageName) }
    }

    private fun onInstallFailed(
        packageName: String,
        versionCode: Int,
        versionName: String,
        errCode: String
    ) {
        configManager.updateDownloadInstallState(
            packageName,
            "install_failed"
        )
        trackUnzipEvent("unzip_end", errCode, 0, packageName, versionCode, versionName)
        val listener: CheckCallback? = synchronized(installListeners) { installListeners[packageName] }
        if (listener != null) {
            // Listeners always receive 1005 here, whatever errCode was logged.
            listener.onFailure(
                1005,
                "TPPackageInstallManager - install failed, unknown exception occurs when unzipping"
            )
        }
        synchronized(installListeners) { installListeners.remove(packageName) }
    }

    companion object
}
