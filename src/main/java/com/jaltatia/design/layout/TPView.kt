/*
 * A View whose background follows a contrast mode. A BackgroundHelper keeps the normal and
 * high-contrast background resources and is first filled from the XML attributes and default
 * styles in init. Both resource setters store their value in the helper and then show whatever
 * resource the helper reports for the current mode.
 */
package com.jaltatia.design.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import contrast.BackgroundHelper
import contrast.ContrastView as HighContrastBackgroundView

open class TPView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes), HighContrastBackgroundView {

    /**
     * The helper is created on first use and then kept, so every getter and setter here works on
     * the same stored resources.
     */
    private val backgroundHelper by lazy {
        BackgroundHelper(this)
    }

    open val backgroundResourceByMode: Int
        get() = backgroundHelper.getBackgroundResourceByMode()

    open val backgroundResourceHighContrast: Int
        get() = backgroundHelper.getBackgroundResourceHighContrast()

    override fun setBackgroundResource(resID: Int) {
        backgroundHelper.setBackgroundResource(resID)
        // The requested ID is only recorded. What gets drawn is the helper's pick for the current
        // mode, which may be the high-contrast resource instead.
        super.setBackgroundResource(backgroundHelper.getBackgroundResourceByMode())
    }

    override fun setBackgroundResourceHighContrast(ResId: Int) {
        backgroundHelper.setBackgroundResourceHighContrast(ResId)
        // The background is re-applied right away, so a new high-contrast resource shows at once
        // if that mode is active.
        super.setBackgroundResource(backgroundHelper.getBackgroundResourceByMode())
    }

    init {
        backgroundHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)
    }

}
