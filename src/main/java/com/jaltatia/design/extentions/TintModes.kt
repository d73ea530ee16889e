package com.jaltatia.design.extentions

import android.graphics.PorterDuff

/**
 * Codes not listed here, including -1 for an unset attribute, fall back to defaultMode. For
 * example, 14 maps to MULTIPLY.
 */
internal fun toPorterDuffMode(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? = when (value) {
    3 -> PorterDuff.Mode.SRC_OVER
    5 -> PorterDuff.Mode.SRC_IN
    9 -> PorterDuff.Mode.SRC_ATOP
    14 -> PorterDuff.Mode.MULTIPLY
    15 -> PorterDuff.Mode.SCREEN
    16 -> PorterDuff.Mode.ADD
    else -> defaultMode
}

@JvmName("intToPorterDuffMode")
internal fun Int.toPorterDuffMode(defaultMode: PorterDuff.Mode?): PorterDuff.Mode? = toPorterDuffMode(this, defaultMode)
