package contrast

import android.content.res.ColorStateList

/** A text view with high-contrast variants of its background and text colour. */
interface HighContrastSupport : ContrastView {
    fun setTextColorResourceHighContrast(colorHighContrast: ColorStateList?)
}
