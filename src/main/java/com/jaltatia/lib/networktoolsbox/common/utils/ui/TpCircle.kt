/*
 * A custom view that fills a circle centred in its bounds with one color. The color comes from the
 * tools_circle_color attribute or from a later setColor call, which triggers a redraw.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import res.Color
import res.StyleableResources

/**
 * @description: 圆形自定义控件
 */
class TpCircle : View {
    lateinit var paint: Paint
    private var color: Int = android.graphics.Color.WHITE

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val typed = context!!.obtainStyledAttributes(attrs, StyleableResources.ToolsTPCircle)
        color = typed.getColor(
            StyleableResources.ToolsTPCircle_tools_circle_color,
            ContextCompat.getColor(context, Color.tools_wifi_interfer_normal)
        )
        typed.recycle()
    }

    fun setColor(@ColorInt color: Int) {
        this.color = color
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // A new Paint is created on each draw, so it picks up the current color.
        paint = Paint()
        paint.run {
            this.color = this@TpCircle.color
            this.style = Paint.Style.FILL
            strokeWidth = 1f
        }
        // The radius is half the width, so a 100 by 60 view gets radius 50 and the circle extends
        // past its top and bottom edges.
        canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), (width / 2).toFloat(), paint)
    }
}
