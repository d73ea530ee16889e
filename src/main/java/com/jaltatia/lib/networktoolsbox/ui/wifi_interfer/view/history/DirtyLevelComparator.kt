/*
 * Orders dirty-level items by ascending channel index to sort the grid's list.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.history

import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.DirtyLevelItem

class DirtyLevelComparator : Comparator<DirtyLevelItem> {
    override fun compare(o1: DirtyLevelItem, o2: DirtyLevelItem): Int {
        return compareValues(o1.index, o2.index)
    }
}
