package com.jaltatia.lib.networktoolsbox.ui.port_checker.model

/**
 * port information model <port name><port description>
 */
data class PortInfoItem(val type: PortItemViewType, val portName: String, val portDesc: String)
