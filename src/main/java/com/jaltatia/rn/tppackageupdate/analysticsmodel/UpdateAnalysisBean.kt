/*
 * Base analytics record carrying plugin and package version fields that the other update records
 * extend.
 */
package com.jaltatia.rn.tppackageupdate.analysticsmodel

import json.GsonHolder
import java.io.Serializable

open class UpdateAnalysisBean(
    private val pluginVersionCode: Int?,
    private val pluginVersionName: String?,
    private val tprnVersionCode: Int?,
    private val tprnVersionName: String?,
) : Serializable {
    /**
     * Gson serializes the runtime object reflectively, so subclass fields appear in this JSON too.
     */
    override fun toString(): String {
        return GsonHolder.gson.toJson(this)
    }
}
