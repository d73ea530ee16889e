/*
 * Draws the speed samples as a smooth line over a gradient-filled area. setSpeedList stores the
 * list and asks for a redraw. onDraw first finds the largest sample and keeps it in maxSpeed,
 * which speedToY needs. drawSpeedCurve then builds the curve, strokes it, and reuses the same path
 * as the top edge of the filled area.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import kotlin.math.max
import res.ToolsColors

class SpeedTestShowView : View {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        if (attrs != null) {
            init(context, attrs)
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private val curvePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 4f

            color = resources.getColor(ToolsColors.tools_speed_test_ping_line_color)
        }
    }

    private val curvePath = Path()

    /**
     * The paint is built on first use, so the gradient runs from 0 down to the view's height at
     * that moment.
     */
    private val shadowPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
        val startColor = resources.getColor(ToolsColors.tools_speed_test_gradient_start_color)
        val endColor = resources.getColor(ToolsColors.tools_speed_test_gradient_end_color)
        shader = LinearGradient(
            0f,
            0f,
            0f,
            height.toFloat(),
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )
        }
    }

    private val shadowPath = Path()

    private val packetLossLinePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 4f
            color = Color.RED
            pathEffect = DashPathEffect(floatArrayOf(10f, 20f), 1f)
        }
    }

    private val packetLossPath = Path()

    /**
     * This is recomputed on every onDraw before any point is mapped.
     */
    private var maxSpeed = 0f
    private var speedList: ArrayList<Float> = ArrayList()

    /**
     * The list is kept by reference, so later changes to it show up on the next redraw.
     */
    fun setSpeedList(speedList: ArrayList<Float>) {
        this.speedList = speedList
        invalidate()
    }

    fun init(context: Context, attrs: AttributeSet) {
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (speedList.size == 0) {
            return
        }

        // Starting at 0.001 rather than 0 keeps the division in speedToY finite when every sample
        // is zero or negative.
        maxSpeed = 0.001f
        speedList.forEach {
            maxSpeed = max(maxSpeed, it)
        }

        drawSpeedCurve(canvas)
    }

    fun drawSpeedCurve(canvas: Canvas) {
        // A single sample cannot form a curve, so at least two are needed.
        if (speedList.size <= 1) {
            return
        }
        curvePath.reset()

        // The number of slots doubles from 20 until every sample fits. For example, 25 samples
        // give 40 slots, and a 1000 px wide view gives xStep = 900/40 = 22.5.
        var maxLimPoints = 20
        while (speedList.size > maxLimPoints) {
            maxLimPoints *= 2
        }
        val xStep = width.toFloat() * 0.9f / maxLimPoints

        var lx = 0f
        var ly = 0f

        for (i in speedList.indices) {
            val x = i * xStep
            val y = speedToY(speedList[i])

            if (i  == 0) {
                curvePath.moveTo(x, y)
            } else {
                // 贝塞尔曲线直接连接两个点
                val cpx = (lx + x) / 2
                // Both control points share the midpoint x. The first keeps the previous y and the
                // second takes the new y, so the curve is flat at every sample.
                curvePath.cubicTo(cpx, ly, cpx, y, x, y)
            }

            if (i == speedList.size-1) {
            }

            lx = x
            ly = y
        }


        canvas.drawPath(curvePath, curvePaint)


        // 绘制面积填充部分
        shadowPath.reset()
        // The fill follows the curve, drops to the bottom edge at the last x, and runs back to x =
        // 0, where the curve began.
        shadowPath.set(curvePath)
        shadowPath.lineTo(lx, height.toFloat())  // 闭合面积路径
        shadowPath.lineTo(0f, height.toFloat())
        shadowPath.close()

        canvas.drawPath(shadowPath, shadowPaint)
    }

    /**
     * maxSpeed maps to y = 50 and 0 maps to height - 50. With a height of 300, half of maxSpeed
     * gives 0.5 * 200 + 50 = 150.
     */
    fun speedToY(speed: Float): Float {
        val padding = 50f
        var calculateHeight = height - 2 * padding
        val score = 1f - speed / maxSpeed
        return score * calculateHeight + padding
    }

    companion object {
    }
}
