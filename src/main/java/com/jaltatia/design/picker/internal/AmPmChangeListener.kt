/*
 * Callback that reports which hour wheel changed and whether it is now AM.
 */
package com.jaltatia.design.picker.internal

internal interface AmPmChangeListener {
    fun onAmPmChanged(wheelHourView: TPWheelHourView, isAm: Boolean)
}
