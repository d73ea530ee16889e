package com.jaltatia.lib.networktoolsbox.common.utils.ui.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between list rows (a divider of the given height and colour, inset by dividerMargin),
 * with optional space above the first row, below the last row and at the row ends.
 */
class SpaceItemDecoration private constructor(private val b: Builder) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = b.dividerColor }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = position == (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(b.startSpace, if (position == 0) b.topMargin else 0, b.endSpace, if (last) b.bottomMargin else b.dividerHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (b.dividerHeight == 0) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            c.drawRect((parent.paddingLeft + b.dividerMargin).toFloat(), child.bottom.toFloat(),
                (parent.width - parent.paddingRight - b.dividerMargin).toFloat(), (child.bottom + b.dividerHeight).toFloat(), paint)
        }
    }

    class Builder {
        internal var dividerHeight = 0
        internal var dividerColor = 0
        internal var dividerMargin = 0
        internal var topMargin = 0
        internal var bottomMargin = 0
        internal var startSpace = 0
        internal var endSpace = 0

        fun setDivider(height: Int, @ColorInt color: Int, margin: Int) = apply { dividerHeight = height; dividerColor = color; dividerMargin = margin }

        fun setTopMargin(margin: Int) = apply { topMargin = margin }

        fun setBottomMargin(margin: Int) = apply { bottomMargin = margin }

        fun setStartSpace(space: Int) = apply { startSpace = space }

        fun setEndSpace(space: Int) = apply { endSpace = space }

        fun setLine(height: Int, @ColorInt color: Int, margin: Int) = setDivider(height, color, margin)

        fun setEndMargin(margin: Int) = apply { dividerMargin = margin }

        fun setMarginRight(margin: Int) = setEndMargin(margin)

        fun setHeight(height: Int) = apply { dividerHeight = height }

        fun setMarginBottom(height: Int) = setHeight(height)

        fun build() = SpaceItemDecoration(this)
    }
}
