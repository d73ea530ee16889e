/*
 * Collects app, device and log details and serializes them to a JSON string through toString. Only
 * appType is set at construction, and the other fields are nullable and filled in afterwards.
 * Equality and hashing use appType alone, so two beans that differ in any other field count as
 * equal and collide in sets or maps.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings.model

import com.google.gson.JsonObject

data class FaqsParamBean(var appType: String) {
    var appLogFileName: String? = null
    var appVersion: String? = null
    var area: String? = null
    var country: String? = null
    var mobileOsVersion: String? = null
    var mobileType: String? = null
    var timeStamp: String? = null
    var uploadLogSupport: Boolean? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaqsParamBean) return false
        if (appType != other.appType) return false

        return true
    }

    override fun hashCode(): Int {
        return appType.hashCode()
    }

    // Serializes all fields as a JSON object string
    override fun toString(): String {
        val json = JsonObject()
        // A field that is still null is written as a JSON null rather than left out.
        json.addProperty("appLogFileName", appLogFileName)
        json.addProperty("appType", appType)
        json.addProperty("appVersion", appVersion)
        json.addProperty("area", area)
        json.addProperty("country", country)
        json.addProperty("mobileOsVersion", mobileOsVersion)
        json.addProperty("mobileType", mobileType)
        json.addProperty("timeStamp", timeStamp)
        json.addProperty("uploadLogSupport", uploadLogSupport)
        return json.toString()
    }
}
