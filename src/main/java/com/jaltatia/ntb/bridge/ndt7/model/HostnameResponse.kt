/*
 * Gson model whose nullable "results" list holds ndt SpeedTestServer entries under the alias
 * HostnameResult.
 */
package com.jaltatia.ntb.bridge.ndt7.model

import com.google.gson.annotations.SerializedName
import ndt.SpeedTestServer as HostnameResult

data class HostnameResponse(
    @SerializedName("results")
    val results: List<HostnameResult>?
)
