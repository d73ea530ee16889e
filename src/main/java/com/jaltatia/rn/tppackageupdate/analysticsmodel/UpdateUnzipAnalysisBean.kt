/*
 * Analytics record for unzipping one plugin package, holding an error code and package name, with
 * all four version values passed unchanged to the base.
 */
package com.jaltatia.rn.tppackageupdate.analysticsmodel

class UpdateUnzipAnalysisBean(
    private val errCode: String?,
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
