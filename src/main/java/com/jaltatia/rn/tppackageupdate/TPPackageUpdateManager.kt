/*
 * Checks a server for newer versions of named packages, caches the returned resource info, then
 * downloads and installs chosen packages and reports per-package results. checkPackageUpdate must
 * run before downloadPackages: it fills resourceInfoMap, and downloadPackages only fetches names
 * found there. Downloads report progress into progressMap and outcomes into resultMap; once
 * resultMap holds as many entries as expectedResultCount, the whole map goes to the current
 * UpdateCallback. The config manager supplies current versions and failed md5s and receives
 * download states and check intervals. Check start and end are also sent as analytics events.
 */
package com.jaltatia.rn.tppackageupdate

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import api.UpdateApi
import com.facebook.react.bridge.UiThreadUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jaltatia.cloud.bean.ota.params.AppResourceParams
import com.jaltatia.cloud.bean.ota.result.AppResourceInfo
import com.jaltatia.cloud.context.TCAccountBean
import com.jaltatia.rn.tppackageupdate.analysticsmodel.UpdateCheckAnalysisBean
import app.config.PackageConfigManager
import app.update.download.DownloadCallback
import app.update.download.DownloadProgress
import app.update.download.PackageDownloadManager
import app.install.CheckCallback
import app.install.PackageUpdateChecker
import io.reactivex.schedulers.Schedulers
import app.session.AccountSession
import app.session.ApiConfig
import okhttp3.logging.HttpLoggingInterceptor
import update.PackageUpdateInfo
import update.UpdateCallback
import update.UpdateCheckListener
import update.UpdateResult
import app.update.AnalyticsTracker
import app.update.DeviceInfo
import app.update.PackageFileUtils
import app.update.PackageUpdateLog
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class TPPackageUpdateManager(
    val context: Context,
    val puContext: PackageUpdateContext,
    val mPackageConfigManager: PackageConfigManager
) {

    /**
     * Built once with the same config manager and host version code and name as the installer
     * below.
     */
    private val packageDownloader = PackageDownloadManager(
        mPackageConfigManager,
        puContext.tprnVersion,
        puContext.tprnVersionName
    )

    private val packageUpdateChecker = PackageUpdateChecker(
        mPackageConfigManager,
        puContext.tprnVersion,
        puContext.tprnVersionName
    )

    /**
     * Assigned once in init from the Retrofit instance built there; every check request goes
     * through it.
     */
    private val updateApi: UpdateApi

    /**
     * Replaced on each downloadPackages call, so progress and results from downloads still running
     * from an earlier call go to the newest callback.
     */
    private var updateCallback: UpdateCallback ?= null

    //一次下载的包的数量
    private var expectedResultCount = 0

    //保存下载部分的的缓存信息，key为包名
    private val resourceInfoMap: ConcurrentHashMap<String, AppResourceInfo> = ConcurrentHashMap()

    //保存下载部分的的下载进度信息，key为包名
    private val progressMap: ConcurrentHashMap<String, DownloadProgress> = ConcurrentHashMap()

    //保存下载部分的的下载结果信息，key为包名
    private val resultMap: ConcurrentHashMap<String, UpdateResult> = ConcurrentHashMap()

    /**
     * Read fresh on every access from the telephony service.
     */
    private val countryCode: String
        get() {
            val tm: TelephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // 先取SIM卡国家码，再取网络国家码，最后取系统语言设置的国家
            var countryCode: String? = tm.simCountryIso
            // A null or empty value falls through to the next source.
            if (countryCode == null || countryCode.isEmpty()) {
                countryCode = tm.networkCountryIso
                if (countryCode == null || countryCode.isEmpty()) {
                    countryCode = context.resources.configuration.locale.country
                }
            }

            // Locale.ROOT keeps the result independent of the device language, e.g. "us" becomes
            // "US"; if all three sources are empty, an empty string is returned.
            return countryCode!!.uppercase(Locale.ROOT)
        }

    /**
     * Builds the API config from host settings and device info, sets HTTP logging, then creates
     * the Retrofit service; updateApi is a val, so this block must assign it exactly once.
     */
    init {
        //更新Api
        val config = ApiConfig().apply {
            token = puContext.cloudAppType //cloudAppType
            userAgent = puContext.brand //品牌
            countryCode = puContext.terminalId

            deviceId = DeviceInfo.getDeviceId()
            appVersion = DeviceInfo.getAppVersionName(context)
            packageName = context.packageName
            host = puContext.accessKey
            terminalName = puContext.secret
            apiKey = puContext.cloudBaseUrl
            locale = "wifi"
            // Certificates are set only when the list exists and has at least one entry; otherwise
            // the config keeps its own value.
            if (puContext.cloudCerts?.isNotEmpty() == true) {
                excludedPaths = puContext.cloudCerts
            }
        }

        // The logOn flag, body-level detail and a sink that forwards non-null lines to
        // PackageUpdateLog.debug are handed to the shared API config.
        ApiConfig.configureLogging(
            puContext.logOn,
            { t: String? -> t?.let { PackageUpdateLog.debug(it) } },
            HttpLoggingInterceptor.Level.BODY
        )

        // A new empty account bean is passed here; the account id reaches the server through
        // buildCheckParams instead.
        updateApi = AccountSession(TCAccountBean(), config).getRetrofit().create(UpdateApi::class.java)
    }

    /**
     * Used for download failures. A repeated name overwrites its entry without raising the size,
     * so the callback fires only once every distinct package has a result; e.g. with 3 expected,
     * the third distinct name triggers it.
     */
    private fun putResult(packageName: String, result: UpdateResult) {
        resultMap[packageName] = result //保存下载结果
        if (resultMap.size == expectedResultCount) { //一次下载的所有包都执行完毕
            updateCallback?.onUpdateResult(resultMap)
        }
    }

    /**
     * 保存版本信息
     *
     * @param versionInfo 版本信息
     */
    private fun saveVersionNote(versionInfo: AppResourceInfo) {
        // Notes live at <update dir>/<resource package name>/<md5>/version_note.json, so each
        // server build of a package gets its own folder; an old note is deleted and the folder
        // created before the JSON is written.
        val cacheDir =
            PackageFileUtils.joinPath(
                PackageFileUtils.getUpdateDir(
                    context
                ), versionInfo.resourcePackageName
            )
        val saveDir =
            PackageFileUtils.joinPath(cacheDir, versionInfo.md5)
        val noteFile = PackageFileUtils.joinPath(saveDir, "version_note.json")
        if (PackageFileUtils.fileExists(noteFile)) {
            File(noteFile).delete()
        }
        val dir = File(saveDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        PackageFileUtils.writeJson(toJsonObject(versionInfo), noteFile)
    }

    /**
     * 封装下载结果
     *
     * @param progress   下载进度
     * @param isSuccess  是否下载成功
     * @param errMsg     失败原因
     */
    private fun recordDownloadResult(
        progress: DownloadProgress,
        isSuccess: Boolean,
        errMsg: String
    ) {
        // This is the same completion rule as putResult; each batch starts with an empty resultMap.
        resultMap[progress.packageName] = UpdateResult(progress.packageName, isSuccess, errMsg)
        // The map handed over is the instance this class keeps, so the receiver sees it cleared
        // when the next download batch starts.
        if (resultMap.size == expectedResultCount) {
            updateCallback?.onUpdateResult(resultMap)
            PackageUpdateLog.debug(" mUpdateResultMap =$resultMap")
        }
    }

    private fun showUpdateSuccessDialog(progress: DownloadProgress) {
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle("更新成功")
        dialog.setMessage(
            "插件" + progress.packageName + "已更新安装成功 版本: " +
                    mPackageConfigManager.getCurrentPackageVersion(progress.packageName)
        )
        dialog.setPositiveButton(
            "已知悉"
        ) { di, i -> di.dismiss() }
        dialog.setNegativeButton("") { dialog, which -> }
    }

    /**
     * 基于下载过的更新信息下载
     *
     * @param packageNameList    需要下载的包名列表
     * @param updateCallback     下载结果回调
     */
    fun downloadPackages(
        packageNameList: List<String?>,
        updateCallback: UpdateCallback
    ) {
        // Stored first so both the empty-batch path and later download events use this callback.
        this.updateCallback = updateCallback
        //获取真实需要下载的包的更新信息
        val packageInfoMap = LinkedHashMap<String, AppResourceInfo>()
        // Names that no check has cached are dropped. If none remain, the empty result map is
        // reported at once.
        for ((key, value) in resourceInfoMap) {
            // Iteration follows resourceInfoMap, not packageNameList, so the download order is the
            // cache's order; a null in the list never matches a key.
            if (packageNameList.contains(key)) {
                packageInfoMap[key] = value
            }
        }
        val packageInfoList = packageInfoMap.values.toList()

        //一次更新的应用包数量
        expectedResultCount = packageInfoList.size
        // Cleared before any download starts so this batch counts from zero.
        resultMap.clear()
        if (expectedResultCount == 0) {
            updateCallback.onUpdateResult(resultMap)
            return
        }

        val cacheDir: String = PackageFileUtils.getUpdateDir(context)


        // Files go under the same update directory that saveVersionNote writes notes into.
        packageDownloader.downloadPackages(cacheDir,
            packageInfoList, object : DownloadCallback {
                override fun onDownloadEnded(
                    packageName: String,
                    progress: DownloadProgress
                ) {
                    // Only a completed download is installed; an ended but incomplete one records
                    // no result in this method.
                    if (progress.isCompleted) {

                        mPackageConfigManager.updateDownloadInstallState(
                            progress.packageName,
                            "download_success"
                        )

                        // The install outcome, not the download, decides the recorded result,
                        // keyed by progress.packageName.
                        packageUpdateChecker.install(
                            object : CheckCallback {

                                override fun onSuccess() {
                                    recordDownloadResult(progress, true, "")
                                    // The dialog is built on the UI thread because AlertDialog
                                    // needs a Looper thread.
                                    if (puContext.logOn) {
                                        //更新成功 弹窗提示
                                        UiThreadUtil.runOnUiThread { showUpdateSuccessDialog(progress) }
                                    }
                                }

                                override fun onFailure(errCode: Int, errMsg: String) {
                                    recordDownloadResult(progress, false, errMsg)
                                }

                            },
                            progress.packageName,
                            progress.versionCode,
                            progress.versionName
                        )
                    }
                }

                override fun onDownloadFailed(
                    packageName: String,
                    throwable: Throwable
                ) {
                    // 打印错误消息
                    PackageUpdateLog.error(throwable)
                    // Prefixing an empty string turns a null message into the text "null" instead
                    // of a null field.
                    val updateResult = UpdateResult(
                        packageName,
                        false,
                        "" + throwable.message
                    )
                    mPackageConfigManager.updateDownloadInstallState(
                        packageName,
                        "download_failed"
                    )

                    putResult(packageName, updateResult)
                    mPackageConfigManager.updateDownloadInstallState(
                        packageName,
                        "download_failed"
                    )
                }

                override fun onDownloadProgress(
                    packageName: String,
                    progress: DownloadProgress
                ) {
                    // The first progress object for a name is kept and later events only copy
                    // receivedBytes into it; progressMap is not cleared between batches, so the
                    // map passed on may still hold names from earlier calls.
                    if (progressMap.containsKey(packageName)) {
                        progressMap[packageName]?.receivedBytes = progress.receivedBytes
                    } else {
                        progressMap[packageName] = progress
                    }
                    this@TPPackageUpdateManager.updateCallback?.onDownloadProgress(progressMap)
                }

            })

    }

    /**
     * 检查更新
     *
     * @param packageNameList 需要检查的包名列表
     * @param resultListener    检查结果回调
     */
    fun checkPackageUpdate(packageNameList: List<String>, resultListener: UpdateCheckListener) {
        // Set in doOnSubscribe and captured by the later lambdas, so end events measure from
        // subscription time.
        var checkStartTime: Long = 0
        var params: AppResourceParams = buildCheckParams(packageNameList)
        // No observeOn is applied, so the listener is called on whichever thread emits, not
        // necessarily the main thread.
        updateApi.checkUpdate(puContext.cloudBaseUrl, params)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                checkStartTime = System.currentTimeMillis()
                reportCheckAnalysis(params, false, null, checkStartTime, null, null)
            }
            .doOnNext {
                if (it.errorCode == "0") {
                    // Success is logged with result 1; then the check interval for all requested
                    // names is set from nextIntervalSecs, widened to Long before multiplying so
                    // e.g. 3600 s becomes 3,600,000 ms without Int overflow.
                    reportCheckAnalysis(
                        params,
                        true,
                        1,
                        checkStartTime,
                        System.currentTimeMillis(),
                        null
                    )

                    //设置这几个包的请求间隔
                    mPackageConfigManager.setExpiredTime(
                        puContext.appPackageName,
                        packageNameList,
                        it.result.nextIntervalSecs.toLong() * 1000
                    )

                    //获取需要下载的包信息
                    val updateInfoList = ArrayList<PackageUpdateInfo>()
                    val appReSourceList = it.result?.appResourceList
                    // Every requested name is looked up in the response, but only those that need
                    // an update and have server info are returned and cached; the rest are dropped
                    // from the listener's list.
                    for (pkgName in packageNameList) {
                        var versionInfo = appReSourceList?.find { pkgName ==  it.resourcePackageName }
                        val isNeedUpdate = needsUpdate(versionInfo)
                        val updateInfo =
                            PackageUpdateInfo(
                                pkgName,
                                isNeedUpdate,
                                versionInfo?.resourceUrl,
                                versionInfo?.size,
                                versionInfo?.updateWay,
                                versionInfo?.releaseNote
                            )

                        //如果是需要更新的包,将更新信息加入返回包信息队列,并将更新信息保存在本地文件
                        if (isNeedUpdate && versionInfo != null) {
                            // Caching here is what lets a later downloadPackages call find this
                            // package; a later check that finds no update leaves the old entry in
                            // place.
                            updateInfoList.add(updateInfo)
                            saveVersionNote(versionInfo) //保存新版本信息
                            //更新缓存
                            resourceInfoMap[pkgName] = versionInfo
                        }
                    }
                    PackageUpdateLog.debug("-- onUpdateResult =$updateInfoList")

                    resultListener.onCheckResult(updateInfoList)
                } else {
                    // Failure is logged with result 0 and the server's code.
                    reportCheckAnalysis(
                        params,
                        true,
                        0,
                        checkStartTime,
                        System.currentTimeMillis(),
                        it.errorCode
                    )

                    // Code and message are joined with no separator, e.g. "1001" and "bad key"
                    // give "1001bad key".
                    resultListener.onCheckFailed(it.errorCode + it.msg)
                }
            }
            .doOnError {
                // Network errors and exceptions thrown inside doOnNext, such as from writing a
                // note, land here with code "-1"; the error then still reaches subscribe's error
                // handler, which only logs it.
                reportCheckAnalysis(
                    params,
                    true,
                    0,
                    checkStartTime,
                    System.currentTimeMillis(),
                    "-1"
                )
                resultListener.onCheckFailed(it.message)
            }
            .subscribe({ }, { PackageUpdateLog.error(it) })
    }

    /**
     * 检查更新埋点
     *
     * @param appPluginParams   请求信息
     * @param isEnd             是否任务结束
     * @param result            结果
     * @param checkStartTime    开始时间
     * @param checkStopTime     结束时间
     * @param errCode           如果有 去获取错误码
     */
    private fun reportCheckAnalysis(
        appPluginParams: AppResourceParams,
        isEnd: Boolean,
        result: Int?,
        checkStartTime: Long,
        checkStopTime: Long?,
        errCode: String?
    ) {
        // The event is "check_start" while isEnd is false, otherwise "check_end"; result is null
        // at start, 1 on success and 0 on failure, and the bean's toString is the payload.
        val list = ArrayList(appPluginParams.appResourceCategoryInfoList).map { it.resourcePackageName }
        var tprnVersionCode = puContext.tprnVersion
        var tprnVersionName = puContext.tprnVersionName

        UpdateCheckAnalysisBean(
            checkStartTime,
            checkStopTime,
            errCode,
            list,
            tprnVersionCode,
            tprnVersionName
        ).let {
            AnalyticsTracker.trackEvent(
                "TPPackageUpdate",
                if (isEnd) "check_end" else "check_start",
                it.toString(),
                result
            )
        }



    }

    /**
     * 是否需要更新
     *
     * @param versionInfo 需要更新的版本信息
     * @return true 需要更新
     */
    private fun needsUpdate(versionInfo: AppResourceInfo?): Boolean {
        // Info without a download URL or md5 never counts as an update. Otherwise it is skipped
        // only when this package and md5 are recorded as failed, so a new md5 for the same package
        // is tried again.
        if (versionInfo == null || versionInfo.resourceUrl.isNullOrEmpty() || versionInfo.md5.isNullOrEmpty() )  {
            return false
        }
        return !(mPackageConfigManager.isFailedPackage(
            versionInfo.resourcePackageName,
            versionInfo.md5
        ))
    }

    /**
     * 版本信息转换为Json对象
     *
     * @param versionInfo 需要转换为Json版本信息
     * @return 转换为Json结果
     */
    private fun toJsonObject(versionInfo: AppResourceInfo): JsonObject {
        // Gson serializes the info's fields by reflection into a tree for writeJson.
        val gson = Gson()
        return gson.toJsonTree(versionInfo).asJsonObject
    }

    /**
     * 构造请求参数 携带插件的版本信息
     *
     * @param packageNameList    需要检查的包名列表
     * @return 请求参数
     */
    private fun buildCheckParams(packageNameList: List<String>): AppResourceParams {
        // Each requested name yields one entry with only its name and current version; duplicates
        // in the list are sent as duplicates.
        val params = AppResourceParams()
        val appResourceCategoryInfoList: MutableList<AppResourceInfo> =
            ArrayList()
        for (name in packageNameList) {
            val appPluginInfo =
                AppResourceInfo().apply {
                    currentVersion = mPackageConfigManager.getCurrentPackageVersion(name) //版本信息
                    resourcePackageName = name
                }
            appResourceCategoryInfoList.add(appPluginInfo)
        }
        params.apply {
            // Reads the countryCode getter, so telephony is queried again on every check.
            this.countryCode = this@TPPackageUpdateManager.countryCode //国家代码
            this.appResourceCategoryInfoList = appResourceCategoryInfoList //插件信息
            this.appPackageName = puContext.appPackageName //宿主app包名
            this.platformVersionCode = puContext.tprnVersion //tprn版本号
            this.operatingSystem = "android" //手机操作系统
            this.osVersion = Build.VERSION.RELEASE //手机操作系统版本号
            this.accountId = puContext.accountId //账号信息
        }
        return params
    }

}
