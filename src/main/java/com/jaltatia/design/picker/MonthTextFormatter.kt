/*
 * Turns a 1-based month number into the full month name for the default locale, using a Calendar's
 * display name for that month.
 */
package com.jaltatia.design.picker

import java.util.Calendar
import java.util.Locale
import vb.TextFormatter

class MonthTextFormatter : TextFormatter("%s") {
    override fun format(o: Any): Any {
        val month: Int = (o as Number).toInt()

        return formatMonth(month)
    }

    protected fun formatMonth(item: Int): Any {
        val calendar: Calendar = Calendar.getInstance()
        // Calendar months start at 0, so an input of 1 selects January.
        calendar.set(Calendar.MONTH, item - 1)
        // Day 1 stops a current day such as the 31st from rolling February over into March.
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        return calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
    }
}
