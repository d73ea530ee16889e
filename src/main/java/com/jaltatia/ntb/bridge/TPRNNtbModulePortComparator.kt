/*
 * Orders port entries numerically by portName, so "80" comes before "443"; a portName that is not
 * an integer throws NumberFormatException while sorting.
 */
package com.jaltatia.ntb.bridge

import com.jaltatia.ntb.bridge.model.PortInfoItem

internal class TPRNNtbModulePortComparator : (PortInfoItem, PortInfoItem) -> Int {
    override fun invoke(first: PortInfoItem, second: PortInfoItem): Int =
        first.portName.toInt().compareTo(second.portName.toInt())
}
