package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.history

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space below each row, with a divider line of the given colour drawn in it from the start margin to the end margin. */
class ItemSpaceDecoration private constructor(
    private val height: Int,
    private val lineWidth: Int,
    color: Int,
    private val startMargin: Int,
    private val endMargin: Int,
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom + (height - lineWidth) / 2f
            c.drawRect(startMargin.toFloat(), top, (parent.width - endMargin).toFloat(), top + lineWidth, paint)
        }
    }

    class Builder {
        private var height = 0
        private var lineWidth = 0
        private var color = 0
        private var startMargin = 0
        private var endMargin = 0

        fun setDivider(lineWidth: Int, color: Int, startMargin: Int) = apply {
            this.lineWidth = lineWidth
            this.color = color
            this.startMargin = startMargin
        }

        fun setEndMargin(endMargin: Int) = apply { this.endMargin = endMargin }

        fun setHeight(height: Int) = apply { this.height = height }

        fun setLine(lineWidth: Int, color: Int, startMargin: Int) = setDivider(lineWidth, color, startMargin)

        fun setMarginRight(endMargin: Int) = setEndMargin(endMargin)

        fun setMarginBottom(height: Int) = setHeight(height)

        fun build() = ItemSpaceDecoration(height, lineWidth, color, startMargin, endMargin)
    }
}
