/*
 * Turns a chart Entry into label text through its a(); a null entry gives "null".
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

import a3.e_2
import com.github.mikephil.charting.data.Entry

class EntryLabelFormatter : e_2() {

    override fun h(entry: Entry?): String {
        return entry?.run {
            a()
        }.toString()
    }
}
