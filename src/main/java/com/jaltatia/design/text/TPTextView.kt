/*
 * Material text view whose helper objects choose normal or high-contrast backgrounds, text colors
 * and compound drawables, and which keeps a tooltip in step with its text. Attributes are loaded
 * into the helpers in init. After that, each setter for text, appearance, size or tooltip updates
 * the helper's state and then recomputes the tooltip. Each color or background setter stores its
 * value in a helper and applies the helper's choice for the current contrast mode.
 */
package com.jaltatia.design.text

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.TextView
import app.accessibility.isTextEllipsized
import com.google.android.material.textview.MaterialTextView
import tooltip.TooltipUtils as ZoomTooltipUtils
import contrast.BackgroundHelper
import contrast.ContrastSettings
import contrast.HighContrastSupport
import contrast.TextColorHelper
import contrast.ZoomTooltipSupport

open class TPTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : MaterialTextView(context, attrs, defStyleAttr), ZoomTooltipSupport, HighContrastSupport {

    private val backgroundHelper = BackgroundHelper(this)
    private val textColorHelper = TextColorHelper(this)
    private val zoomTooltipHelper = TextViewHelper(this)

    init {
        backgroundHelper.loadAttributes(attrs, defStyleAttr)
        textColorHelper.load(attrs, defStyleAttr)

        zoomTooltipHelper.loadAttributes(attrs, defStyleAttr)
        updateZoomTooltip()
    }

    private fun updateZoomTooltip() {
        // The superclass constructor can call setText before this class's fields are assigned, so
        // this field can still be null here despite its type.
        if (zoomTooltipHelper == null) {
            return
        }
        var textForTooltip: String? = null

        // Text sized in px or dp does not grow with the user's font scale, so when that scale is
        // above 1 the tooltip carries the text: the custom tooltip if one was set, otherwise the
        // current text.
        if (zoomTooltipHelper.isPixelOrDipUnit() &&
            context.resources.configuration.fontScale > 1
        ) {
            textForTooltip = zoomTooltipHelper.tooltip
            if (textForTooltip == null) {
                textForTooltip = text.toString()
            }
            ZoomTooltipUtils.setTooltip(this, textForTooltip)

        } else {
            // Otherwise any old tooltip is cleared and the check moves to a posted callback,
            // because whether the text is ellipsized is known only after it has been laid out.
            ZoomTooltipUtils.setTooltip(this, null)
            post {
                if (isTextEllipsized()) {
                    ZoomTooltipUtils.setTooltip(this, text.toString())
                }
            }
        }
    }

    open fun getBackgroundResourceByMode() = backgroundHelper.getBackgroundResourceByMode()

    open fun getBackgroundResourceHighContrast() = backgroundHelper.getBackgroundResourceHighContrast()

    open fun getTextColorResourceHighContrast() = textColorHelper.colorHighContrast

    /**
     * The requested resource is kept in the helper, and the resource actually shown is the one the
     * helper picks for the current contrast mode, which may be the high-contrast one.
     */
    override fun setBackgroundResource(resId: Int) {
        backgroundHelper.setBackgroundResource(resId)
        super.setBackgroundResource(backgroundHelper.getBackgroundResourceByMode())
    }

    override fun setBackgroundResourceHighContrast(resId: Int) {
        backgroundHelper.setBackgroundResourceHighContrast(resId)
        super.setBackgroundResource(backgroundHelper.getBackgroundResourceByMode())
    }

    fun setCompoundDrawablesWithIntrinsicBounds(
        left: Drawable?,
        leftHighColorContrast: Drawable?,
        top: Drawable?,
        topHighColorContrast: Drawable?,
        right: Drawable?,
        rightHighColorContrast: Drawable?,
        bottom: Drawable?,
        bottomHighColorContrast: Drawable?
    ) {
        // A high-contrast drawable replaces its normal one only when contrast mode is on and it is
        // non-null. ContrastSettings is read once per call, so a later toggle takes effect only
        // after another call.
        var finalLeftDrawable = left
        var finalTopDrawable = top
        var finalRightDrawable = right
        var finalBottomDrawable = bottom

        if (ContrastSettings.isEnabled) {
            if (leftHighColorContrast != null) {
                finalLeftDrawable = leftHighColorContrast
            }

            if (topHighColorContrast != null) {
                finalTopDrawable = topHighColorContrast
            }

            if (rightHighColorContrast != null) {
                finalRightDrawable = rightHighColorContrast
            }

            if (bottomHighColorContrast != null) {
                finalBottomDrawable = bottomHighColorContrast
            }
        }
        super.setCompoundDrawablesWithIntrinsicBounds(
            finalLeftDrawable,
            finalTopDrawable,
            finalRightDrawable,
            finalBottomDrawable
        )
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        updateZoomTooltip()
    }

    override fun setTextAppearance(context: Context, resId: Int) {
        super.setTextAppearance(context, resId)
        zoomTooltipHelper.setTextAppearance(context, resId)
        updateZoomTooltip()
    }

    override fun setTextColor(color: ColorStateList?) {
        // The superclass constructor can call this before the helper field is assigned. When the
        // helper yields null for the current mode, the visible color is left unchanged.
        if (textColorHelper == null) {
            super.setTextColor(color)
        } else {
            textColorHelper.setColor(color)
            textColorHelper.colorByMode()?.let {
                super.setTextColor(it)
            }
        }
    }

    override fun setTextColorResourceHighContrast(colorHighContrast: ColorStateList?) {
        textColorHelper.setColorHighContrast(colorHighContrast)
        textColorHelper.colorByMode()?.let {
            super.setTextColor(it)
        }
    }

    override fun setTextSize(unit: Int, size: Float) {
        // The unit is recorded after the superclass applies the size, so updateZoomTooltip sees
        // the new unit.
        super.setTextSize(unit, size)
        zoomTooltipHelper.setTextSizeUnit(unit)
        updateZoomTooltip()
    }

    fun setZoomToolTipText(tooltip: String?) {
        // The custom tooltip takes the place of the text only when the px/dp and font-scale
        // condition in updateZoomTooltip holds.
        zoomTooltipHelper.setTooltip(tooltip)
        updateZoomTooltip()
    }

}
