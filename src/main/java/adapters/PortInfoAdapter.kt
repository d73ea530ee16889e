/*
 * Lists the open ports of one port check, one row a port number with its description.
 */
package adapters

import com.jaltatia.lib.networktoolsbox.ui.port_checker.model.PortInfoItem
import recycler.LookupHistoryAdapter

class PortInfoAdapter : LookupHistoryAdapter<PortInfoItem>({ _, _, _, _ -> }) {
    override fun title(item: PortInfoItem) = item.portName

    override fun content(item: PortInfoItem) = item.portDesc

    fun setItems(list: List<PortInfoItem>) = setData(list)
}
