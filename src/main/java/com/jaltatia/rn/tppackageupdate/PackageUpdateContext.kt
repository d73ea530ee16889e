/*
 * Holds the host app's settings for package updates, which the update manager reads to build its
 * API config, check parameters and analytics; only accountId can be reassigned after construction.
 */
package com.jaltatia.rn.tppackageupdate

class PackageUpdateContext (
    val appPackageName: String = "", //宿主app包名
    val cloudBaseUrl: String = "", //base_url
    val accessKey: String = "", //appKey
    val secret: String = "", //key
    val tprnVersion: Int = 0, //tprn版本号
    val tprnVersionName: String = "", //tprn版本号名称
    val terminalId: String = "", //宿主段标识
    val cloudAppType: String = "", //宿主app应用类型
    val brand: String = "", //宿主app品牌
    val logOn: Boolean = true,
    var accountId: String? = "",
    //证书
    val cloudCerts: List<String>? = null
) {
    /**
     * These two getters return logOn and tprnVersion unchanged.
     */
    val isLogOn: Boolean get() = logOn
    val tprnVersionCode: Int get() = tprnVersion

}
