/*
 * Draws a rectangle filled with a horizontal two-colour gradient whose lower edge bulges downward
 * in a quadratic curve. The constructor reads the arc height and both end colours from XML
 * attributes, onMeasure stores the exact size in the width and height fields, and onDraw rebuilds
 * the shader from those fields on every pass. updateColors replaces both end colours from a
 * progress value and redraws.
 */
package com.jaltatia.lib.networktoolsbox.common.widget

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import res.StyleableRes
import res.ToolsColors

class ArcView @JvmOverloads constructor(
    private val context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint
    private val gradientPositions = floatArrayOf(0.0f, 0.2f, 0.4f, 0.6f, 0.8f, 1f) // Gradient positions
    /**
     * Only entries 0, 1 and 4 are read: entry 0 is the default start colour, and entries 1 and 4
     * bound the start colour in updateColors.
     */
    private val arcColors = intArrayOf(
        ToolsColors.tools_arc_left_1,
        ToolsColors.tools_arc_left_2,
        ToolsColors.tools_arc_left_3,
        ToolsColors.tools_arc_left_4,
        ToolsColors.tools_arc_left_5,
        ToolsColors.tools_arc_left_6
    )
    /**
     * Depth in pixels of the curved band at the bottom; it is 0 without the attribute, which
     * flattens the curve onto the bottom edge.
     */
    private val arcHeight: Int
    private var bgColorStart: Int
    private var bgColorEnd: Int
    /**
     * These keep the last EXACTLY-mode size and stay 0 until such a pass, so the view measures 0x0
     * until then.
     */
    private var width = 0
    private var height = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.toolsArcView)
        arcHeight = typedArray.getDimensionPixelSize(StyleableRes.toolsArcView_tools_arcHeight, 0)
        bgColorStart = typedArray.getColor(StyleableRes.toolsArcView_tools_bgColorStart, resources.getColor(arcColors[0]))
        bgColorEnd = typedArray.getColor(StyleableRes.toolsArcView_tools_bgColorEnd, resources.getColor(ToolsColors.tools_arc_right_1))
        typedArray.recycle()
        paint = Paint()
    }

    /**
     * Interpolates by |progress|. At 0 the colours are tools_arc_left_2 and tools_arc_right_2, and
     * at 1 both become tools_arc_left_5, so the gradient turns flat.
     */
    fun updateColors(progress: Float) {
        val evaluator = ArgbEvaluator()
        val startColor = resources.getColor(arcColors[1])
        val endColor = resources.getColor(arcColors[4])
        bgColorStart = evaluator.evaluate(abs(progress), startColor, endColor) as Int
        bgColorEnd = evaluator.evaluate(abs(progress),resources.getColor( ToolsColors.tools_arc_right_2), endColor) as Int
        invalidate()
    }


    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Create a horizontal gradient for the background color
        val bgGradientColors = intArrayOf(bgColorStart, bgColorEnd)
        val bgGradientPositions = floatArrayOf(0f, 1f) // Positions from 0 to 1
        paint.style = Paint.Style.FILL

        // Create a LinearGradient for horizontal gradient
        val bgGradient = LinearGradient(
            0f, 0f, width.toFloat(), 0f, bgGradientColors, bgGradientPositions, Shader.TileMode.CLAMP
        )

        paint.shader = bgGradient
        // Draw the background with gradient
        val bgTop = height - arcHeight
        canvas.drawRect(Rect(0, 0, width, bgTop), paint)
        val x = height - arcHeight
        val pathFill = Path()
        pathFill.moveTo(0f, x.toFloat())
        // The curve spans the laid-out view width, not the measured width field
        pathFill.quadTo(getWidth() / 2f, height.toFloat(), getWidth().toFloat(), x.toFloat())
        pathFill.close()
        // The same shader paints the bulge, so it carries the same colour at each x as the
        // rectangle above it.
        canvas.drawPath(pathFill, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measureSpecWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measureSpecWidthMode = MeasureSpec.getMode(widthMeasureSpec)

        val measureSpecHeightSize = MeasureSpec.getSize(heightMeasureSpec)
        val measureSpecHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Sizes from AT_MOST or UNSPECIFIED specs are ignored and the previous field values are
        // kept.
        if (measureSpecWidthMode == MeasureSpec.EXACTLY) {
            this.width = measureSpecWidth
        }
        if (measureSpecHeightMode == MeasureSpec.EXACTLY) {
            this.height = measureSpecHeightSize
        }
        setMeasuredDimension(this.width, this.height)
    }
}
