package com.jaltatia.design.button

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.Button

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import kotlin.jvm.JvmOverloads
import kotlin.math.cos
import kotlin.math.sin

import design.R

import theme.ThemeContextWrapper

/**
 * A widget to display one button with circle progress ring.
 * Users can start and stop a countdown through clicking the button. The progress ring is changing
 * while the color of the button is filled with gradient color.
 *
 * Available custom attributes:
 * <ul>
 *     <li>outerCircleColor</li>
 *     <li>innerCircleRadius</li>
 *     <li>innerCircleColorStart</li>
 *     <li>innerCircleColorEnd</li>
 *     <li>progressWidth</li>
 *     <li>progressColorStart</li>
 *     <li>progressColorEnd</li>
 *     <li>android:text</li>
 *     <li>android:textColor</li>
 *     <li>android:textSize</li>
 *     <li>hookColor</li>
 *     <li>hookWidth</li>
 *     <li>buttonMode</li>
 *     <li>enableInterrupt</li>
 * </ul>
 *
 * Methods:
 * <ul>
 *     <li>startCountdown, countdown based on <code>maxProgress</code> seconds.</li>
 *     <li>setCurrentProgress(int progress), countdown based on @param progress seconds.</li>
 *     <li>reset, when the countdown was interrupted.</li>
 *     <li>stop, to cancel the countdown.</li>
 *     <li>finishCountdown, when the countdown is done successfully.</li>
 * </ul>
 *
 * @see com.jaltatia.design.button.TPCountdownButton.OnProgressCompleteListener
 */
open class TPCountdownButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.countDownButtonStyle,
        defStyleRes: Int = R.style.Widget_TPDesign_Button_Countdown
) : ConstraintLayout(
        ThemeContextWrapper.wrap(context, attrs, defStyleAttr, defStyleRes),
        attrs, defStyleAttr, defStyleRes
) {
    // First draw the outer circle, then draw the middle circle(progress ring), and last the inner circle.
    private val outerCirclePaint: Paint = Paint()
    private val innerCirclePaint: Paint = Paint()
    private val progressPaint: Paint = Paint()
    private val progressRect = RectF()
    //The radius of inner circle.
    private val innerCircleRadius: Float
    // The color of inner circle.
    private var innerCircleStartColor = 0
    private var innerCircleEndColor = 0
    private var progressStartColor = 0
    private var progressEndColor = 0

    // Paint to paint the text in the center of inner circle.
    private val textPaint: Paint = Paint()
    private val hookPaint: Paint = Paint()
    private var context: Context = context
    private var defaultText: CharSequence? = null
    // The text to display.
    private var displayText: CharSequence? = null

    // The width and height of the view.
    private var viewWidth = 0
    private var viewHeight = 0
    // The width of progress ring.
    private val progressWidth: Float
    private var outerRadius = 0f

    private var buttonMode: Int
    // Current drawed progress.
    private var sweepProgress = 0
    private var defaultIcon: Int
    private var countingIcon: Int
    private var successIcon: Int
    private var animator: ValueAnimator? = null

    /**
     * Indicate whether to display the hook icon.
     */
    private var hookVisible = false

    // The coordinates of the start, middle, end points of hook.
    private val startPoint: PointF = PointF()
    private val hookStartPoint: PointF = PointF()
    private val hookMidPoint: PointF = PointF()
    private val hookEndPoint: PointF = PointF()
    private var hookProgress = 0f
    private var animationSuccess = false

    /**
     * Whether the countdown can be interrupted by clicking the button.
     */
    private var enableInterrupt: Boolean
    // The complete number of the countdown.
    private var maxProgress: Int = 120
    // Current progress of the countdown.
    private var currentProgress: Int = 120
    private val resetRunnable = Runnable {
        reset()
    }

    /**
     * @return Get current progress when the count down is active.
     */
    fun getCurrentProgress(): Int {
        return currentProgress
    }

    /**
     * Do what need to do when the countdown is done. Only when the animation is play, the value
     * of variable animationSuccess becomes true.
     */
    fun finishCountdown() {
        // Pending resets and running animators are cleared before the success state is shown.
        cancelAnimations()
        currentProgress = maxProgress
        sweepProgress = 0
        isEnabled = true
        if (buttonMode == BUTTON_MODE_ICON) {
            setIcon(successIcon)
            // The success icon stays for one second, and then resetRunnable restores the default
            // state.
            postDelayed(resetRunnable, 1000)
        } else {
            hookVisible = true
            // The text is cleared so the hook is drawn alone inside the inner circle.
            displayText = ""
            hookAnimator.start()
        }
    }

    /**
     * @return Return to the state until the button was clicked, such as background color,
     * text color, etc.
     *
     * @see resetState
     */
    fun reset() {
        // Unlike resetState, this also clears animationSuccess in icon mode, so the next click
        // starts a new countdown.
        cancelAnimations()
        if (buttonMode == BUTTON_MODE_ICON) {
            setIcon(defaultIcon)
            animationSuccess = false
        } else {
            displayText = defaultText
        }
        currentProgress = maxProgress
        sweepProgress = 0
        isEnabled = true
    }

    /**
     * @return Return to the state until the button was clicked, such as background color,
     * text color, etc. Then the count down animation will start again.
     */
    private fun resetState() {
        if (buttonMode == BUTTON_MODE_ICON) {
            setIcon(defaultIcon)
        } else {
            displayText = defaultText
        }
        currentProgress = maxProgress
        sweepProgress = 0
        isEnabled = true
    }


    /**
     * Compute the coordinates of the start point, middle point and end point of the hook,
     * the gradient shaders and the bounds of the progress ring.
     */
    private fun updateGeometry() {
        // The half length of the hook is 25% of the diameter of inner circle.
        val floorDiameter = (innerCircleRadius - 10f).toInt()
        val offsetX = (floorDiameter * .5 * cos(Math.toRadians(10.0))).toFloat()
        val offsetY = (floorDiameter * .5 * sin(Math.toRadians(10.0))).toFloat()
        val midOffsetX = (floorDiameter * .45 * sin(Math.toRadians(16.0))).toFloat()
        val midOffsetY = (floorDiameter * .45 * cos(Math.toRadians(16.0))).toFloat()
        val endOffsetX = (floorDiameter * .7 * cos(Math.toRadians(24.0))).toFloat()
        val endOffsetY = (floorDiameter * .7 * sin(Math.toRadians(24.0))).toFloat()
        hookStartPoint[viewWidth / 2f - offsetX] = viewHeight / 2f - offsetY
        hookMidPoint[viewWidth / 2f - midOffsetX] = viewHeight / 2f + midOffsetY
        hookEndPoint[viewWidth / 2f + endOffsetX] = viewHeight / 2f - endOffsetY
        // startPoint gets the same coordinates as hookStartPoint.
        startPoint[viewWidth / 2f - offsetX] = viewHeight / 2f - offsetY
        // The gradients run vertically across the whole view height, so they must be rebuilt
        // whenever the size changes.
        innerCirclePaint.shader = LinearGradient(
                viewWidth / 2f, 0f, viewWidth / 2f, viewHeight.toFloat(),
                innerCircleStartColor, innerCircleEndColor, Shader.TileMode.MIRROR
        )
        progressPaint.shader = LinearGradient(
                viewWidth / 2f, 0f, viewWidth / 2f, viewHeight.toFloat(),
                progressStartColor, progressEndColor, Shader.TileMode.MIRROR
        )
        // The rect is inset by the full stroke width, so the stroke, which is centered on the rect
        // edge, stays inside the view.
        progressRect[progressWidth, progressWidth, viewWidth - progressWidth] = viewHeight - progressWidth
    }

    /**
     * Wrap the listener so that a click also starts or stops the countdown.
     *
     * @param listener Listener to invoke after this view is clicked.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        // Every listener is wrapped, including null, so clicks start or stop the countdown even
        // when no external listener is set.
        super.setOnClickListener { v -> onButtonClick(listener, v) }
    }

    /**
     * Called when button was clicked, call the original button click functions.
     *
     * @param listener Listener to invoke after this view is clicked.
     * @param v The button view.
     */
    private fun onButtonClick(listener: OnClickListener?, v: View) {
        //If the countdown is in progress, call stop method to reset to the initial state.
        if (animator != null && animator!!.isRunning || animationSuccess) {
            if (enableInterrupt) {
                stop()
            }
        } else {
            startCountdown()
        }
        // The caller's listener always runs after the countdown has been started or stopped, so it
        // sees the new state.
        listener?.onClick(v)
    }


    /**
     * @param initProgress The value used as initial progress to display on the screen.
     */
    private fun startCountdown(initProgress: Int) {
        cancelAnimations()
        // Do the countdown animation.
        animator = if (buttonMode == BUTTON_MODE_ICON) {
            // In icon mode the animated value is the sweep angle itself, from 0 to 360 degrees. In
            // text mode it is the remaining seconds, counting down to 0.
            ValueAnimator.ofFloat(0f, 360f)
        } else {
            ValueAnimator.ofInt(initProgress, 0)
        }
        // The duration is the number of seconds, in milliseconds, and LinearInterpolator keeps one
        // second of progress per real second. For example, 120 gives 120000 ms.
        animator!!.duration = initProgress * 1000L
        animator!!.interpolator = LinearInterpolator()
        animator!!.addUpdateListener { animation: ValueAnimator ->
            onCountdownUpdate(animation)
        }
        animator!!.addListener(object : AnimatorListenerAdapter() {
            // Android also delivers onAnimationEnd after cancel(), so stopping or restarting
            // passes through here as well. The animationSuccess flag decides whether the success
            // state or the initial state is shown.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (animationSuccess) {
                    finishCountdown()
                } else {
                    resetState()
                }
            }
        })
        animator!!.start()
    }

    /**
     * Start the countdown at beginning, then run the countdown animation.
     */
    fun startCountdown() {
        startCountdown(maxProgress)
    }

    /**
     * Cancel the countdown and return to the initial state.
     */
    fun stop() {
        cancelAnimations()
        resetState()
    }

    /**
     * @param animation The value animator used to do the countdown animation.
     */
    private fun onCountdownUpdate(animation: ValueAnimator) {
        if (buttonMode == BUTTON_MODE_ICON) {
            setIcon(countingIcon)
            sweepProgress = (animation.animatedValue as Float).toInt()
        } else {
            displayText = String.format("%ds", currentProgress)
            // Integer arithmetic, so the sweep goes down in whole degrees. The multiplication
            // comes before the division so small progress values do not truncate to zero early.
            sweepProgress = 360 * currentProgress / maxProgress
            // In text mode the label and ring are set from currentProgress before it takes this
            // frame's animated value, so each frame draws the value from the previous update. For
            // example, with 60 of 120 seconds left the sweep is 360 * 60 / 120 = 180 degrees.
            val value = animation.animatedValue as Int
            currentProgress = value
        }
        //invoke onDraw in the main thread.
        postInvalidate()
    }

    /**
     * Cancel the countdown and reset to the initial state.
     */
    private fun cancelAnimations() {
        // The pending reset from the icon success state is dropped first, so a restart within the
        // one-second delay is not undone later.
        removeCallbacks(resetRunnable)
        animator?.cancel()
        // Only the update listeners are removed. The end listener stays attached to the old
        // animator, so the next startCountdown replaces the animator rather than reusing it.
        animator?.removeAllUpdateListeners()
    }

    private fun setIcon(icon: Int) {
        setBackgroundResource(icon)
    }

    /**
     * Called when the button view was removed from window, cancel the animation.
     *
     * @see cancelAnimations
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(resetRunnable)
        cancelAnimations()
    }

    /**
     * Draw the button view including outer circle, progress ring and inner circle.
     *
     * @param canvas The canvas used to draw the whole view.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (buttonMode == BUTTON_MODE_ICON) {
            // In icon mode the drawable background is used instead of the drawn circles and text.
            // Only the progress arc is painted on top.
            if (!animationSuccess && animator?.isRunning != true) setIcon(defaultIcon)
            canvas.drawArc(progressRect, -90f, sweepProgress.toFloat(), false, progressPaint)
        } else {
            // The baseline of text.
            val fontMetrics = textPaint.fontMetrics
            val textHeight = fontMetrics.bottom - fontMetrics.top
            // This centers the text's full line box vertically. The baseline is the bottom of the
            // centered box, raised by the descent part (fontMetrics.bottom).
            val baseline = viewHeight - (viewHeight - textHeight) / 2 - fontMetrics.bottom
            // Draw the outer circle first, then the progress ring, last inner circle.
            canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, outerRadius, outerCirclePaint)
            canvas.drawArc(progressRect, -90f, sweepProgress.toFloat(), false, progressPaint)
            canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, innerCircleRadius, innerCirclePaint)
            if (displayText != null) {
                canvas.drawText(displayText.toString(), viewWidth / 2f, baseline, textPaint)
            }
            if (hookVisible) drawHook(canvas)
        }
    }

    /**
     * Draw the hook animation.
     */
    private fun drawHook(canvas: Canvas) {
        // hookProgress runs from 0 to 20. Below 8, the first stroke grows toward the middle point
        // and reaches it at 8. From 8 to 20, the first stroke is drawn in full and the
        // second grows, with (20 - 8) / 12 = 1 reaching the end point exactly.
        if (hookProgress < 8) {
            canvas.drawLine(hookStartPoint.x,
                    hookStartPoint.y,
                    (hookStartPoint.x + (hookMidPoint.x - hookStartPoint.x) * hookProgress / 8).toInt().toFloat(),
                    (hookStartPoint.y + (hookMidPoint.y - hookStartPoint.y) * hookProgress / 8).toInt().toFloat(),
                    hookPaint)
        } else {
            canvas.drawLine(hookMidPoint.x,
                    hookMidPoint.y,
                    (hookMidPoint.x + (hookEndPoint.x - hookMidPoint.x) * (hookProgress - 8) / 12).toInt().toFloat(),
                    (hookMidPoint.y + (hookEndPoint.y - hookMidPoint.y) * (hookProgress - 8) / 12).toInt().toFloat(),
                    hookPaint)
            canvas.drawLine(hookStartPoint.x,
                    hookStartPoint.y,
                    hookMidPoint.x,
                    hookMidPoint.y,
                    hookPaint)
        }
    }

    /**
     * @return Return the animator to animate alpha value after the hook is displayed.
     */
    private val alphaAnimator: Animator
        get() {
            // The alpha fades from fully opaque to transparent over 500 ms. At the end, the text
            // returns and the alpha is set back to 255 for the next hook.
            val animator = ValueAnimator.ofInt(255, 0)
            animator.duration = 500
            animator.addUpdateListener { animation: ValueAnimator ->
                onAlphaUpdate(animator, animation)
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    displayText = defaultText
                    hookVisible = false
                    animationSuccess = false
                    hookPaint.alpha = 255
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            return animator
        }

    /**
     * Update the alpha value in the animator.
     *
     * @param animator Animator used to display hook icon.
     * @param animation Allows value animator to continuously update animations until they
     * come to an end.
     */
    private fun onAlphaUpdate(animator: ValueAnimator, animation: ValueAnimator) {
        hookPaint.alpha = animator.animatedValue as Int
        postInvalidate()
    }

    /**
     * @return Return the animator used to display hook icon.
     */
    private val hookAnimator: Animator
        get() {
            // The range 0 to 20 matches the thresholds used in drawHook.
            val animator = ValueAnimator.ofFloat(0f, 20f)
            animator.duration = 1000
            animator.interpolator = DecelerateInterpolator()
            animator.addUpdateListener { animation: ValueAnimator ->
                onHookUpdate(animator, animation)
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    displayText = ""
                }

                // The fade-out is chained here, so the hook is only faded after it has been fully
                // drawn.
                override fun onAnimationEnd(animation: Animator) {
                    alphaAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            return animator
        }

    /**
     * Update the progress value in the animator.
     *
     * @param animator Animator used to display hook icon.
     * @param animation Allows value animator to continuously update animations until they
     * come to an end.
     */
    private fun onHookUpdate(animator: ValueAnimator, animation: ValueAnimator) {
        hookProgress = animator.animatedValue as Float
        postInvalidate()
    }

    /**
     * Compute the width and height of the view.
     *
     * @param widthMeasureSpec The horizontal space constraints imposed on the view.
     * @param heightMeasureSpec The vertical space constraints imposed on the view.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = measuredWidth
        viewHeight = measuredHeight
        // The outer circle fits the smaller side, so a non-square view still draws a round button.
        outerRadius = Math.min(viewHeight, viewWidth) / 2f
        // The geometry depends on the measured size, so it is recomputed on every measure pass.
        updateGeometry()
    }

    /**
     * Add touch listener to change the size of button while it was touched.
     *
     * @param event Event click listener.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val scaleAnimation = ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scaleAnimation.duration = 100
            // fillAfter keeps the pressed 0.9 scale while the finger is down. The up animation
            // then scales back from 0.9, pivoting on the view's center.
            scaleAnimation.fillAfter = true
            startAnimation(scaleAnimation)
        }
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            val scaleAnimation = ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scaleAnimation.duration = 100
            scaleAnimation.fillBefore = true
            startAnimation(scaleAnimation)
        }
        return super.onTouchEvent(event)
    }

    /**
     * @param enabled Set whether the button is clickable. Change the transparency of
     * button while enabled or not.
     */
    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            outerCirclePaint.alpha = 255
            innerCirclePaint.alpha = 255
        } else {
            // When disabled, the circles are drawn at 2/5 opacity: 255 * 2 / 5 = 102. The ring and
            // text keep their alpha.
            outerCirclePaint.alpha = 255 * 2 / 5
            innerCirclePaint.alpha = 255 * 2 / 5
        }
        super.setEnabled(enabled)
    }

    /**
     * @param event Initialize an AccessibilityEvent object.
     */
    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        super.onInitializeAccessibilityEvent(event)
        event?.className = accessibilityClassName
    }

    /**
     * @param info Store information about a set of nodes in the view hierarchy.
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        info?.className = accessibilityClassName
        info?.isClickable = isClickable
    }

    /**
     * @return Return the name of this class.
     */
    override fun getAccessibilityClassName(): CharSequence {
        // Accessibility services report this view as a standard Button.
        return Button::class.java.name
    }

    /**
     * @param color Set the text color of the button.
     */
    open fun setButtonTextColor(@ColorInt color: Int) {
        textPaint.color = color
    }

    /**
     * @param color Set the text color of the button.
     */
    open fun setButtonTextColorResource(@ColorRes color: Int) {
        setButtonTextColor(ContextCompat.getColor(context, color))
    }

    /**
     * @param color Set the color of hook icon.
     */
    open fun setHookColor(@ColorInt color: Int) {
        hookPaint.color = color
    }

    /**
     * @param color Set the color of hook icon.
     */
    open fun setHookColorResource(@ColorRes color: Int) {
        setHookColor(ContextCompat.getColor(context, color))
    }

    /**
     * @param outerCircleColor Set the color of outer circle.
     */
    open fun setOuterCircleColor(@ColorInt outerCircleColor: Int) {
        outerCirclePaint.color = outerCircleColor
    }

    /**
     * @param outerCircleColor Set the color of outer circle.
     */
    open fun setOuterCircleColorResource(@ColorRes outerCircleColor: Int) {
        setOuterCircleColor(ContextCompat.getColor(context, outerCircleColor))
    }

    /**
     * @param startColor Set the start color of progress ring.
     * @param endColor Set the end color of progress ring.
     */
    open fun setProgressColor(@ColorInt startColor: Int, @ColorInt endColor: Int) {
        progressStartColor = startColor
        progressEndColor = endColor
        // The shader uses the current view size. Before the first measure, that size is zero, but
        // the next onMeasure rebuilds the shader from the stored colors.
        progressPaint.shader = LinearGradient(
                viewWidth / 2f, 0f, viewWidth / 2f, viewHeight.toFloat(),
                progressStartColor, progressEndColor, Shader.TileMode.MIRROR
        )
    }

    /**
     * @param startColor Set the start color of progress ring.
     * @param endColor Set the end color of progress ring.
     */
    open fun setProgressColorResource(@ColorRes startColor: Int, @ColorRes endColor: Int) {
        setProgressColor(ContextCompat.getColor(context, startColor), ContextCompat.getColor(context, endColor))
    }

    /**
     * @param startColor Set the start color of inner circle.
     * @param endColor Set the end color of inner circle.
     */
    open fun setInnerCircleColor(@ColorInt startColor: Int, @ColorInt endColor: Int) {
        innerCircleStartColor = startColor
        innerCircleEndColor = endColor
        // The shader uses the current view size. Before the first measure, that size is zero, but
        // the next onMeasure rebuilds the shader from the stored colors.
        innerCirclePaint.shader = LinearGradient(viewWidth / 2f, 0f, viewWidth / 2f, viewHeight.toFloat(),
                innerCircleStartColor, innerCircleEndColor, Shader.TileMode.MIRROR)
    }

    /**
     * @param startColor Set the start color of inner circle.
     * @param endColor Set the end color of inner circle.
     */
    open fun setInnerCircleColorResource(@ColorRes startColor: Int, @ColorRes endColor: Int) {
        setInnerCircleColor(ContextCompat.getColor(context, startColor), ContextCompat.getColor(context, endColor))
    }

    /**
     * Whether to display the state while complete the countdown, error or success.
     */
    fun setAnimationSuccess(animationSuccess: Boolean) {
        this.animationSuccess = animationSuccess
    }

    /**
     * Set the number of seconds of a full countdown.
     */
    fun setMaxProgressNumber(maxProgress: Int) {
        // This only takes effect on the next start or reset. A running animator keeps its
        // duration.
        this.maxProgress = maxProgress
    }

    /**
     * Set the progress of countdown progress rings.
     */
    fun setCurrentProgress(progress: Int) {
        // This restarts the countdown from the given number of seconds. The ring is still scaled
        // against maxProgress.
        currentProgress = progress
        startCountdown(progress)
    }

    /**
     * Interface to be implemented by callers to be notified when the progress is complete.
     * Register an instance of it with CountDownButton by calling setOnProgressCompleteListener.
     */
    interface OnProgressCompleteListener

    /**
     * @param listener Register an instance of it with CountDownButton.
     */
    fun setOnProgressCompleteListener(listener: OnProgressCompleteListener?) {}

    companion object {
        //Switch the button between text mode and icon mode.
        private const val BUTTON_MODE_TEXT = 0
        private const val BUTTON_MODE_ICON = 1
    }

    init {
        // The field is replaced with getContext(), which is the themed wrapper passed to the
        // superclass rather than the raw constructor argument, so the color resource setters below
        // resolve against the widget's theme.
        this.context = getContext()
        // ConstraintLayout skips onDraw by default, and this call is required for the circles to
        // be painted.
        setWillNotDraw(false)
        val a = getContext().obtainStyledAttributes(attrs, R.styleable.TPCountdownButton, defStyleAttr, defStyleRes)
        outerCirclePaint.color = a.getColor(R.styleable.TPCountdownButton_outerCircleColor, Color.BLACK)

        innerCircleRadius = a.getDimension(
                R.styleable.TPCountdownButton_innerCircleRadius, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics
        ))
        innerCircleStartColor = a.getColor(R.styleable.TPCountdownButton_innerCircleColorStart, Color.RED)
        innerCircleEndColor = a.getColor(R.styleable.TPCountdownButton_innerCircleColorEnd, Color.RED)

        progressWidth = a.getDimension(
                R.styleable.TPCountdownButton_progressWidth, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics
        ))
        progressPaint.strokeWidth = progressWidth
        progressStartColor = a.getColor(R.styleable.TPCountdownButton_progressColorStart, Color.WHITE)
        progressEndColor = a.getColor(R.styleable.TPCountdownButton_progressColorEnd, Color.WHITE)

        defaultText = a.getText(R.styleable.TPCountdownButton_android_text)
        displayText = defaultText
        textPaint.color = a.getColor(R.styleable.TPCountdownButton_android_textColor, Color.WHITE)
        //The default text size is 14sp
        textPaint.textSize = a.getDimension(R.styleable.TPCountdownButton_android_textSize, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics
        ))
        // The hook defaults to the outer circle color, so it contrasts with the inner fill.
        hookPaint.color = a.getColor(R.styleable.TPCountdownButton_hookColor, outerCirclePaint.color)
        hookPaint.strokeWidth = a.getDimension(R.styleable.TPCountdownButton_hookWidth, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics
        ))

        // 0 is text mode and 1 is icon mode, matching the constants in the companion object.
        buttonMode = a.getInt(R.styleable.TPCountdownButton_buttonMode, BUTTON_MODE_TEXT)

        defaultIcon = a.getResourceId(R.styleable.TPCountdownButton_defaultIcon, 0)
        countingIcon = a.getResourceId(R.styleable.TPCountdownButton_countingIcon, 0)
        successIcon = a.getResourceId(R.styleable.TPCountdownButton_successIcon, 0)

        enableInterrupt = a.getBoolean(R.styleable.TPCountdownButton_enableInterrupt, true)
        a.recycle()
    }

    init {
        // This block runs after the first init block, so these paint settings are added to the
        // colors and widths read from the attributes.
        outerCirclePaint.style = Paint.Style.FILL
        outerCirclePaint.isAntiAlias = true
        innerCirclePaint.style = Paint.Style.FILL_AND_STROKE
        innerCirclePaint.isAntiAlias = true
        progressPaint.style = Paint.Style.STROKE
        progressPaint.isAntiAlias = true
        progressPaint.strokeCap = Paint.Cap.ROUND
        textPaint.isAntiAlias = true
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = Typeface.DEFAULT_BOLD
        hookPaint.style = Paint.Style.STROKE
        hookPaint.isAntiAlias = true
        hookPaint.strokeCap = Paint.Cap.ROUND
        hookPaint.strokeJoin = Paint.Join.ROUND
    }
}
