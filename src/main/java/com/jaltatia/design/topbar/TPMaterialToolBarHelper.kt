/*
 * Records which TypedValue unit the textSize of a toolbar's title, subtitle and action-menu text
 * appearances uses, and holds custom tooltip texts for the title and subtitle. readAttributes
 * fills both from the view's XML attributes once, and the appearance setters replace a unit later.
 * The zoom properties turn these units into the yes-or-no answers that TPMaterialToolBar checks,
 * together with fontScale, before adding tooltips.
 */
package com.jaltatia.design.topbar

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import app.res.StyleableIndices
import androidx.appcompat.R.styleable as StyleableIds
import com.google.android.material.appbar.MaterialToolbar

class TPMaterialToolBarHelper constructor(private val mView: MaterialToolbar) {
    private val className: String = TPMaterialToolBarHelper::class.java.simpleName
    /**
     * Units start at 2, the sp code, which the zoom checks treat as scaling, so a part with no
     * appearance gets no tooltip from these checks.
     */
    private var actionMenuTextSize = 2
    private var subtitleTextSize = 2
    var subTitleZoomToolTipText: String? = null
    private var titleTextSize = 2
    var titleZoomToolTipText: String? = null

    /**
     * Gives the complexUnit of the appearance's textSize, for example 1 for a size in dp. It falls
     * back to 2 when resId is 0 or when no textSize is set, and the TypedArray is recycled on both
     * paths.
     */
    private fun resolveTextSize(context: Context, resId: Int): Int {
        if (resId == 0) {
            return 2
        }

        val ta = context.obtainStyledAttributes(resId, StyleableIds.TextAppearance)
        val tv = ta.peekValue(StyleableIds.TextAppearance_android_textSize)
        // Returns early when no textSize is set.
        if (tv == null) {
            ta.recycle()
            return 2
        }

        ta.recycle()
        return tv.complexUnit
    }

    /**
     * With null attrs nothing is read, so every unit stays 2 and both tooltip texts stay null. An
     * appearance id of 0 resolves to 2 through resolveTextSize.
     */
    fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        if (attrs != null) {
            val a: TypedArray = mView.context.obtainStyledAttributes(
                attrs,
                StyleableIndices.TPMaterialToolBarHelper, defStyleAttr, defStyleRes
            )
            var textAppearance: Int = a.getResourceId(
                StyleableIndices.TPMaterialToolBarHelper_titleTextAppearance, 0
            )
            this.titleTextSize = this.resolveTextSize(mView.context, textAppearance)
            textAppearance = a.getResourceId(
                StyleableIndices.TPMaterialToolBarHelper_subtitleTextAppearance, 0
            )
            this.subtitleTextSize = this.resolveTextSize(mView.context, textAppearance)
            textAppearance = a.getResourceId(
                StyleableIndices.TPMaterialToolBarHelper_actionMenuTextAppearance, 0
            )
            this.actionMenuTextSize = this.resolveTextSize(mView.context, textAppearance)
            // getString gives null when the attribute is absent, and the toolbar then falls back
            // to its plain title or subtitle.
            this.titleZoomToolTipText = a.getString(
                StyleableIndices.TPMaterialToolBarHelper_titleZoomToolTipText
            )
            this.subTitleZoomToolTipText = a.getString(
                StyleableIndices.TPMaterialToolBarHelper_subTitleZoomToolTipText
            )
            a.recycle()
        }
    }

    /**
     * Only the stored unit changes here; the toolbar calls this and then runs its own refresh.
     */
    fun setSubtitleTextAppearance(context: Context, resId: Int) {
        this.subtitleTextSize = this.resolveTextSize(context, resId)
    }

    fun setTitleTextAppearance(context: Context, resId: Int) {
        this.titleTextSize = this.resolveTextSize(context, resId)
    }

    // Units 0 (px) and 1 (dp) do not follow the system font scale
    val isActionMenuZoomEnabled: Boolean
        get() {
            // Any unit other than 0 or 1, including the default 2, reports false.
            return this.actionMenuTextSize == 0 || this.actionMenuTextSize == 1
        }

    val isSubtitleZoomEnabled: Boolean
        get() {
            return this.subtitleTextSize == 0 || this.subtitleTextSize == 1
        }

    val isTitleZoomEnabled: Boolean
        get() {
            return this.titleTextSize == 0 || this.titleTextSize == 1
        }
}
