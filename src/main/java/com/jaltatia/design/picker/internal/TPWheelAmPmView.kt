package com.jaltatia.design.picker.internal

import android.content.Context
import android.util.AttributeSet
import app.resid.R
import com.jaltatia.design.picker.TPWheelView
import tb.TextHandler

/**
 * TPWheelAmPmView is a view based on TPWheelView. It provides the data source for AM and PM text, and provides default AM and PM text.
 * Developers can set custom AM and PM text through [amPmTextHandler].
 */
open class TPWheelAmPmView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TPWheelView(context, attrs, defStyleAttr) {

    var amPmTextHandler: TextHandler = DefaultAmPmTextHandler()
        set(textHandler) {
            // The same handler skips the rebuild, so the wheel data and selection stay as they
            // are.
            if (textHandler == field) {
                return
            }

            field = textHandler
            updateData()
        }

    init {
        updateData()
    }

    private fun updateData() {
        val data: MutableList<String?> = ArrayList()
        data.add(amPmTextHandler.getAmText(getContext()))
        data.add(amPmTextHandler.getPmText(getContext()))
        // The order of the list fixes the positions: AM at 0 and PM at 1, which isAm and isPm rely
        // on.
        setData(data)
    }

    val isAm: Boolean
        get() = getSelectedPosition() == 0
    val isPm: Boolean
        get() = getSelectedPosition() == 1

    class DefaultAmPmTextHandler : TextHandler {
        override fun getAmText(context: Context): String {
            return context.getString(R.string.material_timepicker_am)
        }

        override fun getPmText(context: Context): String {
            return context.getString(R.string.material_timepicker_pm)
        }
    }
}
