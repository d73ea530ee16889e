/*
 * Mutable diagnosis summary holding time, rating and speed text; both speeds start as "-".
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

data class DiagnosisInfo(
    var lastDiagnosisTimeStr: String = "",
    var wifiRating: Int = 0,
    var wifiUpSpeed: String = "-",
    var wifiDownSpeed: String = "-"
)
