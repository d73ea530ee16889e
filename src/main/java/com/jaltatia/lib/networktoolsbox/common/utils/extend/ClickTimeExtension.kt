package com.jaltatia.lib.networktoolsbox.common.utils.extend

import android.view.View
import com.jaltatia.lib.networktoolsbox.R

/** When this view's last accepted click happened (ms), kept in a view tag; 0 before any. */
fun View.getLastClickTime(): Long = getTag(R.id.tools_last_click_time) as? Long ?: 0L

fun View.setLastClickTime(time: Long) = setTag(R.id.tools_last_click_time, time)
