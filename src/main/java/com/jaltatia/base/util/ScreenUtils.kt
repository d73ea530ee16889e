package com.jaltatia.base.util

import android.content.res.Resources

/**
 * Sizes of the device screen, in pixels.
 */
object ScreenUtils {
    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
