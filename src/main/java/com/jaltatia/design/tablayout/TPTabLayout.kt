/*
 * Tab layout whose TabLayoutHelper loads its attributes at construction. Each call through the
 * overridden i is followed by a tooltip refresh for that tab, which keeps a tooltip only when the
 * helper enables tooltips, font scale exceeds 1 and the layout has tabs.
 */
package com.jaltatia.design.tablayout

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.TooltipCompat
import app.resid.ThemeAttrs
import com.google.android.material.tabs.TabLayout
import tabhelper.TabLayoutHelper
import tooltip.TooltipUtils

open class TPTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = ThemeAttrs.tabStyle
) : TabLayout(context, attrs, defStyleAttr) {

    private val tabHelper: TabLayoutHelper = TabLayoutHelper(this)

    init {
        tabHelper.loadAttributes(attrs, defStyleAttr, 0)
    }

    override fun i(tab: TabLayout.Tab, position: Int, setSelected: Boolean) {
        super.i(tab, position, setSelected)
        applyTabFontScale(tab = tab)
    }

    fun applyTabFontScale(tab: TabLayout.Tab) {
        // Cleared first through TooltipCompat, then set or cleared again through TooltipUtils;
        // e.g. fontScale 1.15 with tooltips enabled sets tab.i() as the tooltip, while fontScale
        // 1.0 clears it.
        TooltipCompat.setTooltipText(tab.i, null)
        if (tabHelper.isTooltipEnabled() && context.resources.configuration.fontScale > 1 && tabCount > 0) {
            TooltipUtils.setTooltipText(tab.i, tab.i())
        } else {
            TooltipUtils.setTooltipText(tab.i, null)
        }
    }
}
