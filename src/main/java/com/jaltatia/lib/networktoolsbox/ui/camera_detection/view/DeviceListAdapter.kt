package com.jaltatia.lib.networktoolsbox.ui.camera_detection.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.model.camera_detection.CameraDevicesItem

/**
 * The camera scan's rows: icon, name, IP and brand; a tap hands the row's camera to onClick. The view
 * model refills one list and changes its items in place, so each list handed in redraws every row.
 */
class DeviceListAdapter(private val onClick: (CameraDevicesItem) -> Unit) : RecyclerView.Adapter<DeviceListAdapter.Holder>() {
    private var items: List<CameraDevicesItem> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById<ImageView>(R.id.iv_device_type)!!
        val name: TextView = view.findViewById<TextView>(R.id.tv_device_name)!!
        val ip: TextView = view.findViewById<TextView>(R.id.tv_device_ip)!!
        val brand: TextView = view.findViewById<TextView>(R.id.tv_device_brand)!!
    }

    fun submitList(list: List<CameraDevicesItem>?) {
        items = list.orEmpty().toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.tools_item_scan_device, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageDrawable(item.type)
        holder.name.text = item.name
        holder.ip.text = item.ip
        holder.brand.text = item.brand
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
