/*
 * Reads a TextView's custom attributes: text appearance, text-size unit, tooltip text and a
 * heading flag. It tracks the unit the text size was given in, so isPixelOrDipUnit can tell fixed
 * px or dp sizes from others. The unit starts as SP, then a text appearance may set it, then an
 * explicit positive textSize attribute overrides it. So the attribute wins over the appearance.
 * Later calls to setTextAppearance or setTextSizeUnit replace the unit again.
 */
package com.jaltatia.design.text

import accessibility.AccessibilityUtils
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import app.res.StyleableIndices
import androidx.appcompat.R.styleable as AndroidStyleables

internal class TextViewHelper(mView: TextView) {

    private val view: TextView = mView

    private val tag = TextViewHelper::class.java.simpleName

    var tooltip: String? = null
        private set

    private var accessibilityHeader = false

    private var textSizeUnit = TypedValue.COMPLEX_UNIT_SP

    fun loadAttributes(
        attrs: AttributeSet?,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) {
        // With null attrs nothing is read: the unit stays SP, tooltip stays null and no heading is
        // applied.
        attrs?.let {
            val a = view.context.obtainStyledAttributes(
                attrs,
                StyleableIndices.TPTextViewHelper,
                defStyleAttr,
                defStyleRes
            )
            val ap = a.getResourceId(
                StyleableIndices.TPTextViewHelper_android_textAppearance, 0
            )
            applyTextAppearance(
                view.context, ap
            )
            // The unit is taken only for a positive size. A null peekValue falls back to SP. For
            // example, textSize="16dp" gives COMPLEX_UNIT_DIP.
            if (a.getDimension(
                    StyleableIndices.TPTextViewHelper_android_textSize, 0f
                ) > 0
            ) {
                textSizeUnit = a.peekValue(
                    StyleableIndices.TPTextViewHelper_android_textSize
                )?.complexUnit ?: TypedValue.COMPLEX_UNIT_SP
            }
            tooltip = a.getString(
                StyleableIndices.TPTextViewHelper_zoomToolTipText
            )

            accessibilityHeader = a.getBoolean(
                StyleableIndices.TPTextViewHelper_markAsAccessibilityHeader, false
            )
            // Only true applies the heading; false leaves any existing heading state untouched.
            if (accessibilityHeader) {
                AccessibilityUtils.of(view).asHeading()
            }
            a.recycle()
        }
    }

    fun setTextAppearance(context: Context, resId: Int) {
        applyTextAppearance(context, resId)
    }

    private fun applyTextAppearance(context: Context, ap: Int) {
        // A resource id of 0 means no appearance, and the current unit stays.
        if (ap != 0) {
            val aa = context.obtainStyledAttributes(
                ap, AndroidStyleables.TextAppearance
            )
            // An appearance without textSize keeps the earlier unit.
            textSizeUnit = aa.peekValue(
                AndroidStyleables.TextAppearance_android_textSize
            )?.complexUnit ?: textSizeUnit
            aa.recycle()
        }
    }

    fun setTextSizeUnit(unit: Int) {
        this.textSizeUnit = unit
    }

    fun setTooltip(tooltip: String?) {
        this.tooltip = tooltip
    }

    /**
     * 字号单位是否为px或dp
     */
    fun isPixelOrDipUnit(): Boolean {
        // SP and any other unit return false.
        return textSizeUnit == TypedValue.COMPLEX_UNIT_PX || textSizeUnit == TypedValue.COMPLEX_UNIT_DIP
    }

}
