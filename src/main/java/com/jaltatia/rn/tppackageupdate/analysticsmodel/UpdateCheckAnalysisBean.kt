/*
 * Analytics record for an update check, holding start and end times, an error code and plugin
 * package names.
 */
package com.jaltatia.rn.tppackageupdate.analysticsmodel

class UpdateCheckAnalysisBean(
    private val startTimestampMs: Long?,
    private val endTimestampMs: Long?,
    private val errCode: String?,
    private val pluginPackageNameList: List<String>?,
    tprnVersionCode: Int,
    tprnVersionName: String,
) : UpdateAnalysisBean(
    pluginVersionCode = null,
    pluginVersionName = null,
    tprnVersionCode = tprnVersionCode,
    tprnVersionName = tprnVersionName
)
