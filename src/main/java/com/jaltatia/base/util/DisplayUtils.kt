package com.jaltatia.base.util

import android.content.res.Resources

/** Screen size and dp conversion from the system display metrics. */
object DisplayUtils {
    @JvmStatic
    fun getScreenWidth(): Int = ScreenUtils.getScreenWidth()

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
