package adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.model.terminal.TerminalItem

/** The network scanner's device rows: icon, name, IP and brand; each row view carries its TerminalItem as tag. */
class ScanDeviceAdapter : RecyclerView.Adapter<ScanDeviceAdapter.Holder>() {
    private val devices = ArrayList<TerminalItem>()
    private var onItemClick: ((View?) -> Unit)? = null
    private var scanning = false

    /** A device row (tools_item_scan_device); the camera scan's list shows its cameras in it too. */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: ImageView = view.findViewById<ImageView>(R.id.iv_device_type)!!
        private val name: TextView = view.findViewById<TextView>(R.id.tv_device_name)!!
        private val ip: TextView = view.findViewById<TextView>(R.id.tv_device_ip)!!
        private val brand: TextView = view.findViewById<TextView>(R.id.tv_device_brand)!!

        fun show(type: Drawable, name: String?, ip: String, brand: String?) {
            icon.setImageDrawable(type)
            this.name.text = name
            this.ip.text = ip
            this.brand.text = brand
        }

        companion object {
            fun create(parent: ViewGroup) =
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.tools_item_scan_device, parent, false))
        }
    }

    fun setOnItemClickListener(listener: (View?) -> Unit) {
        onItemClick = listener
    }

    fun setData(list: List<TerminalItem>?) {
        devices.clear()
        list?.let { devices.addAll(it) }
        notifyDataSetChanged()
    }

    /** While scanning, rows are not clickable: the scan still changes them. */
    fun setScanning(scanning: Boolean) {
        this.scanning = scanning
    }

    fun getDeviceCount() = devices.size

    override fun getItemCount() = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder.create(parent)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = devices[position]
        holder.show(item.typeDrawable, item.name, item.ip, item.brand)
        holder.itemView.tag = item
        holder.itemView.setOnClickListener { if (!scanning) onItemClick?.invoke(it) }
    }
}
