/*
 * Shows tip cards in a RecyclerView, each with an icon, title, text and option button. The caller
 * must pass the list through setItems before the RecyclerView lays out, because mList is lateinit
 * and both getItemCount and onBindViewHolder read it. Each bind picks the button's visibility and
 * the card's enabled state from the card type. Taps on the button or on the card both send the
 * bound item to the one optional callback.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.design.card.TPConstraintCardView
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setOnceClickListener
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.TipsCardItem
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.TipsCardType
import vpn.VpnHelper
import toolsbox.R

class DiscoverCardAdapter(
    private val optionBtnClick: ((TipsCardItem) -> Unit)? = null
) : RecyclerView.Adapter<DiscoverCardAdapter.DiscoverCardViewHolder>() {

    /**
     * Assigned only in setItems; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mList: List<TipsCardItem>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoverCardAdapter.DiscoverCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tools_item_discover, parent, false)
        return DiscoverCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: DiscoverCardViewHolder, position: Int) {
        val item = mList[position]
        holder.contentImage.setImageDrawable(item.icon)
        holder.titleText.setText(item.title)
        holder.contentText.setText(item.content)
        holder.optionButton.setText(item.btnText)
        // 根据卡片类型，配置选项按钮是否显示及卡片是否可用
        holder.optionButton.visibility = when(item.type) {
            TipsCardType.VPN_DISCOVER -> {
                // A VPN_DISCOVER button shows only while VpnHelper.isVpnAvailable() is true, so
                // the same card can flip between visible and gone on each rebind.
                if (VpnHelper.isVpnAvailable()) View.VISIBLE else View.GONE
            }
            TipsCardType.CAMERA_DETECT, TipsCardType.SPEED_TEST, TipsCardType.WIFI_EXAM -> View.VISIBLE
            else -> View.GONE
        }
        // 仅VPN_DISCOVER卡片在VPN可用时卡片可用
        holder.cardView.isEnabled = item.type == TipsCardType.VPN_DISCOVER && VpnHelper.isVpnAvailable()
        // 响应卡片上选择按钮的点击事件
        holder.optionButton.setOnceClickListener {
            // Both listeners pass the item captured in this bind, so the caller can tell which
            // card was tapped. With a null callback a tap does nothing.
            optionBtnClick?.invoke(item)
        }
        // 响应卡片整体的点击事件
        holder.cardView.setOnceClickListener {
            optionBtnClick?.invoke(item)
        }
    }

    fun setItems(items: List<TipsCardItem>) {
        this.mList = items
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Finds each view once when the holder is created, so binding only has to set values. The ids
     * must exist in tools_item_discover.
     */
    class DiscoverCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardView: TPConstraintCardView = view.findViewById(R.id.card)!!
        val contentImage: ImageView = view.findViewById(R.id.iv_content)!!
        val titleText: TextView = view.findViewById(R.id.tv_title)!!
        val contentText: TextView = view.findViewById(R.id.tv_content)!!
        val optionButton: Button = view.findViewById(R.id.btn_option)!!
    }
}
