package com.jaltatia.lib.networktoolsbox.common.utils.ui

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.MenuRes
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet listing the items of a menu resource; a tap closes it and reports the item.
 */
class BottomSheetMenuBuilder(private val context: Context, private val anchor: View) {
    private var menuRes = 0
    private var backgroundColor = 0
    private var textColor = 0
    private var callback: MenuItemClickCallback? = null

    /** Mode 0 is the plain list, the only one the tools screens use. */
    fun setMode(mode: Int) = this

    fun setMenu(@MenuRes menu: Int) = apply { menuRes = menu }

    fun setBackgroundColor(@ColorRes color: Int) = apply { backgroundColor = color }

    fun setTextColor(@ColorRes color: Int) = apply { textColor = color }

    fun setItemClickListener(listener: MenuItemClickCallback) = apply { callback = listener }

    fun createDialog(): BottomSheetDialog {
        val dialog = BottomSheetDialog(context)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        if (backgroundColor != 0) list.setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
        val menu = PopupMenu(context, anchor).apply { inflate(menuRes) }.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            list.addView(TextView(context).apply {
                text = item.title
                val pad = (16 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
                if (textColor != 0) setTextColor(ContextCompat.getColor(context, textColor))
                setOnClickListener {
                    dialog.dismiss()
                    callback?.onMenuItemClick(item)
                }
            })
        }
        dialog.setContentView(list)
        return dialog
    }
}

/** What a tap on a bottom sheet menu item does. */
abstract class MenuItemClickCallback {
    abstract fun onMenuItemClick(item: MenuItem)
}
