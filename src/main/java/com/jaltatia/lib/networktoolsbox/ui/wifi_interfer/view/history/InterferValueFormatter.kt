/*
 * Labels chart points with their entry data as text, printing "null" when the entry or its data is
 * null.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.history

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter

class InterferValueFormatter : ValueFormatter() {
    override fun getPointLabel(entry: Entry?): String {
        return entry?.data.toString()
    }
}
