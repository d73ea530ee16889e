/*
 * Mutable ping options: the interval between sends and the packet size.
 */
package com.jaltatia.lib.networktoolsbox.ui.pingTest.model

data class PingTestSetting(
    var sendInterval: Int,
    var packetSize: Int,
)
