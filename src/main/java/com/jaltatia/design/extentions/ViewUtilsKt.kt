/*
 * Small view and resource helpers: pixel heights for the status bar and the action bar (0 when
 * unavailable), password input-type detection, a shape test, and drawable and colour resolution
 * through ResourceLookup with a TypedArray fallback. Also here are a transparent fallback for a
 * null colour list and a join of two optional texts.
 */
package com.jaltatia.design.extentions

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.webkit.WebSettings
import android.widget.EditText
import androidx.annotation.StyleableRes
import com.google.android.material.shape.g_2
import resources.ResourceLookup

internal fun Context.getStatusBarHeight(): Int {
    // getIdentifier returns 0 for an unknown name, which is why only a positive id is read.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}

fun EditText.isPasswordInputType(): Boolean {
    // The masks keep only the class and variation bits and drop flags. For example,
    // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD | TYPE_TEXT_FLAG_NO_SUGGESTIONS still matches
    // the first case.
    val variation = inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
    return (
            variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) ||
                    variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) ||
                    variation == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
            )
}

/**
 * True only when all three checks pass. The first compares exact classes against b_2, so a
 * subclass fails it. The second needs the four a(bounds) results to be equal. The third uses is,
 * so a subclass of f_2 passes.
 */
internal fun g_2.isRoundedRectShape(bounds: RectF): Boolean {
    val basicShape = n()::class.java == com.google.android.material.shape.b_2::class.java &&
            o()::class.java == com.google.android.material.shape.b_2::class.java &&
            p()::class.java == com.google.android.material.shape.b_2::class.java &&
            h()::class.java == com.google.android.material.shape.b_2::class.java

    val sizeEqual = r().a(bounds).let {
        t().a(bounds) == it &&
                j().a(bounds) == it &&
                l().a(bounds) == it
    }

    val allRound = (s() is com.google.android.material.shape.f_2 && q() is com.google.android.material.shape.f_2) &&
            (k() is com.google.android.material.shape.f_2 && i() is com.google.android.material.shape.f_2)

    return basicShape && sizeEqual && allRound
}

/**
 * Looks a referenced colour up through ResourceLookup first. It falls back to the TypedArray when
 * the attribute is absent, when there is no resource id (0, as for a literal colour), or when the
 * lookup returns null.
 */
internal fun resolveColorStateList(
    context: Context, attributes: TypedArray,
    @StyleableRes index: Int
): ColorStateList? {
    if (attributes.hasValue(index)) {
        val resourceId = attributes.getResourceId(index, 0)
        if (resourceId != 0) {
            val value: ColorStateList? = ResourceLookup.getColorStateList(context, resourceId)
            if (value != null) {
                return value
            }
        }
    }
    return attributes.getColorStateList(index)
}

/**
 * Callers always get a non-null list: null becomes a single fully transparent colour.
 */
internal fun ColorStateList?.orTransparent(): ColorStateList = this ?: ColorStateList.valueOf(Color.TRANSPARENT)


/**
 * Null and "" both count as missing. ("a", null, ", ") gives "a", ("a", "b", ", ") gives "a, b",
 * and two missing values give null.
 */
internal fun joinNonEmpty(joinerA: CharSequence?, joinerB: CharSequence?, joiner: CharSequence): CharSequence? {
    return when {
        TextUtils.isEmpty(joinerA) && TextUtils.isEmpty(joinerB) -> null
        TextUtils.isEmpty(joinerA) -> joinerB
        TextUtils.isEmpty(joinerB) -> joinerA
        else -> "$joinerA$joiner$joinerB"
    }
}

internal inline val Resources.Theme.actionBarSize: Int
    get() {
        val actionBarSize = TypedValue()
        // resolveRefs true follows theme references down to the dimension. That dimension becomes
        // whole pixels for the current density, for example 56dp at density 2 gives 112. The
        // result is 0 when the theme lacks the attribute.
        return if (resolveAttribute(android.R.attr.actionBarSize, actionBarSize, true)) {
            TypedValue.complexToDimensionPixelSize(actionBarSize.data, resources.displayMetrics)
        } else {
            0
        }
    }

/**
 * Same lookup order as resolveColorStateList, but for drawables.
 */
internal fun resolveDrawable(
    context: Context, attributes: TypedArray,
    @StyleableRes index: Int
): Drawable? {
    if (attributes.hasValue(index)) {
        val resourceId = attributes.getResourceId(index, 0)
        if (resourceId != 0) {
            val value: Drawable? = ResourceLookup.getDrawable(context, resourceId)
            if (value != null) {
                return value
            }
        }
    }
    return attributes.getDrawable(index)
}
