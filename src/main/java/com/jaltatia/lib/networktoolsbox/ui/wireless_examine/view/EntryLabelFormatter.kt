/*
 * Turns a chart Entry into label text through its data; a null entry gives "null".
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter

class EntryLabelFormatter : ValueFormatter() {

    override fun getPointLabel(entry: Entry?): String {
        return entry?.run {
            data
        }.toString()
    }
}
