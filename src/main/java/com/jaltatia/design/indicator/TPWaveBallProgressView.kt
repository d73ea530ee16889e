/*
 * Draws a circular progress indicator. A filled disc sits behind two gradient-filled waves, and
 * the waves rise with the progress value and are clipped to a smaller circle inside it. A small
 * ball orbits the content square. onMeasure forces a square size and caches every edge, circle
 * path and shader that onDraw and drawWave read later, so drawing depends on a measure pass having
 * run. One endless animator drives both the wave phase and the ball angle. A separate one-shot
 * animator eases progressValue toward each new target and reports every step to the optional
 * listener.
 */
package com.jaltatia.design.indicator

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import app.res.StyleableIndices
import app.theme.ThemeOverlayWrapper as ThemeContextWrapper
import kotlin.math.abs
import kotlin.math.min

class TPWaveBallProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(
    ThemeContextWrapper.wrap(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ), attrs, defStyleAttr, defStyleRes
) {
    /**
     * Set again in init from getContext(), so it holds the context built by the superclass
     * constructor rather than the raw constructor argument.
     */
    private var context: Context = context
    /**
     * One 2000 ms linear cycle from 0 to 1 that repeats until cancelled; it drives the wave shift
     * and one full ball revolution. It runs only while the view is attached.
     */
    private val waveAnimator: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
        duration = 2000L
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { onWaveAnimationUpdate(it) }
    }
    /**
     * Replaced on every progress change that differs from the current value.
     */
    private var progressAnimator: ValueAnimator? = null
    /**
     * Milliseconds used for each progress animation; with the default 0 a new value shows up with
     * no visible animation.
     */
    var progressAnimatorDuration = 0
    private var rotationAngle = 0.0f
    private var animatedFraction = 0.0f
    private var paddedWidth = 0
    private var paddedHeight = 0
    /**
     * These cached edges are set in onMeasure and read by the drawing code. onMeasure itself calls
     * getPaddingStart()/getPaddingTop() to get the View's real padding.
     */
    private var paddingStart = 0
    private var contentRight = 0
    private var paddingTop = 0
    private var contentBottom = 0
    private var innerWidth = 0
    private var innerHeight = 0
    private var innerLeft = 0
    private var innerRight = 0
    private var innerTop = 0
    private var innerBottom = 0
    private var circleWidth = 0
    private var circleHeight = 0
    private var waveLeft = 0
    private var waveTop = 0
    private var waveRight = 0
    private var waveBottom = 0
    private var progressValue = 0.0f
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, so all four paints draw anti-aliased fills.
     */
    private val wave1Paint = Paint(1).apply { style = Paint.Style.FILL }
    private val wave2Paint = Paint(1).apply { style = Paint.Style.FILL }
    private val outerCirclePaint = Paint(1).apply { style = Paint.Style.FILL }
    private val ballPaint = Paint(1).apply { style = Paint.Style.FILL }
    private val wave1Path = Path()
    private val wave2Path = Path()
    private val innerCirclePath = Path()
    private val outerClipPath = Path()

    @ColorInt
    var outerCircleColor: Int = Color.WHITE
        set(value) {
            field = value
            outerCirclePaint.color = value
        }
    var maxProgress: Int = 0
        set(value) {
            if (value == field) return
            field = if (value < 0) 0 else value
            postInvalidate()
        }
    var ballRadius: Int = 0
    private var progressListener: OnProgressChangeListener? = null

    var wave1Amplitude: Int = 0
    @ColorInt var wave1ColorEnd: Int = 0
        set(value) {
            field = value
            updateShaders()
            postInvalidate()
        }
    @ColorInt var wave1ColorStart: Int = 0
        set(value) {
            field = value
            updateShaders()
            postInvalidate()
        }
    var wave1Cycle: Int = 0
    @WaveDirection var wave1Direction: Int = 0
    var wave2Amplitude: Int = 0
    @ColorInt var wave2ColorEnd: Int = 0
        set(value) {
            field = value
            updateShaders()
            postInvalidate()
        }
    @ColorInt var wave2ColorStart: Int = 0
        set(value) {
            field = value
            updateShaders()
            postInvalidate()
        }
    var wave2Cycle: Int = 0
    @WaveDirection var wave2Direction: Int = 0

    /**
     * The color setters below run here too, while the geometry fields are still 0. onMeasure
     * rebuilds the shaders with real bounds later.
     */
    init {
        this.context = getContext()
        val obtainStyledAttributes = getContext().obtainStyledAttributes(
            attrs,
            StyleableIndices.TPWaveBallProgressView,
            defStyleAttr,
            defStyleRes
        )
        // Assigned straight to the backing field, so the XML value is neither clamped to
        // maxProgress nor animated.
        progressValue =
            obtainStyledAttributes.getFloat(
                StyleableIndices.TPWaveBallProgressIndicator_waveProgress,
                0.0f
            )
        maxProgress =
            obtainStyledAttributes.getInteger(
                StyleableIndices.TPWaveBallProgressIndicator_waveMaxProgress,
                100
            )
        wave1ColorStart =
            obtainStyledAttributes.getColor(
                StyleableIndices.TPWaveBallProgressIndicator_wave1ColorStart,
                Color.BLUE
            )
        wave1ColorEnd =
            obtainStyledAttributes.getColor(
                StyleableIndices.TPWaveBallProgressIndicator_wave1ColorEnd,
                Color.RED
            )
        wave1Cycle =
            obtainStyledAttributes.getDimensionPixelOffset(
                StyleableIndices.TPWaveBallProgressIndicator_wave1Cycle,
                400
            )
        wave1Amplitude =
            obtainStyledAttributes.getDimensionPixelOffset(
                StyleableIndices.TPWaveBallProgressIndicator_wave1Amplitude,
                30
            )
        // Only a value of 1 makes drawWave use the fraction as is; any other value reverses it.
        // The defaults (1 and 0) move the two waves in opposite directions.
        wave1Direction =
            obtainStyledAttributes.getInt(
                StyleableIndices.TPWaveBallProgressIndicator_wave1Direction,
                1
            )
        wave2ColorStart =
            obtainStyledAttributes.getColor(
                StyleableIndices.TPWaveBallProgressIndicator_wave2ColorStart,
                Color.BLUE
            )
        wave2ColorEnd =
            obtainStyledAttributes.getColor(
                StyleableIndices.TPWaveBallProgressIndicator_wave2ColorEnd,
                Color.RED
            )
        wave2Cycle =
            obtainStyledAttributes.getDimensionPixelOffset(
                StyleableIndices.TPWaveBallProgressIndicator_wave2Cycle,
                400
            )
        wave2Amplitude =
            obtainStyledAttributes.getDimensionPixelOffset(
                StyleableIndices.TPWaveBallProgressIndicator_wave2Amplitude,
                30
            )
        wave2Direction =
            obtainStyledAttributes.getInt(
                StyleableIndices.TPWaveBallProgressIndicator_wave2Direction,
                0
            )
        outerCircleColor =
            obtainStyledAttributes.getColor(
                StyleableIndices.TPWaveBallProgressIndicator_outerCircleColor,
                Color.WHITE
            )
        ballRadius =
            obtainStyledAttributes.getDimensionPixelOffset(
                StyleableIndices.TPWaveBallProgressIndicator_ballRadius,
                0
            )
        obtainStyledAttributes.recycle()
    }

    var progress: Float
        get() = progressValue
        set(progress) {
            // Goes through clamping and animation; the getter keeps returning the old value until
            // animation frames arrive.
            setProgressInternal(progress)
        }

    fun setOnProgressChangeListener(listener: OnProgressChangeListener?) {
        progressListener = listener
    }

    private fun onWaveAnimationUpdate(updatedAnimation: ValueAnimator) {
        animatedFraction = updatedAnimation.animatedFraction
        // Turns the 0..1 fraction into degrees for drawBall; for example, a fraction of 0.25 gives
        // 90°.
        rotationAngle = 360.0f * (updatedAnimation.animatedValue as Float)
        postInvalidate()
    }

    private fun onProgressAnimationUpdate(updatedAnimation: ValueAnimator) {
        // Called on each frame of the progress animator, so the listener sees every intermediate
        // value, not only the final one.
        progressValue = updatedAnimation.animatedValue as Float
        progressListener?.onProgressChanged(
            this,
            progressValue
        )
        postInvalidate()
    }

    private fun drawBall(canvas: Canvas) {
        canvas.save()
        // Android canvas rotation is clockwise for positive angles, so negating the angle makes
        // the ball circle counterclockwise around the content center.
        canvas.rotate(
            -rotationAngle,
            (paddingStart + paddedWidth / 2).toFloat(),
            (paddingTop + paddedHeight / 2).toFloat()
        )
        // Because onMeasure makes the view square, radius equals paddedHeight / 2 here. The center
        // y then reduces to paddingTop + ballRadius; for example, a padded side of 500 with
        // ballRadius 20 and paddingTop 10 gives y = 30.
        val radius = min(paddedWidth.toFloat() / 2.0f, paddedHeight.toFloat() / 2.0f)
        canvas.drawCircle(
            paddingStart + paddedWidth / 2.0f,
            (ballRadius + paddingTop).toFloat() + (paddedHeight.toFloat() / 2.0f) - radius,
            ballRadius.toFloat(),
            ballPaint
        )
        canvas.restore()
    }

    private fun drawOuterCircle(canvas: Canvas) {
        // innerCirclePath is the larger disc (60% of the content side), so it shows as a ring
        // around the clipped waves.
        canvas.drawPath(innerCirclePath, outerCirclePaint)
    }

    // Builds the wave from alternating quadratic segments shifted by the animation phase,
    // closes it below the water line and draws it clipped to the inner circle.
    private fun drawWave(
        canvas: Canvas,
        path: Path,
        waveCycle: Int,
        waveAmplitude: Int,
        yOffsetCount: Int,
        direction: Int,
        paint: Paint
    ) {
        // animatedValue stays in 0..1, so animatedCycle is never negative and abs() does not
        // change it.
        val animatedValue =
            if (direction == 1) animatedFraction else 1 - animatedFraction
        var animatedCycle = ((animatedValue * waveCycle.toFloat()).toInt())
        var amplitude = waveAmplitude
        val halfCycle = waveCycle / 2
        // For a 400 px cycle, a phase of 100 is under the half cycle of 200, so amplitude 30
        // becomes inv() = -31 and the first crest bulges upward. A phase of 300 is cut to 100 and
        // keeps +30. Either way the shift stays below one half cycle while the curve's sign
        // alternates with it.
        if (abs(animatedCycle) < halfCycle) {
            amplitude = amplitude.inv()
        }
        if (abs(animatedCycle) >= halfCycle) {
            animatedCycle -= halfCycle
        }
        val left = waveLeft - animatedCycle
        // The water line drops from the circle's top as progress shrinks; with circleHeight 400
        // and progress 25 of 100 it sits 300 px below waveTop.
        val top =
            (waveTop + circleHeight.toFloat() * (1 - (progress / maxProgress)) + yOffsetCount).toInt()
        val midY = top.toFloat()
        path.reset()
        path.moveTo(left.toFloat(), midY)
        var startX = left
        var counterX: Int = startX + halfCycle
        // The do-while adds at least one segment. Each segment spans half a cycle and flips the
        // control point's side, and segments keep coming until the start point reaches waveRight,
        // so the curve can run past the right edge.
        do {
            path.quadTo(
                (startX + halfCycle / 2).toFloat(),
                (top + amplitude).toFloat(),
                counterX.toFloat(),
                midY
            )
            amplitude = amplitude.inv()
            startX = counterX
            counterX += halfCycle
        } while (startX < waveRight)

        // Closes the shape down to the circle's bottom corners so everything under the curve is
        // filled.
        path.lineTo(waveRight.toFloat(), waveBottom.toFloat())
        path.lineTo(waveLeft.toFloat(), waveBottom.toFloat())
        path.lineTo(waveLeft.toFloat(), midY)
        // The clip is not restored here, so it stays on the canvas for the rest of this onDraw,
        // which includes the wave drawn afterwards.
        canvas.clipPath(outerClipPath)
        canvas.drawPath(path, paint)
    }

    /**
     * Runs only from the color setters and onMeasure, so the gradient start reflects the progress
     * value at those moments.
     */
    private fun updateShaders() {
        // These are passed as LinearGradient(x0, y0, x1, y1). Wave 1 and the ball go from
        // (waveLeft, waveTop + circleHeight * progress / maxProgress) to (waveRight, waveBottom);
        // wave 2 starts at (waveLeft, waveTop).
        val startX = waveLeft.toFloat()
        val startY = waveTop.toFloat()
        val endX = startY + circleHeight.toFloat() * (progress / maxProgress)
        val endY = waveRight.toFloat()
        val bottom = waveBottom.toFloat()
        val mode = Shader.TileMode.CLAMP
        wave1Paint.shader = LinearGradient(
            startX,
            endX,
            endY,
            bottom,
            wave1ColorStart,
            wave1ColorEnd,
            mode
        )
        wave2Paint.shader = LinearGradient(
            startX,
            startY,
            endY,
            bottom,
            wave2ColorStart,
            wave2ColorEnd,
            mode
        )
        ballPaint.shader = LinearGradient(
            startX,
            endX,
            endY,
            bottom,
            wave1ColorStart,
            wave1ColorEnd,
            mode
        )
    }

    private fun startWaveAnimation() {
        // Cancelling first restarts the cycle from 0 if the view is attached again.
        waveAnimator.cancel()
        waveAnimator.start()
    }

    private fun setProgressInternal(progress: Float) {
        // Clamps to the range 0..maxProgress; for example, 150 with a maximum of 100 becomes 100,
        // and -5 becomes 0.
        val min = if (progress < 0.0f) 0.0f else progress
        val max = if (min > maxProgress) maxProgress.toFloat() else min
        val f = progressValue
        // The running animation is cancelled before the equality check. Setting the current value
        // therefore freezes an in-flight animation where it is.
        progressAnimator?.cancel()
        if (max == f) return

        if (progressAnimator != null) {
            progressAnimator?.cancel()
        }
        // Starts from the value currently shown, so an interrupted animation continues smoothly
        // toward the new target.
        progressAnimator = ValueAnimator.ofFloat(f, max).apply {
            duration = progressAnimatorDuration.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener { onProgressAnimationUpdate(it) }
        }
        progressAnimator?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startWaveAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        waveAnimator.cancel()
        progressAnimator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = measuredHeight
        val width = measuredWidth
        if (height >= 0 && width >= 0) {
            // Drawing order sets the layering: the ball first, then the disc over it, then the
            // back wave (wave 2), and finally wave 1 on top.
            drawBall(canvas)
            drawOuterCircle(canvas)
            drawWave(
                canvas,
                wave2Path,
                wave2Cycle,
                wave2Amplitude,
                0,
                wave2Direction,
                wave2Paint
            )
            drawWave(
                canvas,
                wave1Path,
                wave1Cycle,
                wave1Amplitude,
                0,
                wave1Direction,
                wave1Paint
            )
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        var width: Int
        var height: Int
        // Without an exact size, 1000 px (or a positive minimum size) is requested and resolveSize
        // limits it to the parent's constraints.
        if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
            width = View.MeasureSpec.getSize(widthSpec)
        } else {
            val twoWH = if (getMinimumWidth() > 0) {
                getMinimumWidth()
            } else {
                1000
            }
            width = View.resolveSize(twoWH, widthSpec)
        }

        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec)
        } else {
            val twoWH = if (getMinimumHeight() > 0) {
                getMinimumHeight()
            } else {
                1000
            }
            height = View.resolveSize(twoWH, heightSpec)
        }

        // The view is always square with the smaller side, and the geometry below uses that
        // same side for width and height.
        val single = min(width, height)
        setMeasuredDimension(single, single)
        width = single
        height = single
        paddedWidth = width - getPaddingStart() - getPaddingEnd()
        paddedHeight = height - getPaddingTop() - getPaddingBottom()
        paddingStart = getPaddingStart()
        contentRight = width - getPaddingEnd()
        paddingTop = getPaddingTop()
        contentBottom = height - getPaddingBottom()
        // For a 600 px square with no padding, the inner disc is 360 px inset by 120. The wave
        // circle is 80% of that, 288 px inset by a further 36, which puts waveLeft at 156 and
        // waveRight at 444.
        innerWidth = (paddedWidth * 0.6).toInt()
        innerHeight = (paddedHeight * 0.6).toInt()
        val innerHorizontal = (paddedWidth - innerWidth) / 2
        val innerVertical = (paddedHeight - innerHeight) / 2
        innerLeft = paddingStart + innerHorizontal
        innerRight = contentRight - innerHorizontal
        innerTop = paddingTop + innerVertical
        innerBottom = contentBottom - innerVertical
        circleWidth = (innerWidth * 0.8).toInt()
        circleHeight = (innerHeight * 0.8).toInt()
        val circleHorizontal = (innerWidth - circleWidth) / 2
        val circleVertical = (innerHeight - circleHeight) / 2
        waveLeft = innerLeft + circleHorizontal
        waveRight = innerRight - circleHorizontal
        waveTop = innerTop + circleVertical
        waveBottom = innerBottom - circleVertical
        outerClipPath.reset()
        // Counter-clockwise direction has no effect for a single circle used as a clip or fill.
        outerClipPath.addCircle(
            (waveLeft + circleWidth / 2).toFloat(),
            (waveTop + circleHeight / 2).toFloat(),
            (minOf(circleWidth, circleHeight) / 2).toFloat(),
            Path.Direction.CCW
        )
        innerCirclePath.reset()
        innerCirclePath.addCircle(
            (innerLeft + innerWidth / 2).toFloat(),
            (innerTop + innerHeight / 2).toFloat(),
            (min(innerHeight, innerWidth) / 2).toFloat(),
            Path.Direction.CCW
        )
        updateShaders()
    }

    companion object

    /**
     * Called with each animated progress value, on the thread that runs the progress animator.
     */
    interface OnProgressChangeListener {
        fun onProgressChanged(view: TPWaveBallProgressView, progress: Float)
    }

    /**
     * SOURCE retention means this marker exists only for source checks and carries no allowed
     * values of its own.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class WaveDirection
}
