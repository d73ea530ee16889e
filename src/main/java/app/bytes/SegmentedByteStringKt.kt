/*
 * Binary search over an IntArray, used by segmentIndex to turn pos into an index through G() and
 * H().
 */
package app.bytes

import okio.SegmentedByteString

// Returns the index of value, or -(insertion point) - 1 if it is absent.
fun IntArray.binarySearch(value: Int, fromIndex: Int, toIndex: Int): Int {
    var left = fromIndex
    var right = toIndex - 1
    while (left <= right) {
        // ushr keeps the midpoint non-negative even if left + right overflows.
        val mid = left + right ushr 1
        val v = this[mid]
        if (v < value) {
            left = mid + 1
        } else if (v > value) {
            right = mid - 1
        } else {
            return mid
        }
    }
    return -left - 1
}

fun SegmentedByteString.segmentIndex(pos: Int): Int {
    val i = G().binarySearch(pos + 1, 0, H().size)
    return if (i >= 0) i else i.inv()
}
