/*
 * Draws an OCR scanning overlay: a darkened mask over the whole view with a clear rectangle cut
 * out, L-shaped corner marks and a scan line that moves down the rectangle and wraps to its top.
 * The rectangle's size and top margin come from styled attributes or the setters, and
 * updateScanRect turns them into scanRect measured against the screen rather than the view's own
 * bounds. onDraw paints the mask into an offscreen layer, then either draws the bitmap or the
 * animated frame, posting a partial redraw every 10 ms to keep the line moving. Each draw also
 * rebuilds one virtual accessibility node over the rectangle, which hover events reach while
 * accessibility is on.
 */
package com.jaltatia.apps.design.widget

import accessibility.AccessibilityUtils
import accessibility.VirtualViewHelper
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import app.strings.DrawableIds
import app.strings.StringIds
import app.strings.ViewAttributes
import resources.ResourceLoader
import screen.ScreenUtils

/**
 * description：OCR 扫描样式 UI 框
 */
class OcrScanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Scan rectangle in view coordinates; it stays empty until updateScanRect runs, which
     * onMeasure triggers while it has no area.
     */
    val scanRect = Rect()
    private val maskColor: Int = Color.parseColor("#7F000000")
    private var cornerColor: Int = 0
    private var cornerWidth: Int = 0
    private var cornerLength: Int = 0
    private var cornerRadius: Float = 0f
    private var scanSpeed: Int = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Built on first use from clearPaint, so it copies paint as it stands at that moment and keeps
     * the CLEAR mode that erases the mask inside the scan rectangle.
     */
    private val innerPaint: Paint by lazy {
        clearPaint
    }

    //the top margin, width, height of the scan rectangle
    private var innerMarginTop = -1f
    private var innerWidth = -1f
    private var innerHeight = -1f

    //get from the attributes
    fun initAttributes(attrs: AttributeSet?) {
        // Missing attributes fall back to a margin of -1 (center vertically), width and height
        // both half the screen width so the default frame is square, zero radius, corner length
        // and width, and a speed of 5 px per frame; the TypedArray is recycled once all reads are
        // done.
        val ta =
            context.obtainStyledAttributes(attrs, ViewAttributes.OcrScanView)
        cornerColor = ta.getColor(
            ViewAttributes.OcrScanView_inner_corner_color,
            Color.parseColor("#45DDDD")
        )
        innerMarginTop = ta.getDimension(ViewAttributes.OcrScanView_inner_margin_top, -1f)
        innerWidth = ta.getDimension(
            ViewAttributes.OcrScanView_inner_width,
            (ScreenUtils.screenWidth(context) / 2).toFloat()
        )
        innerHeight = ta.getDimension(
            ViewAttributes.OcrScanView_inner_height,
            (ScreenUtils.screenWidth(context) / 2).toFloat()
        )
        cornerRadius = ta.getDimension(ViewAttributes.OcrScanView_inner_corner_radius, 0f)
        cornerLength = ta.getDimension(ViewAttributes.OcrScanView_inner_corner_length, 0f).toInt()
        cornerWidth = ta.getDimension(ViewAttributes.OcrScanView_inner_corner_width, 0f).toInt()
        scanSpeed = ta.getInt(ViewAttributes.OcrScanView_inner_scan_speed, 5)
        ta.recycle()
    }

    private var bitmap: Bitmap? = null

    private var scanOffset = 0
    private val scanDrawable: Drawable? by lazy {
        ResourceLoader.getDrawable(context, DrawableIds.mp_shape_ocr_scan_line)
    }

    private val accessHelper: VirtualViewHelper

    /**
     * The virtual-view helper becomes the accessibility delegate so the scan rectangle, which is
     * only drawn and is not a child view, can be exposed as its own node.
     */
    init {
        initAttributes(attrs)
        isDrawingCacheEnabled = false
        accessHelper = VirtualViewHelper(this)

        ViewCompat.setAccessibilityDelegate(this, accessHelper)

        ViewCompat.B0(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES)
    }

    override fun dispatchHoverEvent(event: MotionEvent?): Boolean {
        // The helper sees hover events only while accessibility is enabled; when it does not
        // handle one, the normal View dispatch runs.
        return (AccessibilityUtils.isAccessibilityEnabled(context) && accessHelper.dispatchHoverEvent(event!!)) || super.dispatchHoverEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The rectangle is computed here only while still empty; later changes arrive through the
        // setters or a configuration change.
        if (scanRect.width() <= 0 || scanRect.height() <= 0) {
            updateScanRect()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Screen width and height change on rotation, so the centered rectangle is recomputed from
        // the new screen size.
        updateScanRect()
    }

    protected override fun onDraw(canvas: Canvas) {
        val frame = scanRect
        val width: Int = this.width
        val height: Int = this.height
        // Drawing into a separate layer lets the CLEAR paint erase only the mask pixels, leaving a
        // transparent hole that shows what lies beneath the view once the layer is restored.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)

        // Virtual nodes are rebuilt on every draw; drawCorners adds the single node back, and only
        // in the animated branch.
        accessHelper.clearVirtualViews()

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.color = maskColor
        paint.style = Paint.Style.FILL
        // 整个画布
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        val bitmap = bitmap

        if (bitmap != null) {
            paint.alpha = 0xFF
            // 图片绘制到 frame 左上角
            canvas.drawBitmap(bitmap, frame.left.toFloat(), frame.top.toFloat(), paint)
        } else {
            //draw the corner
            drawCorners(canvas, frame)
            //draw the scan line
            drawScanLine(canvas, frame)
            // Schedules a redraw of just the scan rectangle about 10 ms later, which keeps the
            // scan line moving for as long as this branch is taken.
            postInvalidateDelayed(10, frame.left, frame.top, frame.right, frame.bottom)
        }
        canvas.restoreToCount(saveCount)
    }

    private fun drawCorners(canvas: Canvas, frame: Rect) {
        val left = frame.left.toFloat()
        val top = frame.top.toFloat()
        val right = frame.right.toFloat()
        val bottom = frame.bottom.toFloat()

        // Erases the mask inside the frame, with corners rounded by cornerRadius.
        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, innerPaint)

        val contentDescription = context.getString(StringIds.orc_scan_accessibility_scanrect_label)
        val viewDesc = context.getString(StringIds.orc_scan_accessibility_scanrect_hint)
        // The accessible area extends 5 px past each edge of the frame; a frame spanning 270 to
        // 810 horizontally gives a node spanning 265 to 815.
        val expandedRect = Rect(
            frame.left - 5,
            frame.top - 5,
            frame.right + 5,
            frame.bottom + 5
        )
        val rectDesc = String.format("%s, %s", contentDescription, viewDesc)
        accessHelper.addVirtualView(0, expandedRect, rectDesc, ImageView::class.java.name)

        val width = cornerWidth.toFloat()
        val len = cornerLength.toFloat()
        // Each corner is an L of two rectangles: a vertical bar cornerWidth wide and cornerLength
        // tall, and a horizontal bar cornerLength wide and cornerWidth tall. With left 270, top
        // 400, width 4 and length 20, the top-left pair is (270,400,274,420) and
        // (270,400,290,404).
        if (cornerWidth > 0 || cornerLength > 0) {
            //set the paint color using the cornerColor
            paint.setColor(cornerColor)
            //draw left top corner
            canvas.drawRect(left, top, left + width, top + len, paint)
            canvas.drawRect(left, top, left + len, top + width, paint)
            //draw right top corner
            canvas.drawRect(right - width, top, right, top + len, paint)
            canvas.drawRect(right - len, top, right, top + width, paint)
            //draw left bottom corner
            canvas.drawRect(left, bottom - len, left + width, bottom, paint)
            canvas.drawRect(left, bottom - width, left + len, bottom, paint)
            //draw right bottom corner
            canvas.drawRect(right - width, bottom - len, right, bottom, paint)
            canvas.drawRect(right - len, bottom - width, right, bottom, paint)
        }
    }

    private fun drawScanLine(canvas: Canvas, frame: Rect) {
        // Zero marks a line that has not started yet, so it begins at the frame's top.
        if (scanOffset == 0) {
            scanOffset = frame.top
        }
        val scanHeight: Int = ScreenUtils.dpToPx(context, 15f)
        // The line moves down scanSpeed px per frame and jumps back to the top once its 15 dp band
        // would reach the bottom; with top 400, bottom 940 and a 45 px band (15 dp at density 3),
        // the reset happens once the offset is at least 895.
        if (scanOffset >= frame.bottom - scanHeight) {
            scanOffset = frame.top
        } else {
            scanOffset += scanSpeed
        }
        val scanRect = Rect(
            frame.left, scanOffset, frame.right, scanOffset + scanHeight
        )
        // The local Rect shadows the scanRect property here and only sizes the line drawable.
        scanDrawable?.setBounds(scanRect)
        scanDrawable?.draw(canvas)
    }

    /**
     * update the scanRect using the innerWidth innerHeight and innerMarginTop
     */
    private fun updateScanRect() {
        // Centered against the screen width, not the view's width: a 1080 px screen and a 540 px
        // innerWidth give left 270 and right 810. Without a margin (any value of -1 or below), top
        // centers innerHeight within the screen height the same way.
        val left = ((ScreenUtils.screenWidth(context) - innerWidth) / 2).toInt()
        val top = (if (innerMarginTop > -1) innerMarginTop else {
            ((ScreenUtils.screenHeight(context) - innerHeight) / 2)
        }).toInt()
        scanRect.left = left
        scanRect.top = top
        scanRect.right = (left + innerWidth).toInt()
        scanRect.bottom = (top + innerHeight).toInt()
    }

    /*----------------------- lazy load  -----------------------------*/
    /**
     * 用来清除中间区域
     *
     * @return 来清除中间区域的Paint
     */
    private val clearPaint: Paint
        get() {
            // Copies paint's current settings on every read; innerPaint reads this only once.
            val localPaint = Paint(paint)
            localPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            return localPaint
        }

    /**
     * 设置扫描框顶部的Margin
     *
     * @param marginTop 以px为单位的数值
     */
    fun setInnerMarginTop(marginTop: Float) {
        this.innerMarginTop = marginTop
        updateScanRect()
    }

    /**
     * 设置扫描框的宽高
     *
     * @param width  以px为单位的数值
     * @param height 以px为单位的数值
     */
    fun setInnerSize(height: Float, width: Float) {
        // Height comes before width in this parameter list.
        this.innerHeight = height
        this.innerWidth = width
        updateScanRect()
    }

    companion object
}
