/*
 * Image view that keeps a normal and a high-contrast resource id for both its background and its
 * image, each pair held in a helper. Every setter updates the helper first and then passes the
 * platform the id the helper's getResourceByMode returns. The view therefore shows whichever
 * variant that method picks, not necessarily the id just set.
 */
package com.jaltatia.design.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import highcontrast.BackgroundResourceHelper
import highcontrast.HighContrastBackgroundView
import highcontrast.HighContrastImageView
import highcontrast.ImageResourceHelper
import kotlin.jvm.JvmOverloads

open class TPImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), HighContrastBackgroundView, HighContrastImageView {
    /**
     * Each helper is created on first use and bound to this view.
     */
    private val backgroundHelper: BackgroundResourceHelper by lazy { BackgroundResourceHelper(this) }
    private val srcHelper: ImageResourceHelper by lazy { ImageResourceHelper(this) }

    /**
     * Reads the initial ids for both pairs from the XML attributes and style.
     */
    init {
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        srcHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    open fun getBackgroundResourceByMode(): Int {
        return backgroundHelper.getResourceByMode()
    }

    open fun getBackgroundResourceHighContrast(): Int {
        return backgroundHelper.getHighContrastResource()
    }

    open fun getImageResourceHighContrast(): Int {
        return srcHelper.getHighContrastResource()
    }

    override fun setBackgroundResource(resid: Int) {
        backgroundHelper.setResource(resid)
        // The id applied may be the high-contrast one rather than resid.
        super.setBackgroundResource(backgroundHelper.getResourceByMode())
    }

    override fun setBackgroundResourceHighContrast(resid: Int) {
        // Re-applies at once, so changing the high-contrast id takes effect when the helper
        // selects it.
        backgroundHelper.setHighContrastResource(resid)
        super.setBackgroundResource(backgroundHelper.getResourceByMode())
    }

    override fun setImageResource(resId: Int) {
        srcHelper.setResource(resId)
        super.setImageResource(srcHelper.getResourceByMode())
    }

    /**
     * Same update-then-apply order as setImageResource, but for the high-contrast id.
     */
    open fun setImageResourceHighContrast(resId: Int) {
        srcHelper.setHighContrastResource(resId)
        super.setImageResource(srcHelper.getResourceByMode())
    }
}
