package com.jaltatia.lib.networktoolsbox.common.utils.ui

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow

/** A small pop-up list of actions (such as delete) shown at an offset from the pressed view. */
class DeleteMenu(private val context: Context) {
    private val items = mutableListOf<Pair<String, () -> Unit>>()

    fun addItem(title: String, action: () -> Unit) {
        items += title to action
    }

    fun show(anchor: View, xOffset: Int, yOffset: Int) {
        val popup = ListPopupWindow(context)
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, items.map { it.first }))
        popup.anchorView = anchor
        popup.horizontalOffset = xOffset
        popup.verticalOffset = yOffset
        popup.setContentWidth(anchor.resources.displayMetrics.widthPixels / 3)
        popup.setOnItemClickListener { _, _, position, _ ->
            popup.dismiss()
            items[position].second()
        }
        popup.show()
    }
}
