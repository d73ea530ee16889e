/*
 * Analytics record for one plugin package download, carrying resume flag, start and end times,
 * track id, error code and average speed, with all four version values passed unchanged to the
 * base.
 */
package com.jaltatia.rn.tppackageupdate.analysticsmodel

class UpdateDownloadAnalysisBean(
    private val isResumed: Boolean?,
    private val startTimestampMs: Long?,
    private val endTimestampMs: Long?,
    private val downloadTrackId: String?,
    private val errCode: String?,
    private val avgDownloadSpeed: Int?,
    private val pluginPackageName: String?,
    pluginVersionCode: Int,
    pluginVersionName: String,
    tprnVersionCode: Int,
    tprnVersionName: String,
) : UpdateAnalysisBean(
    pluginVersionCode = pluginVersionCode,
    pluginVersionName = pluginVersionName,
    tprnVersionCode = tprnVersionCode,
    tprnVersionName = tprnVersionName
)
