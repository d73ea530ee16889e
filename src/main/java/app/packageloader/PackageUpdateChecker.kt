/*
 * Lists the bundle paths to load for a package, with the current version first and the previous
 * one as backup. Each version is named by an md5 from PackageConfigManager. A version is kept only
 * if tprnVersionCode falls inside its supported range. Otherwise code 1002 is reported and that
 * version is skipped, without stopping the other.
 */
package app.packageloader

import app.config.PackageConfigManager
import java.io.File

internal class PackageUpdateChecker(
    private val tprnVersionCode: Int,
    private var configManager: PackageConfigManager
) {
    // 是否同时加载备用包
    private var backupEnabled = true

    /**
     * Expects at least [min, max], both inclusive, and ignores any later elements. Example: the
     * range [100, 200] accepts 100 and 200 but rejects 201. A null array or a single value rejects
     * every version.
     */
    private fun isVersionSupported(versions: IntArray?): Boolean {
        if (versions == null || versions.size < 2) {
            return false
        }
        val min = versions[0]
        val max = versions[1]
        return min <= tprnVersionCode && tprnVersionCode <= max
    }

    fun listBundlePaths(packageName: String, loadListener: PackageLoadListener): List<String> {
        val paths = mutableListOf<String>()
        val packageMd5 = configManager.getCurrentPackageMd5(packageName)
        val backupMd5 = configManager.getPreviousPackageMd5(packageName)
        // An empty md5 skips this version with no report.
        if (packageMd5.isNotEmpty()) {
            val range = configManager.getMinMaxTprnVersion(packageName, packageMd5)
            if (!isVersionSupported(range)) {
                loadListener.onResult(
                    PackageLoadResult(
                        isSuccess = false,
                        error = 1002,
                        errorMsg = "version not match",
                        packageName = packageName,
                    )
                )
            } else {
                val packageDir = File(configManager.getCacheDir(), packageName)
                val versionDir = File(packageDir, packageMd5)
                val pluginDir = File(versionDir, "plugin")
                // The path layout is cacheDir/packageName/md5/plugin/main.bundle. If the current
                // and backup md5 are equal, the same path is added twice.
                paths.add(File(pluginDir, "main.bundle").absolutePath)
            }
        }

        if (backupEnabled && backupMd5.isNotEmpty()) {
            val backupRange = configManager.getMinMaxTprnVersion(packageName, backupMd5)
            if (!isVersionSupported(backupRange)) {
                loadListener.onResult(
                    PackageLoadResult(
                        isSuccess = false,
                        error = 1002,
                        errorMsg = "version not match",
                        packageName = packageName,
                    )
                )
            } else {
                val backupPackageDir = File(configManager.getCacheDir(), packageName)
                val backupVersionDir = File(backupPackageDir, backupMd5)
                val backupPluginDir = File(backupVersionDir, "plugin")
                paths.add(File(backupPluginDir, "main.bundle").absolutePath)
            }
        }
        return paths
    }
}
