/*
 * Binds speed test servers to list rows and reports row taps by position. Each row shows the
 * server's machine name and "city, country". The first row's name gets an auto label in
 * parentheses when the name is not empty.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.lib.networktoolsbox.ui.speedTest.model.SpeedTestServerSimpleItem
import adapter.BaseBindingAdapter
import databinding.SpeedTestServerItemBinding
import res.Layout
import res.Strings

class SpeedTestServerListAdapter(private val context: Context, private val clickBlock: ((Int) -> Unit)?) :
		BaseBindingAdapter<SpeedTestServerSimpleItem,SpeedTestServerItemBinding>(context){

	override fun getItemLayoutId(viewType: Int): Int = Layout.tools_item_speed_test_server

	override fun bindItem(holder: SpeedTestServerItemBinding?, item: SpeedTestServerSimpleItem, viewHolder: RecyclerView.ViewHolder?) {
		holder?.setItem(item)

        // If machine were null, "%s" would render it as the text "null".
        var serverName: String = String.format("%s", item.server.machine)
        // Only adapter position 0 gets the prefix. For example, "srv1" becomes "(" + auto text +
        // ")srv1", with no space.
        if (viewHolder != null && viewHolder.adapterPosition == 0 && serverName.isNotEmpty()) {
            serverName = "(" + context.getString(Strings.tools_common_auto) + ")" + serverName
        }

		holder?.serverNameView?.text = serverName

		holder?.locationView?.text =  String.format("%s, %s", item.server.location.city,item.server.location.country)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		super.onBindViewHolder(holder, position)
		holder.itemView.setOnClickListener {
			// The position is captured when the row is bound, and that value is what the callback
			// receives.
			clickBlock?.invoke(position)
		}
	}
}
