package com.jaltatia.design.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A thin horizontal line across the view's width (Material 1.4 has no MaterialDivider). */
class MaterialDivider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val thickness = Math.max(1, Math.round(resources.displayMetrics.density))
    private val paint = Paint().apply { color = 0x1F000000 }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(thickness + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val top = paddingTop.toFloat()
        canvas.drawRect(paddingLeft.toFloat(), top, (width - paddingRight).toFloat(), top + thickness, paint)
    }
}
