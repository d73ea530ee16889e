/*
 * Comparator for speed test records that casts each generic element to SpeedTestRecord before
 * comparing.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.viewModel

import com.jaltatia.lib.networktoolsbox.ui.speedTest.model.SpeedTestRecord

// Orders speed test records by time stamp, newest first.
class SpeedTestRecordTimeStampComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // Arguments are swapped: stamps 5 and 9 give a positive result, so 9 sorts first.
        return compareValues((second as SpeedTestRecord).timeStamp, (first as SpeedTestRecord).timeStamp)
    }
}
