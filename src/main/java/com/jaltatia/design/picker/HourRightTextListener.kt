/*
 * Pushes a fixed hour suffix back into a TPTimePeriodPickerView each time the hour wheel's
 * selection changes, so the first-row rule in setHourRightText is checked again.
 */
package com.jaltatia.design.picker

import com.zyyoona7.wheel.WheelView
import wheeladapter.WheelDataAdapter
import wheellistener.WheelItemSelectedListener

class HourRightTextListener(text: String, view: TPTimePeriodPickerView): WheelItemSelectedListener {
    private var text = ""
    private var view: TPTimePeriodPickerView

    init {
        this.text = text
        this.view = view
    }

    override fun onItemSelected(wheel: WheelView, data: WheelDataAdapter<*>, position: Int) {
        // An empty suffix skips the call and leaves the wheel's right text as it was.
        if (text.isNotEmpty()) {
            view.setHourRightText(text)
        }
    }

}
