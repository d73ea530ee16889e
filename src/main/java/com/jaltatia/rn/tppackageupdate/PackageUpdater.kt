/*
 * Coordinates package updates through one shared instance, which must be set up by init or
 * configure before any other call, since its managers are only created there. updatePackages
 * reports packages that are already usable locally as successes at once, and passes the rest to
 * startCheck for a remote check. From the second check on, packages whose download or install
 * state is busy are left out. Packages the check marks as having an update go to checkUpdates,
 * which has the update manager download them and passes progress and results on to the caller's
 * callback.
 */
package com.jaltatia.rn.tppackageupdate

import android.content.Context
import app.config.PackageConfigManager
import app.update.download.DownloadProgress
import logging.Logger
import app.packageloader.PackageUpdateChecker
import prefs.PreferenceStore
import update.PackageUpdateInfo
import update.UpdateCallback
import update.UpdateCheckListener
import update.UpdateResult

class PackageUpdater {
    companion object {
        @Volatile
        var instance: PackageUpdater? = null


        /**
         * Double-checked locking: only the first caller to find no instance inside the lock
         * creates one, and the volatile field lets other threads see the finished object.
         */
        fun getSharedInstance(): PackageUpdater {

            if (PackageUpdater.instance == null) {

                synchronized(PackageUpdater::class.java) {
                    if (PackageUpdater.instance == null) {
                        PackageUpdater.instance = PackageUpdater()

                    }
                }
            }
            return PackageUpdater.instance!!
        }

        @JvmName("obtainInstance")
        fun getInstance(): PackageUpdater = getSharedInstance()

    }


    private lateinit var updateChecker: PackageUpdateChecker
    /**
     * Lets init run only once, so a later init or configure call with a different context is
     * ignored.
     */
    private var initialized: Boolean = false
    /** Set after the first update check; later checks skip packages that are busy. */
    private var checkStarted: Boolean = false

    private lateinit var mUpdateManager: TPPackageUpdateManager
    private lateinit var mPackageConfigManager: PackageConfigManager
    var updateContext: PackageUpdateContext = PackageUpdateContext()
        private set

    private val tag = "TPPackageUpdate"
    /**
     * Only the states "downloading", "install_checking" and "unzipping" count as busy, and any
     * other state string counts as idle.
     */
    private fun isPackageBusy(packageName: String): Boolean {
        if (updateContext == null) return false
        return mPackageConfigManager.getDownloadInstallState(packageName).let { state ->
            when (state) {
                "downloading" -> true
                "install_checking" -> true
                "unzipping" -> true
                else -> false
            }
        }
    }

    /**
     * The first call sends the whole list unfiltered, even busy packages. If every package in a
     * later call is busy, it returns without calling the listener.
     */
    fun startCheck(packageNameList: List<String>, resultListener: UpdateCheckListener) {


        if (checkStarted) {
            val idlePackages   = packageNameList.filter { !isPackageBusy(it) }
            if(idlePackages.isEmpty())
            return
            mUpdateManager.checkPackageUpdate(idlePackages,resultListener)
        } else {
            checkStarted = true
            mUpdateManager.checkPackageUpdate(packageNameList,resultListener)
        }

    }

    fun updatePackages(packageList: List<String>, updateCallback: UpdateCallback?) {
        // A package counts as usable locally if it has not expired for this app and has a current
        // package. For example, with [a, b], where only a has a valid current package, a is
        // reported as a success with an empty message and b goes to the remote check.
        val items =
            packageList.filter { !mPackageConfigManager.isExpired(updateContext.appPackageName, it) }
                .filter { mPackageConfigManager.hasCurrentPackage(it) }
        if (items.isNotEmpty()) {
            updateCallback?.onUpdateResult(items.associateWith {
                UpdateResult(it, true, "")
            })
        }

        // minus removes every occurrence of a usable package, so duplicates of it are not checked
        // again.
        val others = packageList.minus(items)
        if (others.isEmpty()) return

        // Calls go through the shared instance rather than this object.
        val packageUpdater = getSharedInstance()
        packageUpdater.startCheck(others, object : UpdateCheckListener {
            override fun onCheckResult(urList: List<PackageUpdateInfo>) {
                Logger.log("-- checkPackageUpdate =$urList")
                // An empty check result fails only the packages that went to the remote check.
                if (urList.isEmpty()) {
                    updateCallback?.onUpdateResult(others.associateWith {
                        UpdateResult(
                            it, false, "No available update"
                        )
                    })
                    return
                }
                // Only packages whose hasUpdate is set are downloaded. If none are, checkUpdates
                // gets an empty list and replies with an empty map, so the other packages get no
                // result of their own.
                packageUpdater.checkUpdates(urList.filter { it.hasUpdate }.map { it.packageName },
                    object : UpdateCallback {
                        override fun onDownloadProgress(downloadProgressMap: Map<String, DownloadProgress>) {
                            Logger.log("-- onDownloadProgress =$downloadProgressMap")
                            updateCallback?.onDownloadProgress(downloadProgressMap)

                        }

                        override fun onUpdateResult(updateResultMap: Map<String, UpdateResult>) {
                            updateCallback?.onUpdateResult(updateResultMap)
                        }

                    })
            }

            override fun onCheckFailed(errorMsg: String?) {
                // A failed check reports every remotely checked package as failed, and a null message
                // becomes the text "null".
                updateCallback?.onUpdateResult(others.associateWith {
                    UpdateResult(
                        it, false, error = errorMsg.toString()
                    )
                })
            }
        })

    }

    /** Initializes the shared instance from the stored settings, as configure does. */
    fun init(appContext: Context) = configure(appContext)

    /**
     * checkStarted is reset here, so the first check after initialization is not filtered.
     */
    fun init(appContext: Context,puContext: PackageUpdateContext) {

        if (initialized) {
            return
        }
        updateContext = puContext
        mPackageConfigManager = PackageConfigManager(appContext)

        mUpdateManager = TPPackageUpdateManager(appContext, updateContext, mPackageConfigManager)
        updateChecker = PackageUpdateChecker(puContext.tprnVersion, mPackageConfigManager)
        checkStarted = false
        initialized = true
    }

    /**
     * Fills empty values of the given context from the "ntc_tools_sp" preferences
     * and initializes the shared instance with the result.
     */
    fun configure(context: Context, updateContext: PackageUpdateContext = PackageUpdateContext()) {
        val packageUpdater = getSharedInstance()
        val sp  = PreferenceStore(context,"ntc_tools_sp")

        val appPackName =   updateContext.appPackageName.ifEmpty {
            sp.getString("app_package_name", "")
        }
        val baseUrl =   updateContext.cloudBaseUrl.ifEmpty {
            sp.getString("ota_base_url","")
        }
        val otaAk =   updateContext.accessKey.ifEmpty {
            sp.getString("ota_access_key","")
        }

        val otaSk =   updateContext.secret.ifEmpty {
            sp.getString("ota_secret_key","")
        }
        // A version of zero or less falls back to the stored integer, or 111 if none is stored.
        val tprnVersionCode =   updateContext.tprnVersion.takeIf { it>0 }?:
            sp.getInt("tprn_version_code",111)

        val tprVersonName =   updateContext.tprnVersionName.ifEmpty { sp.getString("tprn_version_name","0.1.1")
        }
        val uuid =   updateContext.terminalId.ifEmpty {
            sp.getString("UUID","")
        }
        val cloudAppType =   updateContext.cloudAppType.ifEmpty { sp.getString("cloud_app_type","")
        }
        // The brand and the cloud certificates are taken from the given context as they are, with
        // no stored fallback.
        val deployBrand =updateContext.brand


        // Logging is on if either the context or the stored flag enables it.
        val logOn = updateContext.logOn|| sp.getBoolean("log_on",false)

        val spAccountId = sp.getString("account_id", "")
        // An account id that is null or empty in the context is replaced by the stored one.
        // Otherwise the context's value is kept.
        val accuntId = (if (updateContext.accountId.isNullOrEmpty()) spAccountId else null)
            ?: updateContext.accountId

        // Because init ignores calls after the first one, calling configure again after
        // initialization changes nothing.
        packageUpdater.init(context,PackageUpdateContext(appPackName,baseUrl,otaAk,otaSk,tprnVersionCode,tprVersonName,uuid,cloudAppType,deployBrand,logOn,accuntId,updateContext.cloudCerts))

    }

    /**
     * A package counts as configured only when its current package MD5 is non-empty.
     */
    fun isPackageConfigured(packageName: String): Boolean {
        return (updateContext != null && mPackageConfigManager.getCurrentPackageMd5(packageName).isNotEmpty())
    }

    fun checkUpdates(
        packageNameList: List<String>, updateCallback: UpdateCallback
    ) {
        // An empty list gets an empty result map straight away, and the update manager is not
        // called.
        if (packageNameList.isEmpty()) {
            Logger.logWithTag(tag, "packageNameList is null or empty")
            updateCallback.onUpdateResult(linkedMapOf())
            return
        }
        mUpdateManager.downloadPackages(packageNameList,updateCallback)
    }
}
