/*
 * Draws a horizontal bar filled with a left-to-right gradient from startColor to endColor, clipped
 * to a rounded rectangle the size of the view and cut off at width * progress. The gradient always
 * spans the full view width, so a partial bar shows only the leading part of the colour ramp.
 * Setting progress or calling setGradientColor schedules a redraw. Assigning startColor or
 * endColor directly changes no shader until the next size change or setGradientColor call.
 */
package com.jaltatia.design.button

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.theme.ThemeOverlayWrapper

class TPGradientProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(
    ThemeOverlayWrapper.wrap(context, attrs, defStyleAttr, defStyleRes),
    attrs,
    defStyleAttr,
    defStyleRes
) {
    /**
     * Read only when a gradient is built, so a direct assignment shows after the next
     * onSizeChanged or setGradientColor.
     */
    @ColorInt
    var startColor = 0xFFFFFFFF.toInt()

    @ColorInt
    var endColor = 0xFF000000.toInt()

    /**
     * Used as both the x and y corner radius of the outer shape; setting it does not redraw.
     */
    var radius = 0F

    /**
     * Fraction of the width to fill, with 1 filling the whole bar; the value is used unclamped in
     * draw.
     */
    var progress = 1F
        set(value) {
            field = value
            postInvalidate()
        }

    /**
     * The gradient runs from 0 to the current width and is rebuilt whenever the size changes.
     */
    private val progressPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = LinearGradient(
                0F,
                0F,
                width.toFloat(),
                0F,
                startColor,
                endColor,
                Shader.TileMode.CLAMP
            )
        }
    }

    private val outerPath = Path()
    private val outerRect = RectF()
    private val progressPath = Path()
    private val progressRect = RectF()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        progressPaint.shader =
            LinearGradient(0F, 0F, w.toFloat(), 0F, startColor, endColor, Shader.TileMode.CLAMP)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // For example, a width of 200 and a progress of 0.25 give a filled width of 50 px.
        val progressWidth = width * progress

        outerPath.reset()
        outerRect.left = 0F
        outerRect.right = width.toFloat()
        outerRect.top = 0F
        outerRect.bottom = height.toFloat()
        outerPath.addRoundRect(outerRect, radius, radius, Path.Direction.CCW)

        progressPath.reset()
        progressRect.left = 0F
        progressRect.right = progressWidth
        progressRect.top = 0F
        progressRect.bottom = height.toFloat()
        progressPath.addRect(progressRect, Path.Direction.CCW)

        // Intersecting the rounded outline with the plain progress rectangle keeps the rounded
        // left corners, with a straight cut at the progress edge until the bar is full.
        outerPath.op(progressPath, Path.Op.INTERSECT)

        canvas.drawPath(outerPath, progressPaint)
    }

    /**
     * A null argument keeps the current colour, and two nulls change nothing and skip the redraw.
     */
    fun setGradientColor(@ColorInt startColor: Int?, @ColorInt endColor: Int?) {
        if (startColor != null || endColor != null) {
            if (startColor != null) {
                this.startColor = startColor
            }

            if (endColor != null) {
                this.endColor = endColor
            }

            // Uses the current width, so a call before layout builds a zero-width gradient until
            // onSizeChanged replaces it.
            val gradient = LinearGradient(
                0F,
                0F,
                width.toFloat(),
                0F,
                this.startColor,
                this.endColor,
                Shader.TileMode.CLAMP
            )

            progressPaint.shader = gradient

            postInvalidate()
        }
    }
}
