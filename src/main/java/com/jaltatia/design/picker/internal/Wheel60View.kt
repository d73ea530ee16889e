/*
 * Wheel that shows the integers 0 through 59 in order. Because each value equals its position,
 * indexOf can return an in-range Int as its own index without searching.
 */
package com.jaltatia.design.picker.internal

import android.content.Context
import android.util.AttributeSet
import com.jaltatia.design.picker.TPWheelView

open class Wheel60View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TPWheelView(context, attrs, defStyleAttr) {

    private val range = 0 until 60

    /**
     * Non-Int items and values outside 0..59 give -1, and isCompareFormatText is ignored.
     */
    override fun indexOf(item: Any?, isCompareFormatText: Boolean): Int {
        return if (item is Int && item in range) {
            return item
        } else {
            -1
        }
    }

    /**
     * updateData is protected and never called here, so subclasses must call it to fill the wheel.
     */
    protected fun updateData() {
        val data = mutableListOf<Int>()
        for (hour in range) {
            data.add(hour)
        }
        setData(data)
    }
}
