/*
 * Does for TPTopBar what TPMaterialToolBarHelper does for the toolbar, tracking the title, the
 * start option and the end option. Each part's textSize unit comes from its text appearance,
 * either from XML in readAttributes or later through the appearance setters. The zoom properties
 * report whether that unit is px or dp. The three nullable tooltip strings are read from XML and
 * can be reassigned directly.
 */
package com.jaltatia.design.topbar

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.jaltatia.design.R.styleable as StyleableIndices
import androidx.appcompat.R.styleable as StyleableIds

class TPTopBarHelper(private val view: TPTopBar) {
    private val className: String = TPTopBar::class.java.simpleName
    /**
     * Every unit defaults to 2, the sp code, so a part without an appearance reports no zoom.
     */
    private var endOptionTextSize = 2
    var endOptionZoomToolTipText: String? = null
    private var startOptionTextSize = 2
    var startOptionZoomToolTipText: String? = null
    private var titleTextSize = 2
    var titleZoomToolTipText: String? = null

    /**
     * Gives the same results as the toolbar helper's version in a single path. A missing textSize
     * yields 2 through the elvis, and the TypedArray is recycled once before returning. Example:
     * an appearance with textSize in dp gives 1.
     */
    private fun resolveTextSize(context: Context, resId: Int): Int {
        if (resId == 0) {
            return 2
        }

        val ta = context.obtainStyledAttributes(resId, StyleableIds.TextAppearance)
        val tv = ta.peekValue(StyleableIds.TextAppearance_android_textSize)
        val unit = tv?.complexUnit ?: 2
        ta.recycle()
        return unit
    }

    /**
     * Attributes come from the TPTopBar styleable. With null attrs nothing changes, and an
     * appearance id of 0 resolves to 2.
     */
    fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        if (attrs != null) {
            val a: TypedArray = view.context.obtainStyledAttributes(
                attrs,
                StyleableIndices.TPTopBar, defStyleAttr, defStyleRes
            )
            var textAppearance = a.getResourceId(
                StyleableIndices.TPTopBar_titleTextAppearance, 0
            )
            this.titleTextSize = this.resolveTextSize(view.context, textAppearance)
            textAppearance = a.getResourceId(
                StyleableIndices.TPTopBar_startOptionTextAppearance, 0
            )
            this.startOptionTextSize = this.resolveTextSize(view.context, textAppearance)
            textAppearance = a.getResourceId(
                StyleableIndices.TPTopBar_endOptionTextAppearance, 0
            )
            this.endOptionTextSize = this.resolveTextSize(view.context, textAppearance)
            // Each tooltip string is null when its attribute is absent.
            this.titleZoomToolTipText = a.getString(
                StyleableIndices.TPTopBar_titleZoomToolTipText
            )
            this.startOptionZoomToolTipText = a.getString(
                StyleableIndices.TPTopBar_startOptionZoomToolTipText
            )
            this.endOptionZoomToolTipText = a.getString(
                StyleableIndices.TPTopBar_endOptionZoomToolTipText
            )
            a.recycle()
        }
    }

    /**
     * Only the stored unit changes here; nothing in this class updates tooltips.
     */
    fun setEndOptionTextAppearance(context: Context, resId: Int) {
        this.endOptionTextSize = this.resolveTextSize(context, resId)
    }

    fun setStartOptionTextAppearance(context: Context, resId: Int) {
        this.startOptionTextSize = this.resolveTextSize(context, resId)
    }

    fun setTitleTextAppearance(context: Context, resId: Int) {
        this.titleTextSize = this.resolveTextSize(context, resId)
    }

    // Units 0 (px) and 1 (dp) do not follow the system font scale
    val isEndOptionZoomEnabled: Boolean
        get() {
            // Any unit other than 0 or 1, including the default 2, reports false; the other two
            // properties use the same rule.
            return this.endOptionTextSize == 0 || this.endOptionTextSize == 1
        }

    val isStartOptionZoomEnabled: Boolean
        get() {
            return this.startOptionTextSize == 0 || this.startOptionTextSize == 1
        }

    val isTitleZoomEnabled: Boolean
        get() {
            return this.titleTextSize == 0 || this.titleTextSize == 1
        }
}
