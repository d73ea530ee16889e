package com.jaltatia.base.util

import android.content.Context
import android.text.format.DateUtils as AndroidDateUtils

/**
 * Dates of the tools screens in the device's locale and format.
 */
object DateUtils {
    /** Date and time, e.g. "March 3, 2024, 14:05". */
    @JvmStatic
    fun longToDateMs(context: Context, time: Long): String = AndroidDateUtils.formatDateTime(
        context, time, AndroidDateUtils.FORMAT_SHOW_DATE or AndroidDateUtils.FORMAT_SHOW_YEAR or AndroidDateUtils.FORMAT_SHOW_TIME)

    /** Short numeric date and time, e.g. "3/3/2024, 14:05". */
    @JvmStatic
    fun longToSimpleDateMs(context: Context, time: Long): String = AndroidDateUtils.formatDateTime(
        context, time, AndroidDateUtils.FORMAT_NUMERIC_DATE or AndroidDateUtils.FORMAT_SHOW_YEAR or AndroidDateUtils.FORMAT_SHOW_TIME)
}
