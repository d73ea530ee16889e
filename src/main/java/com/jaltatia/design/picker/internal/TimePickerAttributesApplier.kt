/*
 * Reads the TimePickerView styleable attributes and pushes each value into a
 * TPTimePeriodPickerView through its public setters. One applyAttributes call opens a TypedArray
 * and applies the settings in turn: visible item count, text size and padding, right-hand label
 * styling, text colors, divider settings, hour and minute label text and the curtain flag. It then
 * recycles the array. Missing attributes fall back either to literal values or to values from
 * static WheelView helpers. The applier holds no state apart from the target view, so it can be
 * called again to reapply a different attribute set.
 */
package com.jaltatia.design.picker.internal

import android.util.AttributeSet
import app.res.StyleableIndices
import com.jaltatia.design.picker.TPTimePeriodPickerView
import com.zyyoona7.wheel.WheelView

internal class TimePickerAttributesApplier(
    private val view: TPTimePeriodPickerView
) {
    fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Values written directly in the XML attrs take precedence. After them come defStyleAttr
        // from the theme and then defStyleRes, and the literal defaults below apply only when none
        // of these supplies the attribute.
        val typedArray = view.context.obtainStyledAttributes(
            attrs,
            StyleableIndices.TimePickerView,
            defStyleAttr, defStyleRes
        )

        // Five visible items is the fallback when the attribute is absent.
        view.setVisibleItems(
            typedArray.getInt(
                StyleableIndices.TimePickerView_tpv_visibleItems,
                5
            )
        )
        view.setTextSize(
            typedArray.getDimensionPixelSize(
                StyleableIndices.TimePickerView_tpv_textSize,
                WheelView.j()
            )
        )
        view.setTextPadding(
            typedArray.getDimensionPixelSize(
                StyleableIndices.TimePickerView_tpv_textPadding,
                WheelView.i()
            )
        )
        // The raw integer from XML is converted through WheelView.e before it reaches the view;
        // the raw default is 0.
        view.setRightTextGravity(
            WheelView.e(
                    (
                        typedArray.getInt(
                            StyleableIndices.TimePickerView_tpv_rightTextGravity,
                            0
                        )
                        )
                )
        )
        view.setRightTextSize(
            typedArray.getDimensionPixelSize(
                StyleableIndices.TimePickerView_tpv_rightTextSize,
                WheelView.j()
            )
        )
        view.setRightTextMarginLeft(
            typedArray.getDimensionPixelSize(
                StyleableIndices.TimePickerView_tpv_rightTextMarginLeft,
                WheelView.i()
            )
        )
        // 0xFF000000 exceeds Int.MAX_VALUE, so Kotlin types it as Long. toInt keeps the same 32
        // ARGB bits, giving opaque black as a negative Int.
        view.setRightTextColor(
            typedArray.getColor(
                StyleableIndices.TimePickerView_tpv_rightTextColor,
                0xFF000000.toInt()
            )
        )
        // 0xFF444444 is an opaque dark grey, so unselected items look lighter than the black
        // selected text.
        view.setNormalTextColor(
            typedArray.getColor(
                StyleableIndices.TimePickerView_tpv_normalTextColor,
                0xFF444444.toInt()
            )
        )
        view.setSelectedTextColor(
            typedArray.getColor(
                StyleableIndices.TimePickerView_tpv_selectedTextColor,
                0xFF000000.toInt()
            )
        )
        view.setShowDivider(
            typedArray.getBoolean(
                StyleableIndices.TimePickerView_tpv_showDivider,
                false
            )
        )
        view.setDividerType(
            WheelView.c(
                    typedArray.getInt(
                        StyleableIndices.TimePickerView_tpv_dividerType,
                        0
                    )
                )
        )
        view.setDividerColor(
            typedArray.getColor(
                StyleableIndices.TimePickerView_tpv_dividerColor,
                0xFF000000.toInt()
            )
        )
        view.setDividerHeight(
            typedArray.getDimensionPixelSize(
                StyleableIndices.TimePickerView_tpv_dividerHeight,
                WheelView.g()
            )
        )
        view.setWheelDividerPadding(
            typedArray.getDimensionPixelSize(
                StyleableIndices.TimePickerView_tpv_dividerPadding,
                WheelView.i()
            )
        )
        // getDimensionPixelOffset truncates and allows zero or negative offsets. The
        // getDimensionPixelSize calls above instead round, and turn any nonzero dimension into at
        // least one pixel.
        view.setDividerOffsetY(
            typedArray.getDimensionPixelOffset(
                StyleableIndices.TimePickerView_tpv_dividerOffsetY,
                0
            )
        )

        // getText returns null for an absent attribute, and the elvis turns that into an empty
        // label.
        val hourRightText = typedArray.getText(
            StyleableIndices.TimePickerView_tpv_hourRightText
        ) ?: ""
        val minuteRightText = typedArray.getText(
            StyleableIndices.TimePickerView_tpv_minuteRightText
        ) ?: ""
        // getText returns a CharSequence; toString flattens styled text into a plain String.
        view.setHourRightText(hourRightText.toString())
        view.setMinuteRightText(minuteRightText.toString())
        view.setShowCurtain(
            typedArray.getBoolean(
                StyleableIndices.TimePickerView_tpv_showCurtain,
                false
            )
        )

        // Recycling returns the array to a shared pool, so it must come after the last read. Any
        // read after this point is invalid.
        typedArray.recycle()
    }
}
