package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.WifiInfoItem

/** The landing screen's Wi-Fi info grid: one cell a title (string id) and its value. */
class WifiInfoAdapter : RecyclerView.Adapter<WifiInfoAdapter.ViewHolder>() {
    private var items: List<WifiInfoItem> = emptyList()

    fun setData(list: List<WifiInfoItem>) {
        items = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tools_item_wifi_info, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.setText(items[position].title)
        holder.content.text = items[position].content
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_title)!!
        val content: TextView = view.findViewById(R.id.tv_content)!!
    }
}
