/*
 * Lays out dialog buttons in a horizontal row and switches to a vertical stack when the row is too
 * narrow, reading AppCompat's ButtonBarLayout attributes. onMeasure probes the row with an AT_MOST
 * width, stacks when the measured state reports too small, and unstacks when a later width is
 * larger than the last one seen. setStacked flips orientation and gravity, hides or keeps the
 * spacer, reverses the child order and resizes every Button child. Each measure also sets a
 * minimum height from the first visible child.
 */
package com.jaltatia.design.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.R
import androidx.core.view.ViewCompat

class TPButtonBarLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var stacked = false
    private var lastWidth = -1
    private var allowStacking = false

    init {
        val attributeArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonBarLayout)
        ViewCompat.saveAttributeDataForStyleable(this, context, R.styleable.ButtonBarLayout, attrs, attributeArray, 0, 0)
        allowStacking = attributeArray.getBoolean(R.styleable.ButtonBarLayout_allowStacking, true)
        attributeArray.recycle()
        // A bar declared vertical in XML starts stacked when stacking is allowed.
        if (orientation == VERTICAL) {
            setStacked(allowStacking)
        }
    }

    fun setAllowStacking(allowStacking: Boolean) {
        if (this.allowStacking != allowStacking) {
            this.allowStacking = allowStacking
            if (!this.allowStacking && stacked) {
                setStacked(false)
            }
            requestLayout()
        }
    }

    private fun findNextVisibleChild(startIndex: Int): Int {
        for (childCount in startIndex until childCount) {
            if (getChildAt(childCount).visibility == VISIBLE) {
                return childCount
            }
        }
        return -1
    }

    private val isStacked: Boolean
        get() = stacked

    private fun setStacked(stacked: Boolean) {
        // Acts only on a real switch; stacking also needs allowStacking, unstacking does not.
        if (this.stacked != stacked && (!stacked || allowStacking)) {
            this.stacked = stacked
            orientation = if (this.stacked) VERTICAL else HORIZONTAL
            gravity = if (this.stacked) Gravity.END else Gravity.BOTTOM
            val findViewById = findViewById<View>(R.id.spacer)
            // INVISIBLE keeps the spacer's width in the row, while GONE removes it from the stack.
            findViewById?.visibility = if (this.stacked) GONE else INVISIBLE
            // bringChildToFront moves a child to the end, so this reverses the order: A, B, C
            // becomes A, C, B, then C, B, A. Running it again on unstacking restores the original
            // order.
            for (i in childCount - 2 downTo 0) {
                bringChildToFront(getChildAt(i))
            }
            updateButtonLayouts()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val layoutAllowed = MeasureSpec.getSize(widthMeasureSpec)
        var measuredWidthSpec: Boolean
        if (allowStacking) {
            // lastWidth starts at -1, so the first measure always enters here. A wider bar may fit
            // in a row again, so stacking is undone and checked again below.
            if (layoutAllowed > this.lastWidth) {
                if (isStacked) {
                    setStacked(false)
                } else {
                    updateButtonLayouts()
                }
            }
            this.lastWidth = layoutAllowed
        }
        if (!isStacked && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            // AT_MOST instead of EXACTLY lets the row report MEASURED_STATE_TOO_SMALL when its
            // buttons need more width.
            super.onMeasure(MeasureSpec.makeMeasureSpec(layoutAllowed, MeasureSpec.AT_MOST), heightMeasureSpec)
            measuredWidthSpec = true
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            measuredWidthSpec = false
        }
        if (allowStacking && !isStacked && (measuredWidthAndState and ViewCompat.MEASURED_STATE_MASK.toInt()) == ViewCompat.MEASURED_STATE_TOO_SMALL) {
            setStacked(true)
            measuredWidthSpec = true
        }
        // Measures again with the original spec after the AT_MOST probe or after switching to a
        // stack.
        if (measuredWidthSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        var minHeight = 0
        val positionOfNextVisibleChild = findNextVisibleChild(0)
        if (positionOfNextVisibleChild >= 0) {
            val firstVisibleChild = getChildAt(positionOfNextVisibleChild)
            val params = firstVisibleChild.layoutParams as LinearLayout.LayoutParams
            // Example: paddingTop 8, child height 48 and margins 4 and 4 give 64. Stacked, a
            // second visible child with paddingTop 6 at density 2 adds 6 plus 32 for the 16dp,
            // giving 102; in a row, paddingBottom is added instead.
            minHeight = paddingTop + firstVisibleChild.measuredHeight + params.topMargin + params.bottomMargin
            if (isStacked) {
                val positionOfNextVisibleChild2 = findNextVisibleChild(positionOfNextVisibleChild + 1)
                if (positionOfNextVisibleChild2 >= 0) {
                    minHeight += getChildAt(positionOfNextVisibleChild2).paddingTop + (16 * resources.displayMetrics.density).toInt()
                }
            } else {
                minHeight += paddingBottom
            }
        }
        if (ViewCompat.getMinimumHeight(this) != minHeight) {
            minimumHeight = minHeight
            // A spec of 0 is UNSPECIFIED with size 0, so the bar is measured again to take the new
            // minimum.
            if (heightMeasureSpec == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    private fun updateButtonLayouts() {
        val childCount: Int = childCount
        for (i in 0 until childCount) {
            updateButtonLayout(getChildAt(i))
        }
    }

    private fun updateButtonLayout(child: View) {
        if (child is Button) {
            val params = child.layoutParams as LinearLayout.LayoutParams
            params.gravity = Gravity.CENTER_VERTICAL
            // Stacked buttons fill the width with text at the end, while in a row they wrap their
            // content with centered text. Non-Button children are left unchanged.
            params.width = if (isStacked) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT
            child.layoutParams = params
            child.gravity = if (isStacked) Gravity.END or Gravity.CENTER_VERTICAL else Gravity.CENTER
        }
    }

    companion object
}
