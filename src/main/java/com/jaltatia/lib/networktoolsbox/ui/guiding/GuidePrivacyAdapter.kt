/*
 * Binds PrivacyItem rows to the guide privacy layout and reports each user toggle through the
 * optional clickBlock callback. Every row gets two listeners that both call clickBlock with the
 * wanted enabled state and the item's type. If clickBlock is null, the rows still render but taps
 * have no effect.
 */
package com.jaltatia.lib.networktoolsbox.ui.guiding

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import adapter.BaseRecyclerAdapter

import com.jaltatia.lib.networktoolsbox.common.utils.extend.setSuspendClickListener
import com.jaltatia.lib.networktoolsbox.ui.guiding.model.PrivacyItem
import com.jaltatia.lib.networktoolsbox.ui.guiding.model.PrivacyType

import databinding.GuidePrivacyViewHolder

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

import res.R

class GuidePrivacyAdapter(
    context: Context,
    val clickBlock:((needEnable: Boolean, type: PrivacyType) -> Unit)?
) : BaseRecyclerAdapter<PrivacyItem, GuidePrivacyViewHolder>(context) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.tools_item_guide_privacy
    }

    override fun onBindItem(
        holder: GuidePrivacyViewHolder?,
        item: PrivacyItem,
        vh: RecyclerView.ViewHolder?
    ) {
        holder?.setItem(item)
        // A tap on the row asks for the opposite of the item's stored state: a row with checked =
        // true reports false.
        vh?.itemView?.setSuspendClickListener{
            clickBlock?.invoke(!item.checked, item.type)
        }
        // A checkbox change reports the new state directly, so a row tap that also flips the
        // checkbox can invoke clickBlock twice.
        holder?.checkBox?.onCheckedChange { _, isChecked ->
            clickBlock?.invoke(isChecked, item.type)
        }
    }
}
