/*
 * Android helpers: rewriting one query parameter of a URL, resolving a theme attribute to a
 * resource id, guessing whether the device is a tablet, and forcing the animator duration scale
 * back to 1x by reflection. The helpers are independent of each other. Query reads go through a
 * private wrapper that yields null instead of throwing.
 */
package app.util

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import java.lang.reflect.InvocationTargetException
import kotlin.math.pow

fun String.addOrReplaceQueryParameter(key: String, value: String): String {
    if (this.isEmpty() || key.isEmpty()) return this
    val url = this
    val parsedUri = Uri.parse(url)
    val parameter = parsedUri.getQueryParameterSafe(key)
    // A missing or empty parameter is appended, so "a?x=1" with key y becomes "a?x=1&y=v".
    // Otherwise the query is cleared and rebuilt name by name, giving the key the new value and
    // each other name its first value.
    return if (parameter.isNullOrEmpty()) {
        parsedUri.buildUpon()
            .appendQueryParameter(key, value)
            .toString()
    } else {
        parsedUri.buildUpon()
            .clearQuery()
            .let { builder ->
                parsedUri.queryParameterNames.forEach {
                    if (key == it) {
                        builder.appendQueryParameter(it, value)
                    } else {
                        builder.appendQueryParameter(it, parsedUri.getQueryParameterSafe(it))
                    }
                }
                return@let builder
            }.toString()
    }
}

/**
 * Yields 0 for a null context, and also when the attribute is not found or resolves to a plain
 * value rather than a resource.
 */
fun Context?.resolveThemeAttrResourceId(attrResId: Int): Int {
    if (this == null) return 0
    val typedValue = TypedValue()
    this.theme.resolveAttribute(attrResId, typedValue, true)
    return typedValue.resourceId
}

@Suppress("SwallowedException")
private fun Uri.getQueryParameterSafe(key: String): String? {
    // Non-hierarchical URIs throw on query access
    return try {
        this.getQueryParameter(key)
    } catch (e: UnsupportedOperationException) {
        null
    }
}

/**
 * Any one of three signals is enough: a large or bigger screen layout, the build characteristics
 * property containing "tablet", or a physical diagonal of at least 7 inches.
 */
fun Context.isTablet(): Boolean {
    val xlarge =
        ((resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE)
    // Reflection failures fall back to "default", which never contains "tablet".
    val systemProperty = try {
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java, String::class.java)
            .invoke(null, "ro.build.characteristics", "default") as? String
    } catch (e: ReflectiveOperationException) {
        "default"
    }
    val isTablet = systemProperty?.contains("tablet", ignoreCase = true) ?: false

    val wm: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)
    // Diagonal in inches is derived from pixels over dpi per axis, e.g. 1200x1920 pixels at 240
    // dpi gives 5 and 8 inches, so sqrt(89) ≈ 9.43 and the device counts as a tablet.
    val diagonal = Math.sqrt(
        (outMetrics.widthPixels / outMetrics.xdpi).toDouble().pow(2.0) +
                (outMetrics.heightPixels / outMetrics.ydpi).toDouble().pow(2.0)
    )
    val isNinchMore = diagonal >= 7.0

    return xlarge || isTablet || isNinchMore
}

fun resetAnimationDurationScale() {
    // Forces the animator duration scale back to 1x through the hidden setter
    try {
        val setDurationScale = ValueAnimator::class.java.getMethod("setDurationScale", Float::class.java)
        setDurationScale.isAccessible = true
        // The setter is static, so the receiver is null.
        setDurationScale.invoke(null, 1.0f)
    } catch (e: NoSuchMethodException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    } catch (e: InvocationTargetException) {
        e.printStackTrace()
    }
}
