/*
 * Draws a ping round-trip-time chart. onDraw picks a rounded axis step from the largest RTT, draws
 * four dashed gridlines with labels, then drawCurve plots the samples as a smoothed curve with a
 * filled area, packet-loss markers and a horizontal trend line. setRTTList replaces the samples
 * and restarts the reveal animation, which drawCurve advances by rescheduling redraws until the
 * newest segment is fully shown. getAxisNumberArray must run before rttToY in each frame because
 * it sets axisMax, the value mapped to the top edge.
 */
package com.jaltatia.lib.networktoolsbox.ui.pingTest.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.appcompat.content.res.AppCompatResources as DrawableLoader
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import res.DimenRes
import res.ToolsColors
import res.ToolsDrawables

class PingTestShowView : View {
    private val dashLinePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 1f
            color = ContextCompat.getColor(context, ToolsColors.tools_textColorSecondary)
            alpha = 125
            pathEffect = DashPathEffect(floatArrayOf(10f, 20f), 1f)
        }
    }
    /**
     * Reused for every gridline segment and reset before each one, so no segments pile up across
     * calls.
     */
    val linePath = Path()

    private val textPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = resources.getDimension(DimenRes.tools_text_size_14)
            color = ContextCompat.getColor(context, ToolsColors.tools_textColorCaption)
        }
    }

    private val curvePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 4f
            color = ContextCompat.getColor(context, ToolsColors.tools_ping_test_quick_ping_accent_text_color)
        }
    }
    val curvePath = Path()

    private val shadowPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, ToolsColors.tools_ip_chart_background)
        }
    }
    val shadowPath = Path()

    private val trendLinePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 4f
            color = ContextCompat.getColor(context, ToolsColors.tools_ping_test_quick_ping_accent_text_color)
        }
    }
    val trendPath = Path()

    private val packetLossLinePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 4f
            color = Color.RED
            pathEffect = DashPathEffect(floatArrayOf(10f, 20f), 1f)
        }
    }
    val packetLossPath = Path()

    /**
     * setRTTList assigns the caller's list itself, so later changes to that list show on the next
     * redraw.
     */
    var rttArray: ArrayList<Float> = ArrayList()
    /**
     * RTT value drawn at the top edge: five axis steps, with labels at four, three, two and one
     * step.
     */
    var axisMax = 0f
    /**
     * How far, in pixels past the second-to-last point, the newest segment has been revealed; it
     * runs from 0 up to one point spacing.
     */
    var animOffset = 0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Needs a non-empty rttArray, since reduce throws on an empty list. For a max of 47 it gives
     * min 9, max 12 and main ceil(10.5) = 11, which snaps down to 10, so axisMax is 50 and the
     * labels are 40, 30, 20, 10.
     */
    private fun getAxisNumberArray(): ArrayList<Int> {
        val axisNumberArray = ArrayList<Int>()
        val maxX = rttArray.reduce { acc, d ->
            max(acc, d)
        }
        val axisMinY = (maxX / 5).toInt()
        val axisMaxY = ceil((maxX / 4).toDouble()).toInt()
        var axisMainY = ceil(((axisMaxY + axisMinY) / 2f).toDouble()).toInt()
        when {
            axisMainY < 1 -> axisMainY = 1

            axisMainY in 1..9 -> if (axisMaxY >= 10) {
                axisMainY = 10
            }

            // Steps above 10 snap to a multiple of 10: up if that stays within axisMaxY, otherwise
            // down if it stays at or above axisMinY, and unchanged if neither fits.
            axisMainY > 10 -> axisMainY.rem(10).let {
                if (it != 0) {
                    val axis = axisMainY + 10 - it
                    val axis2 = axisMainY - it
                    axisMainY = when {
                        axis <= axisMaxY -> axis

                        axis2 >= axisMinY -> axis2

                        else -> axisMainY
                    }
                }
            }

            else -> {}
        }
        // Since axisMainY is at least 1, axisMax is at least 5, so rttToY never divides by zero.
        axisMax = axisMainY * 5f
        axisNumberArray.addAll(
            arrayOf(
                axisMainY * 4,
                axisMainY * 3,
                axisMainY * 2,
                axisMainY * 1
            )
        )
        return axisNumberArray
    }

    fun drawDashLine(canvas: Canvas, startX: Float, startY: Float, endX: Float, endY: Float) {
        linePath.reset()
        linePath.moveTo(startX, startY)
        linePath.lineTo(endX, endY)
        canvas.drawPath(linePath, dashLinePaint)
    }

    fun drawCurve(canvas: Canvas) {
        // A curve needs at least two samples.
        if (rttArray.size <= 1) return
        curvePath.reset()
        var x = 0f
        var y = 0f
        // Eleven samples span the full width, at indices 0 to 10.
        val dx = width * 1f / 10
        for (i in rttArray.indices) {
            x = i * dx
            y = rttToY(rttArray[i])
            // A zero RTT after the first sample counts as a lost packet: a red dashed line rises
            // from the bottom to 10% of the height, with an icon at its top.
            if (rttArray[i] == 0f && i > 0) {
                packetLossPath.reset()
                packetLossPath.moveTo(x, y)
                packetLossPath.lineTo(x, height * 0.1f)
                canvas.drawPath(packetLossPath, packetLossLinePaint)
                drawPacketLossIcon(canvas, x, height * 0.1f)
            }
            if (i == 0) {
                curvePath.moveTo(x, y)
            } else {
                // Both control points sit at the horizontal midpoint, holding the previous y and
                // then the current y, which gives a smooth S-shaped step between samples.
                curvePath.cubicTo((x + (i - 1) * dx) / 2, rttToY(rttArray[i - 1]), (x + (i - 1) * dx) / 2, y, x, y)
            }
        }
        canvas.save()
        // A newest value that is not positive skips the animation. Otherwise each frame grows the
        // reveal by a tenth of the spacing, so about ten frames 100 ms apart.
        if (!(rttArray[rttArray.size - 1] > 0f)) {
            animOffset = dx
        } else {
            if (animOffset < dx) {
                animOffset += (dx / 10f)
            }
        }
        // Clips off the unrevealed part of the last segment for both the curve and its fill.
        canvas.clipRect(0f, 0f, animOffset + (rttArray.size - 2) * dx, height.toFloat())
        canvas.drawPath(curvePath, curvePaint)
        shadowPath.reset()
        shadowPath.set(curvePath)
        // Closes the curve down to the bottom corners to form the shaded area under it.
        shadowPath.lineTo(x, height.toFloat())
        shadowPath.lineTo(0f, height.toFloat())
        shadowPath.close()
        canvas.drawPath(shadowPath, shadowPaint)
        canvas.restore()
        if (animOffset >= dx) {
            trendPath.reset()
            trendPath.moveTo(x, y)
            trendPath.lineTo(width.toFloat(), y)
        } else {
            // While animating, the trend line starts at the reveal edge, at a y linearly
            // interpolated between the last two samples.
            val trendEndY = rttToY(rttArray[rttArray.size - 2]).let {
                it + (y - it) * animOffset / dx
            }
            trendPath.reset()
            trendPath.moveTo(animOffset + (rttArray.size - 2) * dx, trendEndY)
            trendPath.lineTo(width.toFloat(), trendEndY)
        }
        canvas.drawPath(trendPath, trendLinePaint)
        if (animOffset < dx) {
            // Keeps redrawing until the reveal reaches one full spacing.
            postDelayed({ postInvalidate() }, 100)
        }
    }

    /**
     * Maps 0 to the bottom edge and axisMax or more to the top edge, for example half of axisMax
     * to mid-height.
     */
    fun rttToY(rtt: Float): Float {
        val scale = rtt / axisMax
        val newScale = min(scale, 1f)
        return height * (1 - newScale)
    }

    fun drawPacketLossIcon(canvas: Canvas, x: Float, y: Float) {
        DrawableLoader.getDrawable(context, ToolsDrawables.tools_ic_packet_loss)?.let { drawable ->
            drawable.setBounds(
                (x - drawable.intrinsicWidth / 2f).toInt(),
                (y - drawable.intrinsicHeight / 2f).toInt(),
                (x + drawable.intrinsicWidth / 2f).toInt(),
                (y + drawable.intrinsicHeight / 2f).toInt()
            )
            drawable.draw(canvas)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Also guards getAxisNumberArray against an empty list.
        if(rttArray.size == 0)
            return
        val dashLineStartX = width * 1f
        // This is a vertical step: gridlines sit at 1 to 4 fifths of the height, matching rttToY
        // for label values.
        val dx = height / 5f

        // calculate axis
        val axisNumberArray = getAxisNumberArray()

        // draw axis and axis number
        val fmi = textPaint.fontMetrics
        for (index in 1..4) {
            // Offsets the baseline by the font metrics so the label is centred vertically on its
            // gridline.
            val y = dx * (index) - (fmi.top + fmi.bottom) / 2
            drawDashLine(canvas, 0f, dx * (index), 30f, dx * (index))
            // The gap from x 30 to 110 leaves room for the label drawn at x 40.
            drawDashLine(canvas, 110f, dx * (index), dashLineStartX, dx * (index))
            canvas.drawText(axisNumberArray[index - 1].toString(), 40f, y, textPaint)
        }

        // draw curve
        drawCurve(canvas)
    }

    fun setRTTList(rttList: ArrayList<Float>) {
        rttArray = rttList
        // Restarts the reveal animation for the newest sample.
        animOffset = 0f
        postInvalidate()
    }
}
