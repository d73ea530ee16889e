/*
 * A text field that shows a delete icon at the end of the line while it holds text, and clears the
 * text when a touch is released over that icon. onTextChanged adds or removes the icon.
 * onTouchEvent tests the release point against the end compound padding, and both pick the side
 * from the default locale's direction. The two- and three-argument constructors read the theme's
 * control colors into public fields. showWaring swaps between a warning background and a normal
 * background.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import java.util.Locale
import res.Dimen
import res.DrawableResources

class TPClearEditText : AppCompatEditText {

    // A getter, not a lazy delegate: the superclass constructor sets the initial text, and so
    // runs onTextChanged, before this class's fields exist.
    private val delIcon: Drawable
        get() = resources.getDrawable(DrawableResources.tools_icon_delete_text)

    /**
     * Read from colorControlNormal in initAttributes; it stays 0 with the one-argument constructor
     * or when the attribute is absent.
     */
    @ColorInt
    var normalColor: Int = 0

    @ColorInt
    var activatedColor: Int = 0

    private val underLineHeight: Float by lazy {
        resources.getDimension(Dimen.tools_clear_edit_text_underline_height)
    }

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs){
        initAttributes(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr){
        initAttributes(attrs)
    }



    @SuppressLint("ResourceType")
    private fun initAttributes(attrs: AttributeSet?) {
        val styleArray =
            context.obtainStyledAttributes(
                attrs,
                intArrayOf(android.R.attr.colorControlNormal, android.R.attr.colorControlActivated)
            )
        // The indexes follow the order of the attribute array passed to obtainStyledAttributes.
        normalColor = styleArray.getColor(0, 0)
        activatedColor = styleArray.getColor(1, 0)
        // Releases the TypedArray; it must not be read after this.
        styleArray.recycle()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter)
        // Null or empty text removes every compound drawable, which hides the icon.
        if (s.isNullOrEmpty()) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            // The direction comes from the default locale, not from the view's own layout
            // direction. In RTL the icon goes on the left, which is the end side.
            if (isRtl()) {
                setCompoundDrawablesWithIntrinsicBounds(delIcon, null, null, null)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, delIcon, null)
            }
        }
    }

    // Clears the text when the touch is released over the delete icon at the end of the field.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            if (it.action == MotionEvent.ACTION_UP) {
                text?.let {
                    if (it.isNotEmpty()) {
                        if (isRtl()) {
                            if (event.x <= compoundPaddingEnd) {
                                setText("")
                            }
                        } else {
                            // Example: with width 400 and compoundPaddingEnd 60, a release at x
                            // 350 gives 50, which is within 60, so the text clears.
                            if (width - event.x <= compoundPaddingEnd) {
                                setText("")
                            }
                        }
                    }
                }
            }
        }
        // Called in every case, so the release still reaches the normal edit-text handling, such
        // as cursor placement.
        return super.onTouchEvent(event)
    }


    private fun isRtl() = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL

    var showWaring: Boolean = false
        set(value) {
            field = value
            if (field) {
                background = resources.getDrawable(DrawableResources.tools_clear_edit_text_warning_bg)
            } else {
                background = resources.getDrawable(DrawableResources.tools_clear_edit_text_bg)
            }
            postInvalidate()
        }

}
