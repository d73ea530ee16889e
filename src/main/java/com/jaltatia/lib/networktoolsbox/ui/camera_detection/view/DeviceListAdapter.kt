package com.jaltatia.lib.networktoolsbox.ui.camera_detection.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.ScanDeviceAdapter
import com.jaltatia.lib.networktoolsbox.common.model.camera_detection.CameraDevicesItem

/**
 * The camera scan's rows, in the network scanner's device row: icon, name, IP and brand; a tap hands
 * the row's camera to onClick. The view model refills one list and changes its items in place, so each
 * list handed in redraws every row.
 */
class DeviceListAdapter(private val onClick: (CameraDevicesItem) -> Unit) : RecyclerView.Adapter<ScanDeviceAdapter.Holder>() {
    private var items: List<CameraDevicesItem> = emptyList()

    fun submitList(list: List<CameraDevicesItem>?) {
        items = list.orEmpty().toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ScanDeviceAdapter.Holder.create(parent)

    override fun onBindViewHolder(holder: ScanDeviceAdapter.Holder, position: Int) {
        val item = items[position]
        holder.show(item.type, item.name, item.ip, item.brand)
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
