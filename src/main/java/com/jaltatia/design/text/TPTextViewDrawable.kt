/*
 * Text view with two drawable behaviours chosen by drawableMode. In DRAWABLE_LEFT mode, the
 * default, onSizeChanged sizes the four compound drawables from width and height attributes and,
 * unless alignCenter is set, moves them off centre toward the first line or the left edge. In
 * DRAWABLE_INDEX and DRAWABLE_POINT modes, every onDraw installs the inner StepDrawable as the
 * start drawable and rewrites the content description to announce the step. StepDrawable paints a
 * step number, a round number badge or a dot with the view's own text paint. All settings come
 * from styled attributes read once in init.
 */
package com.jaltatia.design.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.DimenIds
import app.res.StringIds
import app.res.StyleableIndices
import com.google.android.material.textview.MaterialTextView
import kotlin.math.max

open class TPTextViewDrawable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
    defStyleRes: Int = 0
) : MaterialTextView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Last size from onSizeChanged, recorded only in DRAWABLE_LEFT mode; the top drawable's
     * horizontal offset uses the width.
     */
    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Requested drawable sizes in pixels for each side; 0 means not set, so
     * setCompoundDrawableBounds uses the intrinsic size or the aspect ratio instead.
     */
    private var startWidth = 0
    private var topWidth = 0
    private var endWidth = 0
    private var bottomWidth = 0

    private var startHeight = 0
    private var topHeight = 0
    private var endHeight = 0
    private var bottomHeight = 0

    /**
     * When true (the attribute default), drawables stay where TextView centres them; when false,
     * setCompoundDrawableBounds moves them.
     */
    private var alignCenter = false

    /**
     * One of the DRAWABLE_ constants; it selects both the bounds logic and which marker
     * StepDrawable draws.
     */
    private var drawableMode: Int = 0

    /**
     * A stepTotal of 0 means no total is known, and the content descriptions then leave the total
     * out.
     */
    private var stepNumber: Int = 0
    private var stepTotal: Int = 0
    private var stepNumberBackgroundEnable = false
    private var stepDrawable: StepDrawable? = null
    /**
     * Badge fill color, assigned in init only when the badge is enabled; drawStepText asserts it
     * is non-null.
     */
    private var stepNumberBackgroundTint: Int? = null

    init {
        this.context.obtainStyledAttributes(
            attrs, StyleableIndices.TPTextViewDrawable
        ).let { styleArray ->
            startWidth =
                styleArray.getDimensionPixelSize(StyleableIndices.TPTextViewDrawable_drawableStartWidth, 0)
            topWidth = styleArray.getDimensionPixelSize(StyleableIndices.TPTextViewDrawable_drawableTopWidth, 0)
            endWidth = styleArray.getDimensionPixelSize(StyleableIndices.TPTextViewDrawable_drawableEndWidth, 0)
            bottomWidth =
                styleArray.getDimensionPixelSize(StyleableIndices.TPTextViewDrawable_drawableBottomWidth, 0)
            startHeight =
                styleArray.getDimensionPixelSize(StyleableIndices.TPTextViewDrawable_drawableStartHeight, 0)
            topHeight = styleArray.getDimensionPixelSize(StyleableIndices.TPTextViewDrawable_drawableTopHeight, 0)
            endHeight = styleArray.getDimensionPixelSize(StyleableIndices.TPTextViewDrawable_drawableEndHeight, 0)
            bottomHeight =
                styleArray.getDimensionPixelSize(StyleableIndices.TPTextViewDrawable_drawableBottomHeight, 0)
            alignCenter = styleArray.getBoolean(StyleableIndices.TPTextViewDrawable_isAlignCenter, true)

            drawableMode = styleArray.getInt(StyleableIndices.TPTextViewDrawable_drawableMode, 0)
            stepNumber = styleArray.getInt(StyleableIndices.TPTextViewDrawable_stepNumber, 0)
            stepTotal = styleArray.getInt(StyleableIndices.TPTextViewDrawable_stepTotal, 0)
            stepNumberBackgroundEnable = styleArray.getBoolean(StyleableIndices.TPTextViewDrawable_stepNumberBackgroundEnable, false)
            if (stepNumberBackgroundEnable) {
                // Falls back to a color resource when the attribute is absent.
                stepNumberBackgroundTint = styleArray.getColor(
                    StyleableIndices.TPTextViewDrawable_stepNumberBackgroundTint,
                    ContextCompat.getColor(context, ColorIds.tpds_text_color_secondary_alpha_20)
                )
            }
            // Recycled only after every value has been copied into fields, so the array is not
            // read afterwards.
            styleArray.recycle()
        }
    }

    private fun setCompoundDrawableBounds(
        drawable: Drawable,
        index: Int,
        drawableWidth: Int,
        drawableHeight: Int,
    ) {
        // A size of 0 means the attribute was not given. If only one size is given, the other
        // follows the intrinsic aspect ratio: a 48x24 drawable with width 30 gets height 15. If
        // neither is given, it keeps 48x24.
        var width = if (drawableWidth == 0) drawable.intrinsicWidth else drawableWidth
        var height = if (drawableHeight == 0) drawable.intrinsicHeight else drawableHeight
        val rectMultiple = drawable.intrinsicHeight.toDouble() / drawable.intrinsicWidth

        if (drawableWidth != 0 || drawableHeight != 0) {
            if (drawableWidth == 0) {
                width = (height / rectMultiple).toInt()
            }
            if (drawableHeight == 0) {
                height = (width * rectMultiple).toInt()
            }
        }
        var left = 0
        var top = 0
        // Bounds are left, top, right, bottom, so adding the offset to the width or height moves
        // the drawable without resizing it.
        when (index) {
            0 -> {
                // TextView centres start and end drawables vertically over the text block, so
                // moving up by half of (lineCount - 1) lines lands on the first line. With 3 lines
                // of height 40, top = -60 + 20 = -40, one line up.
                top = if (alignCenter) 0 else -lineCount * lineHeight / 2 + lineHeight / 2
                height += top
            }
            1 -> {
                // TextView centres the top drawable horizontally, and this shift moves it toward
                // the left edge: a view width of 300 and a drawable width of 40 give -150 + 20 =
                // -130.
                left = if (alignCenter) 0 else -viewWidth / 2 + width / 2
                width += left
            }
            2 -> {
                top = if (alignCenter) 0 else -lineCount * lineHeight / 2 + lineHeight / 2
                height += top
            }
            else -> {
                // The bottom drawable keeps its size with no offset.
            }
        }
        drawable.setBounds(left, top, width, height)
    }

    override fun onDraw(canvas: Canvas) {
        // In the step modes the marker is reinstalled on every draw, so changes to stepNumber,
        // stepTotal or the text reach the drawable and the description at the next draw.
        if (drawableMode != DRAWABLE_LEFT ) {
            updateStepDrawable()
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only DRAWABLE_LEFT mode resizes drawables here; the step modes use the StepDrawable's
        // intrinsic size instead.
        if (drawableMode != DRAWABLE_LEFT) {
            return
        }
        viewWidth = w
        viewHeight = h

        // compoundDrawablesRelative returns start, top, end, bottom, matching the index constants
        // and the index argument of setCompoundDrawableBounds.
        val drawables = compoundDrawablesRelative
        val leftDrawable = drawables[START_INDEX]
        val topDrawable = drawables[TOP_INDEX]
        val rightDrawable = drawables[END_INDEX]
        val bottomDrawable = drawables[BOTTOM_INDEX]

        if (leftDrawable != null) setCompoundDrawableBounds(leftDrawable, 0, startWidth, startHeight)
        if (topDrawable != null) setCompoundDrawableBounds(topDrawable, 1, topWidth, topHeight)
        if (rightDrawable != null) setCompoundDrawableBounds(rightDrawable, 2, endWidth, endHeight)
        if (bottomDrawable != null) setCompoundDrawableBounds(bottomDrawable, 3, bottomWidth, bottomHeight)

        // This relative setter does not apply intrinsic bounds, so the bounds just set are kept.
        setCompoundDrawablesRelative(leftDrawable, topDrawable, rightDrawable, bottomDrawable)
    }

    private fun updateStepDrawable() {
        // One StepDrawable is created lazily and reused; its labels read stepNumber on each draw.
        if (stepDrawable == null) {
            stepDrawable = StepDrawable()
        }
        // Replaces any start drawable and clears the top, end and bottom ones; bounds come from
        // the intrinsic size, which follows the current line count and badge size.
        setCompoundDrawablesRelativeWithIntrinsicBounds(stepDrawable, null, null, null)
        // In index mode, step 3 with no total gives "3. " followed by the text. In point mode, if
        // either value is 0 the description is only the text.
        contentDescription = when (drawableMode) {
            DRAWABLE_INDEX -> {
                if (stepTotal == 0) {
                    "$stepNumber. $text"
                } else {
                    "${context.getString(StringIds.tpds_steptext_index_content_number, stepNumber, stepTotal)}, $text"
                }
            }
            DRAWABLE_POINT -> {
                if (stepTotal == 0 || stepNumber == 0) {
                    text.toString()
                } else {
                    "${context.getString(StringIds.tpds_steptext_index_content_point, stepNumber, stepTotal)}, $text"
                }
            }
            else -> {
                text.toString()
            }
        }
    }

    fun getStepNumber() = stepNumber

    protected fun getStepNumberBackgroundTint() = stepNumberBackgroundTint

    /**
     * Setting a number always switches to index mode, even from DRAWABLE_LEFT, so the next draw
     * installs the numbered marker.
     */
    fun setStepNumber(stepNumber: Int) {
        if (drawableMode != DRAWABLE_INDEX) {
            this.drawableMode = DRAWABLE_INDEX
        }
        this.stepNumber = stepNumber
    }

    protected fun setStepNumberBackgroundTint(value: Int?) {
        stepNumberBackgroundTint = value
    }

    /**
     * Draws with the enclosing view's text paint, since paint resolves to the TextView's getPaint,
     * so the marker matches the text size and color; any change made to paint here also changes
     * the text paint.
     */
    inner class StepDrawable : Drawable() {

        /**
         * These labels follow the current stepNumber, since the drawable is reused. The badge
         * path reads stepNumber live as well.
         */
        private val textLtr: String get() = "${stepNumber}."
        private val textRtl: String get() = ".${stepNumber}"

        private val dotSize = resources.getDimensionPixelSize(DimenIds.tpds_all_dp_6)

        override fun draw(canvas: Canvas) {
            // Index mode draws a label or a badge; point mode draws a circle of dotSize whose top
            // sits at the same baseline offset the label uses.
            if (drawableMode == DRAWABLE_INDEX) {
                drawStepText(canvas)
            } else {
                val left = 0F
                val top = getBaselineOffset()
                val right = left + dotSize
                val bottom = top + dotSize
                canvas.drawOval(left, top, right, bottom, paint)
            }
        }

        private fun drawStepText(canvas: Canvas) {
            if (stepNumberBackgroundEnable) {
                // The shared paint is changed for the badge, so its text size and color are saved
                // first. The color is restored before the number is drawn, and the size only at
                // the end.
                val bg_textSize = paint.textSize
                val textColor = paint.color

                paint.color = getStepNumberBackgroundTint()!!
                paint.textSize = scaleToSp(bg_textSize)
                canvas.drawOval(0F, 0F, getBadgeWidth(), getBadgeHeight(), paint)

                // 绘制文字
                paint.color = textColor
                // Centres the number horizontally in the badge; the vertical position comes from
                // getBaselineOffset.
                val x = (getBadgeWidth() - paint.measureText(stepNumber.toString())) / 2
                canvas.drawText(stepNumber.toString(), x, getBaselineOffset(), paint)

                paint.textSize = bg_textSize
            } else if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                // Without a badge, RTL layouts put the dot before the number.
                canvas.drawText(textRtl, 0F, getBaselineOffset(), paint)
            } else {
                canvas.drawText(textLtr, 0F, getBaselineOffset(), paint)
            }
        }

        /**
         * Converts a pixel size to sp, takes away 2 sp and converts back: 42 px at scaledDensity 3
         * is 14 sp, becomes 12 sp, then 36 px.
         */
        private fun scaleToSp(originalPixelSize: Float): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                originalPixelSize / context.getResources().getDisplayMetrics().scaledDensity - 2,
                context.getResources().getDisplayMetrics()
            )
        }

        private fun getBadgeWidth() : Float{
            val text_padding_width = getResources().getDimensionPixelSize(DimenIds.tpds_all_dp_4)
            val text_width = paint.measureText(stepNumber.toString()) + text_padding_width
            // At least the text height, so a one-digit number gets a circle whose diameter is the
            // text height, and wider numbers grow it past that.
            return max(getTextHeight(), text_width)
        }

        private fun getBadgeHeight() : Float{
            if (drawableMode == DRAWABLE_INDEX) {
                // In badge mode the height equals the width, so drawOval draws a circle.
                return if (stepNumberBackgroundEnable) {
                    getBadgeWidth()
                } else {
                    getTextHeight()
                }
            } else {
                return dotSize.toFloat()
            }
        }

        private fun getTextHeight() = paint.fontMetrics.bottom - paint.fontMetrics.top

        /**
         * Baseline that centres one line of text within the badge height. With height 40, top -30
         * and bottom 10, the text height is 40 and the baseline is 20 + 20 - 10 = 30, so the
         * glyphs span 0 to 40.
         */
        private fun getBaselineOffset() = getBadgeHeight() / 2 + getTextHeight() / 2 - paint.fontMetrics.bottom

        override fun setAlpha(alpha: Int) {
            // Sets the shared text paint, so the text itself changes too.
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            // Also sets the shared text paint, so the filter applies to the text as well.
            paint.colorFilter = colorFilter
        }

        @Suppress("DEPRECATION")
        override fun getOpacity() = PixelFormat.TRANSLUCENT

        override fun getIntrinsicWidth(): Int {
            // Without a badge, the LTR label is measured; the RTL label has the same characters
            // and so the same width. Point mode adds a dimension resource as spacing after the
            // dot.
            return if (drawableMode == DRAWABLE_INDEX) {
                if (stepNumberBackgroundEnable) {
                    getBadgeWidth().toInt()
                } else {
                    paint.measureText(textLtr).toInt()
                }
            } else {
                dotSize + resources.getDimensionPixelSize(DimenIds.tpds_all_dp_2)
            }
        }

        /**
         * The height spans all text lines, so TextView's vertical centring lines the drawable up
         * with the text block, and the marker drawn at its top sits beside the first line.
         */
        override fun getIntrinsicHeight() = (getTextHeight() * lineCount).toInt()

    }

    companion object {
        /**
         * Positions in the array returned by compoundDrawablesRelative.
         */
        private const val START_INDEX = 0
        private const val TOP_INDEX = 1
        private const val END_INDEX = 2
        private const val BOTTOM_INDEX = 3
        /**
         * Values for drawableMode; DRAWABLE_LEFT is 0, so it is the mode when the attribute is
         * absent.
         */
        const val DRAWABLE_LEFT = 0
        const val DRAWABLE_INDEX = 1
        const val DRAWABLE_POINT = 2
    }

}
