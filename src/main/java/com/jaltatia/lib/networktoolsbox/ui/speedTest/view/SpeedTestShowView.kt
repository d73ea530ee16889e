/*
 * Draws a smoothed line chart of speed samples, scaled vertically between the smallest and largest
 * sample, with a gradient fill under the curve and a dot on the newest point. Assigning a new
 * speedList posts a redraw. Each onDraw first recomputes maxSpeed and minSpeed from the list, and
 * only then calls drawCurve, whose valueToY depends on those bounds. Horizontal spacing divides
 * 90% of the width by a slot count that doubles from 20, so the curve grows rightward as samples
 * arrive.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.appcompat.content.res.AppCompatResources as DrawableLoader
import res.ToolsColors
import res.ToolsDrawables
import com.jaltatia.base.util.DisplayUtils

class SpeedTestShowView : View {
    // 总折线数据
    var speedList = ArrayList<Float>()
        set(value) {
            field = value
            // Only replacing the list triggers a redraw; adding to the existing list in place does
            // not. postInvalidate may be called from any thread.
            postInvalidate()
        }

    // 最大值
    var maxSpeed = 0f

    // 最小值
    var minSpeed = 0f

    // 上下间隔
    private val padding = DisplayUtils.dp2px(15f)

    // 绘制折线 curve
    private val curvePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.style = Paint.Style.STROKE
            // 设置线宽
            this.strokeWidth = 4f
            // 线的颜色
            this.color =
                ContextCompat.getColor(context, ToolsColors.tools_speed_test_ping_line_color)
        }
    }

    // 折线的路径
    private val curvePath = Path()

    // 折线的阴影
    private val shadowPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            val startColor =
                ContextCompat.getColor(context, ToolsColors.tools_speed_test_gradient_start_color)
            val endColor =
                ContextCompat.getColor(context, ToolsColors.tools_speed_test_gradient_end_color)
            // The gradient is built on first use, inside onDraw, from the height at that moment,
            // and is not rebuilt if the view is later resized.
            this.shader = LinearGradient(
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

    // 折线阴影部分的路径
    private val shadowPath = Path()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    // 绘制折线
    private fun drawCurve(canvas: Canvas) {
        // At least two samples are needed, so a single sample draws nothing.
        if (speedList.size <= 1) return
        curvePath.reset()
        // 横坐标间隔
        var per =
            width * SHOW_VIEW_X_MULTIPLE_FACTOR / (speedList.size.countStartValue().toFloat())
        var x: Float
        var y: Float
        var lastX = 0f
        var lastY = 0f
        for (index in speedList.indices) {
            x = per * index.toFloat()
            y = valueToY(speedList[index])
            if (index == 0) {
                curvePath.moveTo(x, y)
            } else {
                // Both control points sit at the horizontal midpoint, holding the previous and
                // then the new y, so each segment leaves and reaches its samples with a flat
                // tangent.
                val oX = (x + lastX) / 2
                curvePath.cubicTo(oX, lastY, oX, y, x, y)
            }
            if (index == speedList.size - 1) {
                drawPoint(canvas, x, y)
            }
            lastY = y
            lastX = x
        }
        canvas.drawPath(curvePath, curvePaint)
        // The fill reuses the curve, drops to the bottom under the last point, runs back to x = 0
        // and closes. Because it is drawn after the stroke, it paints over the line.
        shadowPath.reset()
        shadowPath.set(curvePath)
        shadowPath.lineTo(lastX, height.toFloat())
        shadowPath.lineTo(0f, height.toFloat())
        shadowPath.close()
        canvas.drawPath(shadowPath, shadowPaint)
    }

    // 绘制折线末尾圆点
    private fun drawPoint(canvas: Canvas, x: Float, y: Float) {
        val drawableRes = ToolsDrawables.tools_circle_point
        // The drawable is centred on (x, y) at its intrinsic size. A null result draws nothing.
        DrawableLoader.getDrawable(context, drawableRes)?.apply {
            setBounds(
                (x - intrinsicWidth / 2f).toInt(),
                (y - intrinsicHeight / 2f).toInt(),
                (x + intrinsicWidth / 2f).toInt(),
                (y + intrinsicHeight / 2f).toInt()
            )
        }?.run {
            this.draw(canvas)
        }
    }

    // 根据值计算获取y坐标轴位置
    private fun valueToY(speed: Float): Float {
        // Example: min 10, max 50, speed 20 gives rate 0.25 and y = padding + 0.75 × usable
        // height. If all samples are equal, rate is 0 and the line lies on the bottom edge.
        val height = height - 2 * padding
        val rate = if (maxSpeed == minSpeed) {
            0f
        } else {
            (speed - minSpeed) / (maxSpeed - minSpeed)
        }
        return padding + height * (1 - rate)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (speedList.isEmpty()) {
            return
        }
        // Seeding from the first element keeps the bounds correct even for negative values.
        maxSpeed = speedList[0]
        minSpeed = speedList[0]
        speedList.forEach {
            maxSpeed = maxOf(maxSpeed, it)
            minSpeed = minOf(minSpeed, it)
        }
        drawCurve(canvas)
    }

    // 横坐标点数：从 SHOW_MIN_COUNT 开始翻倍，直到不小于数据个数
    private fun Int.countStartValue(): Int {
        // 20 or fewer samples give 20 slots; 30 gives 40; 81 gives 160.
        if (this <= SHOW_MIN_COUNT) {
            return SHOW_MIN_COUNT
        } else {
            var start = SHOW_MIN_COUNT
            while (this > start) {
                start *= 2
            }
            return start
        }
    }

    fun clearSpeedList() {
        speedList.clear()
    }

    companion object {
        /**
         * Share of the width that the full slot count spans.
         */
        const val SHOW_VIEW_X_MULTIPLE_FACTOR = 0.9f
        const val SHOW_MIN_COUNT = 20
    }

}
