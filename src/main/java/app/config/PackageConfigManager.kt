/*
 * Keeps per-package update bookkeeping. Each package name has a config object that is stored as
 * JSON in a preference store and mirrored in an in-memory map. Separate expiry timestamps are
 * keyed by app id plus package name. Every read goes through getPackageConfig, which returns the
 * cached object or parses the stored JSON. The update methods change that same object and then
 * persist it through savePackageConfig. Package contents live under cacheDir/<packageName>/<md5>/,
 * where version, platform range and size are read from version_note.json. The state updates rotate
 * the download, current and previous md5 fields between them.
 */
package app.config

import android.content.Context
import app.update.PackageFileUtils
import app.update.PackageUpdateLog
import com.google.gson.JsonParser
import com.jaltatia.rn.tppackageupdate.packageconfig.model.TPPackageConfigDM
import json.GsonHolder
import prefs.PreferenceStore
import java.io.File
import java.util.regex.Pattern

class PackageConfigManager(context: Context) {
    private val prefs: PreferenceStore = PreferenceStore(context, "tools_app_share")
    private val cacheDir = File(context.filesDir.absolutePath, "tppackageupdate").absolutePath
    /**
     * Entries are the same instances that getPackageConfig hands out, so an update method's
     * changes are seen by later reads even before savePackageConfig writes them out.
     */
    private val packageConfigCache: MutableMap<String, TPPackageConfigDM?> = HashMap()

    fun getCacheDir(): String {
        return cacheDir
    }

    private fun getPackageConfig(packageName: String): TPPackageConfigDM {
        val packageConfigKey = toConfigKey(packageName)
        val cached = getCachedConfig(packageConfigKey)
        // On a cache miss the config is loaded from prefs and cached, so the result is never null.
        return cached ?: loadConfigFromPrefs(packageConfigKey)
    }

    private fun getCachedConfig(packageName: String): TPPackageConfigDM? {
        return packageConfigCache[packageName]
    }

    /**
     * A missing key yields an empty string, for which Gson returns null, and malformed JSON
     * throws. Both cases fall back to a default config. That default is cached but not persisted
     * until a later save.
     */
    private fun loadConfigFromPrefs(packageName: String): TPPackageConfigDM {
        val configStr = prefs.getString(packageName, "")
        var config: TPPackageConfigDM? = try {
            GsonHolder.gson.fromJson(configStr, TPPackageConfigDM::class.java)
        } catch (e: Exception) {
            TPPackageConfigDM()
        }
        if (null == config) {
            config = TPPackageConfigDM()
        }
        cacheConfig(packageName, config)
        return config
    }

    /**
     * This one key is used both for the preference entry and for the in-memory map.
     */
    private fun toConfigKey(packageName: String): String = packageName

    private fun isMd5String(md5: String): Boolean {
        // Accepts exactly 32 lowercase hex characters and nothing else. This keeps the cleanup in
        // updateLoadState from deleting folders with other names.
        return Pattern.matches("^[0-9a-f]{32}$", md5)
    }

    private fun savePackageConfig(packageName: String, config: TPPackageConfigDM) {
        val key = toConfigKey(packageName)
        prefs.putString(key, GsonHolder.gson.toJson(config))
        cacheConfig(key, config)
    }

    private fun cacheConfig(packageName: String, config: TPPackageConfigDM) {
        packageConfigCache[packageName] = config
    }

    fun hasCurrentPackage(packageName: String): Boolean {
        // This becomes true after an install_success has moved a download md5 into the current
        // slot.
        return getCurrentPackageMd5(packageName).isNotEmpty()
    }

    fun isExpired(appId: String, packageName: String): Boolean {
        // A missing timestamp defaults to 0, so a package with no recorded deadline counts as
        // expired.
        val expiredTime = prefs.getLong(appId + packageName + "expiredTime", 0L)
        return System.currentTimeMillis() >= expiredTime
    }

    fun getCurrentPackageMd5(packageName: String): String {
        val packageConfig = getPackageConfig(packageName)
        val currentPackageMd5 = packageConfig.currentPackageMd5 ?: ""
        PackageUpdateLog.log("TPPackageConfigManager - getCurrentPackageMd5 of $packageName is $currentPackageMd5")
        return currentPackageMd5
    }

    /**
     * Reads resourceVersionCode from the current package's version_note.json. It returns 0 when
     * there is no current md5, when the file is absent or empty, or when parsing fails. A missing
     * key also returns 0, because calling asInt on the null element throws inside the try.
     */
    fun getCurrentPackageVersion(packageName: String): Int {
        val config = getPackageConfig(packageName)
        val currentPackageMd5 = config.currentPackageMd5
        if (currentPackageMd5.isNullOrEmpty()) {
            PackageUpdateLog.log("TPPackageConfigManager - getCurrentPackageVersion failed, currentPackageMd5 is empty")
            return 0
        }
        val rootName = cacheDir
        val packageDirName = File(rootName, packageName)
        val currentVersionDir = File(packageDirName, currentPackageMd5)
        val jsonFile = File(currentVersionDir, "version_note.json")
        if (!jsonFile.exists()) {
            PackageUpdateLog.log("TPPackageConfigManager - getCurrentPackageVersion failed, version_note.json does not exist")
            return 0
        }
        val jsonString: String? = PackageFileUtils.readFile(jsonFile)
        if (jsonString.isNullOrEmpty()) {
            PackageUpdateLog.log("TPPackageConfigManager - getCurrentPackageVersion failed, version_note.json does not exist or it's empty")
            return 0
        }
        return try {
            JsonParser.parseString(jsonString).asJsonObject
                .get("resourceVersionCode")
                .asInt
        } catch (e: Exception) {
            PackageUpdateLog.log("TPPackageConfigManager - getCurrentPackageVersion failed, failed to transform json to jsonElement or analysis json")
            0
        }
    }

    /**
     * Follows the same path and fallbacks as getCurrentPackageVersion, but reads
     * resourceVersionName and uses "0" as the string default.
     */
    fun getCurrentPackageVersionName(packageName: String): String {
        val config = getPackageConfig(packageName)
        val currentPackageMd5 = config.currentPackageMd5
        if (currentPackageMd5.isNullOrEmpty()) {
            PackageUpdateLog.log("TPPackageConfigManager - getCurrentPackageVersionName failed, currentPackageMd5 is empty")
            return "0"
        }
        val rootName = cacheDir
        val packageDirName = File(rootName, packageName)
        val currentVersionDirName = File(packageDirName, currentPackageMd5)
        val jsonFile = File(currentVersionDirName, "version_note.json")
        if (!jsonFile.exists()) {
            PackageUpdateLog.log("TPPackageConfigManager - getCurrentPackageVersionName failed, version_note.json does not exist")
            return "0"
        }
        return jsonFile.let {
            // The value stays "0" unless the name is parsed successfully.
            var versionCodeName = "0"
            val jsonString = PackageFileUtils.readFile(it)
            if (jsonString.isNullOrEmpty()) {
                PackageUpdateLog.log("TPPackageConfigManager - getCurrentPackageVersionName failed, version_note.json does not exist or it's empty")
                versionCodeName
            } else {
                try {
                    val jsonElement = JsonParser.parseString(jsonString)
                    val jsonObject = jsonElement.asJsonObject
                    versionCodeName =
                        jsonObject.get("resourceVersionName").asString
                } catch (e: Exception) {
                    PackageUpdateLog.log("TPPackageConfigManager - getCurrentPackageVersionName failed, failed to transform json to jsonElement or analysis json")
                }
                versionCodeName
            }
        }
    }

    fun getDownloadInstallState(packageName: String): String {
        val packageConfig = getPackageConfig(packageName)
        val downloadState = packageConfig.downloadInstallState ?: ""
        PackageUpdateLog.log("TPPackageConfigManager - get download_install state of $packageName is $downloadState")
        return downloadState
    }

    fun getDownloadPackageMd5(packageName: String): String {
        val packageConfig = getPackageConfig(packageName)
        val downloadPackageMd5 = packageConfig.downloadPackageMd5 ?: ""
        PackageUpdateLog.log("TPPackageConfigManager - getDownloadPackageMd5 of $packageName is $downloadPackageMd5")
        return downloadPackageMd5
    }

    /**
     * Returns [min, max] from the version_note.json of the given md5 folder. It returns null when
     * the file is missing or empty, or when minPlatformVersionCode is absent or not a number. For
     * example, {"minPlatformVersionCode":3} yields [3, Int.MAX_VALUE].
     */
    fun getMinMaxTprnVersion(packageName: String, packageMd5: String): IntArray? {
        val rootCacheDir = File(cacheDir, packageName)
        val packageVersionDir = File(rootCacheDir, packageMd5)
        val configFile = File(packageVersionDir, "version_note.json")
        if (configFile.exists()) {
            val jsonContent: String? = PackageFileUtils.readFile(configFile)
            if (!jsonContent.isNullOrEmpty()) {
                return try {
                    val jsonElement = JsonParser.parseString(jsonContent)
                    (0..1).map {
                        // The minimum is required, a missing maximum means no upper limit
                        if (it == 0) {
                            jsonElement.asJsonObject.get("minPlatformVersionCode").asInt
                        } else {
                            val version = jsonElement.asJsonObject.get("maxPlatformVersionCode")
                            version?.asInt ?: Int.MAX_VALUE
                        }
                    }.toIntArray()
                } catch (e: Exception) {
                    PackageUpdateLog.log("TPPackageConfigManager - getMinMaxTprnVersion failed, failed to transform json to jsonElement or analysis json")
                    null
                }
            } else {
                PackageUpdateLog.log("TPPackageConfigManager - getMinMaxTprnVersion failed, failed to read version_note.json")
            }
        }
        return null
    }

    /**
     * Returns the "size" field, or -1 when the file does not exist or the key is absent. Unlike
     * the other readers here, parse exceptions are not caught and reach the caller.
     */
    fun getPackageSize(packageName: String, packageMd5: String): Int {
        val rootCacheDir = File(cacheDir, packageName)
        val packageVersionDir = File(rootCacheDir, packageMd5)
        val configFile = File(packageVersionDir, "version_note.json")
        if (configFile.exists()) {
            val jsonContent: String? = PackageFileUtils.readFile(configFile)
            return JsonParser.parseString(jsonContent)
                .asJsonObject
                ?.get("size")
                ?.asInt ?: -1
        }
        return -1
    }

    fun getPreviousPackageMd5(packageName: String): String {
        val packageConfig = getPackageConfig(packageName)
        val previousPackageMd5 = packageConfig.previousPackageMd5 ?: ""
        PackageUpdateLog.log("TPPackageConfigManager - getPreviousPackageMd5 of $packageName is $previousPackageMd5")
        return previousPackageMd5
    }

    fun isFailedPackage(packageName: String, packageMd5: String): Boolean {
        val config = getPackageConfig(packageName)
        val failedPackageList = config.failedPackageList
        // A null list counts as "not failed".
        val isFailedPackage = failedPackageList?.contains(packageMd5) ?: false

        PackageUpdateLog.log("TPPackageConfigManager - $packageMd5 is ${if (isFailedPackage) "" else "not "}a failed package")

        return isFailedPackage
    }

    /**
     * True only when the state is exactly "downloading" and the stored download md5 matches the
     * given one.
     */
    fun isDownloading(packageName: String, packageMd5: String): Boolean {
        val downloadState = getDownloadInstallState(packageName)
        val downloadPackageMd5 = getDownloadPackageMd5(packageName)
        return "downloading" == downloadState && packageMd5 == downloadPackageMd5
    }

    fun updateDownloadMd5(packageName: String, packageMd5: String) {
        val packageConfig = getPackageConfig(packageName)
        packageConfig.downloadPackageMd5 = packageMd5
        savePackageConfig(packageName, packageConfig)
        PackageUpdateLog.log("TPPackageConfigManager - update download md5 of $packageMd5 to $packageName")
    }

    fun updateLoadState(packageName: String, loadState: String) {
        val config = getPackageConfig(packageName)
        config.loadState = loadState
        // On load failure the current md5 is appended to the failed list, but only if that list
        // already exists. The current md5 is then rolled back to the previous one, and previous is
        // cleared. For example, current "B" and previous "A" become current "A" and previous "",
        // with "B" marked failed. If previous was already empty, current becomes "" and
        // hasCurrentPackage turns false.
        if ("load_failed" == loadState) {
            val failedPackageList = config.failedPackageList
            if (failedPackageList != null) {
                val updateFailedPackageList = failedPackageList.toMutableList()
                val currentPackageMd5 = config.currentPackageMd5 ?: ""
                updateFailedPackageList.add(currentPackageMd5)
                config.failedPackageList = updateFailedPackageList
                PackageUpdateLog.log("TPPackageConfigManager - addCurrentPackageToFailedPackageList success, add $currentPackageMd5 to failed package list, plugin is $packageName")
            }
            config.currentPackageMd5 = config.previousPackageMd5
            config.previousPackageMd5 = ""
        }
        if ("load_success" == loadState) {
            // Package folders that are neither current, previous nor being downloaded are obsolete
            val obsoleteFiles = File(cacheDir, packageName).listFiles { _: File?, fileName: String ->
                fileName != config.currentPackageMd5 &&
                        fileName != config.previousPackageMd5 &&
                        isMd5String(fileName) &&
                        !isDownloading(packageName, fileName)
            }
            // listFiles returns null when the package folder does not exist, and then nothing is
            // deleted. The filter keeps the folder of the download md5 only while the state is
            // "downloading".
            if (null != obsoleteFiles) {
                for (obsoleteFile in obsoleteFiles) {
                    PackageFileUtils.deleteFile(obsoleteFile)
                }
            }
        }
        // The config is saved for every load state, including values other than the two handled
        // above.
        savePackageConfig(packageName, config)
        PackageUpdateLog.log("TPPackageConfigManager - update load state of $loadState to $packageName")
    }

    /**
     * Stores an absolute deadline of now plus diff for each package, which isExpired compares
     * against the clock. For example, a diff of 3600000 expires one hour later, while zero or a
     * negative diff is expired at once.
     */
    fun setExpiredTime(appId: String, packageNames: List<String>, diff: Long) {
        for (packageName in packageNames) {
            prefs.putLong(
                appId + packageName + "expiredTime",
                System.currentTimeMillis() + diff
            )
        }
    }

    fun updateDownloadInstallState(packageName: String, downloadInstallState: String) {
        val config = getPackageConfig(packageName)
        config.downloadInstallState = downloadInstallState
        // On install success the slots rotate: previous takes current, current takes download, and
        // download is cleared. For example, current "A" with download "B" becomes previous "A" and
        // current "B". The old previous md5 drops out of the config, so its folder becomes
        // eligible for the next load_success cleanup.
        if ("install_success" == downloadInstallState) {
            config.previousPackageMd5 = config.currentPackageMd5
            config.currentPackageMd5 = config.downloadPackageMd5
            config.downloadPackageMd5 = ""
        }
        savePackageConfig(packageName, config)
        PackageUpdateLog.log("TPPackageConfigManager - update download_install state of $downloadInstallState to $packageName")
    }

    companion object
}
