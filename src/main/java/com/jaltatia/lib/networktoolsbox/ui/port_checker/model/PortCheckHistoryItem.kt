/*
 * Display row for one history entry: host and preformatted open ports.
 */
package com.jaltatia.lib.networktoolsbox.ui.port_checker.model

data class PortCheckHistoryItem(
    val hostName: String,
    val openPortsStr: String,
)
