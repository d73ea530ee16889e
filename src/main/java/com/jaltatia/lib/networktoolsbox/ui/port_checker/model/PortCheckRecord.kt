/*
 * One check result: the scanned host and its open port results.
 */
package com.jaltatia.lib.networktoolsbox.ui.port_checker.model

import com.jaltatia.base.entity.operator.PortScanResult

data class PortCheckRecord(
    val hostName: String,
    val openPortList: ArrayList<PortScanResult>
)
