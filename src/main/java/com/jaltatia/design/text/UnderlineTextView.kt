/*
 * A MaterialTextView that defaults to the borderless button style and reports itself to
 * accessibility as a Button, with an optional text underline. At construction, it reads
 * showUnderlineHighContrast when high contrast is on, and otherwise showUnderline. It bolds the
 * typeface when the text is underlined. Later showUnderline changes toggle only the underline and
 * redraw; they leave the typeface as set at construction.
 */
package com.jaltatia.design.text

import contrast.ContrastSettings as HighContrastMode
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.Button
import com.google.android.material.textview.MaterialTextView
import app.res.StyleableIndices
import androidx.appcompat.R.attr as StyleAttrs

class UnderlineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = StyleAttrs.borderlessButtonStyle
) : MaterialTextView(context, attrs, defStyleAttr) {

    override fun getAccessibilityClassName(): CharSequence = Button::class.java.name

    var showUnderline: Boolean = false
        set(value) {
            field = value
            if (value) {
                // OR sets the underline bit, and AND with its inverse clears only that bit, so the
                // other paint flags survive.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
            invalidate()
        }

    init {
        // load attributes
        val a =
            context.theme.obtainStyledAttributes(
                attrs, StyleableIndices.UnderlineTextView, defStyleAttr, 0
            )
        try {
            showUnderline = if (HighContrastMode.isEnabled) {
                a.getBoolean(
                    StyleableIndices.UnderlineTextView_showUnderlineHighContrast, false
                )
            } else {
                a.getBoolean(
                    StyleableIndices.UnderlineTextView_showUnderline, false
                )
            }
            // The typeface is chosen only here, from the value loaded at construction.
            typeface = if (showUnderline) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            a.recycle()
        }
    }
}
