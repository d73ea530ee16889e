/*
 * Extends a wheel picker so that the band behind the selected row is drawn as a filled path, with
 * each of its four corners optionally rounded. This replaces the parent's own curtain, whose color
 * is set to transparent. The band's edges come from four private int fields of WheelView, read by
 * reflection. The path is cached in curtainPath: corner setters clear it, onMeasure rebuilds it,
 * and onDraw rebuilds it if it was cleared, then paints it before the parent draws the items on
 * top.
 */
package com.jaltatia.design.picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet

import androidx.annotation.ColorInt

import com.zyyoona7.wheel.WheelView

import kotlin.jvm.JvmOverloads

import app.res.StyleableIndices

open class TPWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WheelView(context, attrs, defStyleAttr) {

    /**
     * Each curtain setter ignores unchanged values and redraws only when the curtain is shown. The
     * path is rebuilt on measure, or on the next draw after a corner setting changes.
     */
    var curtainCornerSize: Int = 0
        set(value) {
            if (value == field) return
            field = value
            curtainPath = null
            if (isShowCurtain) {
                invalidate()
            }
        }

    var curtainCornerTopLeft: Boolean = false
        set(value) {
            if (value == field) return
            field = value
            curtainPath = null
            if (isShowCurtain) {
                invalidate()
            }
        }

    var curtainCornerTopRight: Boolean = false
        set(value) {
            if (value == field) return
            field = value
            curtainPath = null
            if (isShowCurtain) {
                invalidate()
            }
        }

    var curtainCornerBottomLeft: Boolean = false
        set(value) {
            if (value == field) return
            field = value
            curtainPath = null
            if (isShowCurtain) {
                invalidate()
            }
        }

    var curtainCornerBottomRight: Boolean = false
        set(value) {
            if (value == field) return
            field = value
            curtainPath = null
            if (isShowCurtain) {
                invalidate()
            }
        }

    /**
     * Writing this property also updates curtainPaint, so the paint must exist before the first
     * assignment, which is why init creates it first.
     */
    @ColorInt
    var curtainPrimaryColor: Int = 0
        set(value) {
            if (value == field) return
            field = value
            curtainPaint.color = field

            // Clear the WheelView's own curtain color
            curtainColor = Color.TRANSPARENT

            if (isShowCurtain) {
                invalidate()
            }
        }

    private var context: Context

    private val curtainPaint: Paint
    /**
     * Null means the cached path is stale or has not been built yet.
     */
    private var curtainPath: Path? = null

    init {
        // Must come first, because the curtainPrimaryColor assignment below writes to this paint.
        curtainPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        this.context = context

        this.context = getContext()
        val ta = this.context.obtainStyledAttributes(
            attrs,
            StyleableIndices.TPWheelView,
            defStyleAttr,
            0
        )

        // The setters also run during init, each clearing curtainPath and invalidating only if the
        // curtain is shown.
        curtainCornerSize = ta.getDimensionPixelSize(
            StyleableIndices.TPWheelView_wv_curtainCornerSize,
            0
        )
        // A positive corner size turns on all four corners unless an attribute says otherwise. For
        // example, a size of 8px with no corner attributes rounds every corner, while a size of 0
        // leaves all four square by default.
        val defaultCurtainCornerEnable = curtainCornerSize > 0
        curtainCornerTopLeft = ta.getBoolean(
            StyleableIndices.TPWheelView_wv_curtainCornerTopLeft,
            defaultCurtainCornerEnable
        )
        curtainCornerTopRight = ta.getBoolean(
            StyleableIndices.TPWheelView_wv_curtainCornerTopRight,
            defaultCurtainCornerEnable
        )
        curtainCornerBottomLeft = ta.getBoolean(
            StyleableIndices.TPWheelView_wv_curtainCornerBottomLeft,
            defaultCurtainCornerEnable
        )
        curtainCornerBottomRight = ta.getBoolean(
            StyleableIndices.TPWheelView_wv_curtainCornerBottomRight,
            defaultCurtainCornerEnable
        )

        // With the attribute, its color is used, falling back to the parent's curtainColor;
        // without it, the parent's current curtainColor is taken over. In both branches the
        // parent's curtain is left transparent.
        if (ta.hasValue(StyleableIndices.TPWheelView_wv_curtainColorPrimary)) {
            curtainPrimaryColor = ta.getColor(
                StyleableIndices.TPWheelView_wv_curtainColorPrimary,
                curtainColor
            )
            // Clear the WheelView's own curtain color
            curtainColor = Color.TRANSPARENT
        } else {
            curtainPrimaryColor = curtainColor
        }

        ta.recycle()
    }

    /**
     * Traces the rectangle counterclockwise, starting on the right edge y below the top and
     * passing each corner in turn. A rounded corner is a quadratic curve with its control point at
     * the corner, and a square corner is two straight segments meeting there. Note that
     * bottomRight comes before bottomLeft in the parameter list.
     */
    private fun buildRoundedRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        topLeft: Boolean,
        topRight: Boolean,
        bottomRight: Boolean,
        bottomLeft: Boolean
    ): Path {
        val path = Path()

        // Negative radii become 0, and each radius is capped at half of the side it runs along.
        // For example, a 300 by 48 band with radius 30 gives x = 30 and y = 24, leaving straight
        // runs of 240 across and 0 down.
        val rx = if (radiusX < 0) 0f else radiusX
        val ry = if (radiusY < 0) 0f else radiusY

        val width = right - left
        val height = bottom - top

        val x = if (rx > width / 2) width / 2 else rx
        val y = if (ry > height / 2) height / 2 else ry

        val widthMinusCorners = width - (2 * x)
        val heightMinusCorners = height - (2 * y)

        path.moveTo(right, top + y)
        if (topRight) {
            path.rQuadTo(0f, -y, -x, -y) //top-right corner
        } else {
            path.rLineTo(0f, -y) //top-right vertical
            path.rLineTo(-x, 0f) //top-right horizontal
        }
        path.rLineTo(-widthMinusCorners, 0f) //top
        if (topLeft) {
            path.rQuadTo(-x, 0f, -x, y) //top-left corner
        } else {
            path.rLineTo(-x, 0f) //top-left horizontal
            path.rLineTo(0f, y) //top-left vertical
        }

        path.rLineTo(0f, heightMinusCorners) //left
        if (bottomLeft) {
            path.rQuadTo(0f, y, x, y) //bottom-left corner
        } else {
            path.rLineTo(0f, y) //bottom-left vertical
            path.rLineTo(x, 0f) //bottom-left horizontal
        }

        path.rLineTo(widthMinusCorners, 0f) //bottom
        if (bottomRight) {
            path.rQuadTo(x, 0f, x, -y) //bottom-right corner
        } else {
            path.rLineTo(x, 0f) //bottom-right horizontal
            path.rLineTo(0f, -y) //bottom-right vertical
        }
        path.rLineTo(0f, -heightMinusCorners) // right
        path.close()

        return path
    }

    private fun getClipLeft(): Float {
        return getInternalIntFieldValue("clipLeft").toFloat()
    }

    private fun getClipRight(): Float {
        return getInternalIntFieldValue("clipRight").toFloat()
    }

    private fun getSelectedItemBottomLimit(): Float {
        return getInternalIntFieldValue("selectedItemBottomLimit").toFloat()
    }

    private fun getSelectedItemTopLimit(): Float {
        return getInternalIntFieldValue("selectedItemTopLimit").toFloat()
    }

    // Reads a private int field of WheelView by reflection.
    private fun getInternalIntFieldValue(fieldName: String): Int {
        // The field is looked up by name on WheelView on every call. getDeclaredField throws
        // NoSuchFieldException if the field is absent, and getInt throws if the field's type
        // cannot be read as an int.
        val field = WheelView::class.java.getDeclaredField(fieldName)
        field.isAccessible = true
        return field.getInt(this)
    }

    private fun drawCurtainRect(canvas: Canvas) {
        // Nothing is built or drawn while the curtain is hidden.
        if (!isShowCurtain) return

        // Rebuilds the path lazily after a corner setter has cleared it.
        if (curtainPath == null) {
            updateCurtainPath()
        }

        curtainPath?.run {
            canvas.drawPath(this, curtainPaint)
        }
    }

    private fun updateCurtainPath() {
        // Left and right come from the clip bounds and top and bottom from the selected item's
        // limits, and the same corner size is used for both radii.
        curtainPath = buildRoundedRect(
            getClipLeft(),
            getSelectedItemTopLimit(),
            getClipRight(),
            getSelectedItemBottomLimit(),
            curtainCornerSize.toFloat(),
            curtainCornerSize.toFloat(),
            curtainCornerTopLeft,
            curtainCornerTopRight,
            curtainCornerBottomRight,
            curtainCornerBottomLeft
        )
    }

    override fun onDraw(canvas: Canvas) {
        // Drawn before super.onDraw so the wheel's items appear on top of the curtain.
        drawCurtainRect(canvas)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Rebuilt on every measure, after the parent's pass, so the path uses the clip and limit
        // fields as they stand once measuring is done.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateCurtainPath()
    }

}
