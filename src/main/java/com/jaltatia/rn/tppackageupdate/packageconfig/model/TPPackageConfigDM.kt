package com.jaltatia.rn.tppackageupdate.packageconfig.model

import com.jaltatia.rn.tppackageupdate.packageconfig.TPPUDownloadInstallState
import com.jaltatia.rn.tppackageupdate.packageconfig.TPPULoadState

/**
 *    desc   : 包的加载、下载安装状态及相关 md5
 */
data class TPPackageConfigDM(
    var loadState: String? = TPPULoadState.TPPULoadStateIdle, //当前包的加载状态

    var downloadInstallState: String? = TPPUDownloadInstallState.TPPUDownloadInstallStateIdle,  //包的下载与安装的状态

    var previousPackageMd5: String? = "", //上一个已加载成功的包的 md5

    var currentPackageMd5: String? = "", //正在使用的包的 md5

    var downloadPackageMd5: String? = "", //当前准备下载下来的包的 md5

    var failedPackageList: MutableList<String>? = arrayListOf(), //失败的包名列表
)
