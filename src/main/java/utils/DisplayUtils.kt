package utils

import android.content.Context

/** dp to pixels with a context's density, for the dashboard views. */
object DisplayUtils {
    @JvmStatic
    fun dp2px(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Float): Int = com.jaltatia.base.util.DisplayUtils.dp2px(dp)

    /** A styleable index as TypedArray reads it: R's indices already name the attribute, so it is returned as it is. */
    @JvmStatic
    fun resolveAttr(index: Int, context: Context): Int = index
}
