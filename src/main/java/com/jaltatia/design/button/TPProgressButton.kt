/*
 * Shows a button whose label swaps for a gradient progress bar and optional progress text while
 * work runs, then returns to its default text. The constructor inflates the bar and label, reads
 * the styled attributes and picks a text formatter from progressType. Any click listener is
 * wrapped so that each click enters progress and disables the button before the listener runs.
 * setProgress moves the bar and, when a formatter is set, rewrites the label from the progress
 * value and getProgressText. endProgress is the only public way back to the default text and the
 * enabled state.
 */
package com.jaltatia.design.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat

import com.jaltatia.design.R

import formatter.DefaultProgressTextFormatter
import formatter.ProgressTextFormatter
import formatter.ProgressTextFormatterOne
import formatter.ProgressTextFormatterTwo

import accessibility.forView

open class TPProgressButton : TPConstraintButton {
    private var progressIndicator: TPGradientProgress
    private var buttonText: TextView
    private var inProgress = false
    /**
     * Stays null when progressType is not 0, 1 or 2, and then setProgress leaves the label text
     * alone.
     */
    private var progressTextFormatter: ProgressTextFormatter? = null
    private var context2: Context
    @StringRes
    private var defaultTextRes = 0
    private var defaultText: CharSequence? = null
    @StringRes
    private var progressTextRes = 0
    private var progressText: CharSequence? = null
    private var progressType = 0

    companion object {
        @JvmStatic
        protected val DEF_STYLE_RES = R.style.Widget_TPDesign_Button_Progress
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null,
                                        defStyleAttr: Int = 0, defStyleRes: Int = DEF_STYLE_RES) : super(
        context,
        attrs,
        defStyleAttr,
        if (defStyleRes == 0) DEF_STYLE_RES else defStyleRes
    ) {
        context2 = context
        context2 = getContext()
        inflate(getContext(), R.layout.tpds_button_progress, this)

        progressIndicator = findViewById(R.id.tpds_btn_progress_indicator)
        buttonText = findViewById(R.id.tpds_btn_text)
        val ta = getContext().obtainStyledAttributes(
            attrs,
            R.styleable.TPProgressButton,
            defStyleAttr,
            if (defStyleRes == 0) DEF_STYLE_RES else defStyleRes
        )
        val startColor =
            ta.getColor(R.styleable.TPProgressButton_indicatorStartColor, Color.WHITE)
        val endColor =
            ta.getColor(R.styleable.TPProgressButton_indicatorEndColor, Color.BLACK)
        val progress = ta.getFloat(R.styleable.TPProgressButton_progress, 0f)
        defaultTextRes = ta.getResourceId(R.styleable.TPProgressButton_android_text, 0)
        defaultText = ta.getText(R.styleable.TPProgressButton_android_text)
        progressTextRes = ta.getResourceId(R.styleable.TPProgressButton_progressText, 0)
        progressText = ta.getText(R.styleable.TPProgressButton_progressText)
        val defaultTextColor = ta.getColorStateList(R.styleable.TPProgressButton_android_textColor)
        val defaultTextAppearance =
            ta.getResourceId(R.styleable.TPProgressButton_android_textAppearance, 0)
        progressType = ta.getInt(R.styleable.TPProgressButton_progressType, 0)

        ta.recycle()

        progressIndicator.visibility = View.GONE // 初始不显示进度条
        progressIndicator.setStartColor(startColor)
        progressIndicator.setEndColor(endColor)
        // The corner size is resolved against an empty RectF, and is 0 when there is no shape
        // model, so the bar's corners follow the button's shape.
        progressIndicator.setRadius(
            shapeAppearanceModel?.r()?.getCornerSize(RectF())
                ?: 0f
        )
        progressIndicator.setPaddingRelative(0, 0, 0, 0)
        progressIndicator.progress = progress

        setButtonText(text = defaultText, resId = defaultTextRes)
        if (defaultTextAppearance > 0) {
            TextViewCompat.setTextAppearance(buttonText, defaultTextAppearance)
        }
        if (defaultTextColor != null) {
            buttonText.setTextColor(defaultTextColor)
        }
        // The button's own padding moves onto the label and is then cleared on the button, so it
        // pads the text rather than insetting the bar.
        buttonText.setPaddingRelative(
            paddingStart,
            paddingTop,
            paddingEnd,
            paddingBottom
        )
        // The label must not take clicks itself, so touches reach the button and its wrapped
        // listener.
        buttonText.isClickable = false
        setPaddingRelative(0, 0, 0, 0)

        isEnabled = true

        initProgressFormatter(progressType)

        // The description is given as a lambda that reads the label's text, so it follows the
        // label as it changes.
        forView(this).withDescription {
            "${getButtonText()}"
        }
    }

    private fun handleClick(
        button: TPProgressButton,
        listener: OnClickListener?,
        v: View
    ) {
        // Entering progress first disables the button, so further clicks are not delivered until
        // endProgress is called.
        button.setInProgress(true)
        listener?.onClick(v)
    }

    private fun setInProgress(inProgress: Boolean) {
        if (inProgress) {
            // Resetting to 0 may write formatted text into the label; when progress text is set,
            // the line below then replaces it with the plain progress text.
            setProgress(0f)
            progressIndicator.visibility = VISIBLE
            if (progressTextRes != 0 || progressText != null) {
                buttonText.visibility = VISIBLE
                setButtonText(progressText, progressTextRes)
            } else {
                buttonText.visibility = GONE
            }
        } else {
            progressIndicator.visibility = GONE
            // The default text is restored and the label is shown again, even if it was hidden on
            // entering progress.
            buttonText.visibility = VISIBLE
            setButtonText(defaultText, defaultTextRes)
        }
        isEnabled = !inProgress
        this.inProgress = inProgress
    }

    /**
     * For example, a progressType of 1 from XML selects ProgressTextFormatterOne; other values
     * leave the formatter as it was.
     */
    private fun initProgressFormatter(progressType: Int) {
        when (progressType) {
            0 -> progressTextFormatter = DefaultProgressTextFormatter()
            1 -> progressTextFormatter = ProgressTextFormatterOne()
            2 -> progressTextFormatter = ProgressTextFormatterTwo()
        }
    }

    fun getButtonText(): CharSequence?{
        return buttonText.text
    }

    fun getInProgress(): Boolean {
        return inProgress
    }

    /**
     * Leaves progress: hides the bar, restores the default text and enables the button again.
     */
    fun endProgress() {
        setInProgress(false)
    }

    fun getProgress(): Float {
        return progressIndicator.progress
    }


    /**
     * The text takes priority over the resource id; with neither set, the string template turns a
     * null progressText into "null".
     */
    fun getProgressText(): String {
        return if (progressText == null && progressTextRes != 0) {
            context2.getString(progressTextRes)
        } else {
            "$progressText"
        }
    }

    fun getProgressTextFormatter(): ProgressTextFormatter? {
        return progressTextFormatter
    }

    fun setButtonProgressColor(
        @ColorInt startColor: Int?,
        @ColorInt endColor: Int?
    ) {
        progressIndicator.setGradientColor(startColor, endColor)
    }

    open fun setButtonTextColor(color: ColorStateList) {
        buttonText.setTextColor(color)
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        super.setContentDescription(contentDescription)
        // This swaps the label-based description set in the constructor for fixed text, which is
        // empty when null is passed.
        forView(this).withDescription {
            "${contentDescription ?: ""}"
        }
    }

    open fun setDefaultText(@StringRes resId: Int) {
        buttonText.setText(resId)
        defaultTextRes = resId
        defaultText = buttonText.text
    }

    /**
     * The state is passed on to the label and bar so their state-based colors follow the button.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        buttonText.isEnabled = enabled
        progressIndicator.isEnabled = enabled
    }

    /**
     * The listener is wrapped instead of stored, so even a null listener still makes clicks enter
     * progress.
     */
    override fun setOnClickListener(listenr: OnClickListener?) {
        super.setOnClickListener { v -> handleClick(this, listenr, v) }
    }

    fun setProgress(progress: Float){
        progressIndicator.progress = progress
        if (progressTextFormatter != null){
            // For example, at progress 0.5 the label shows whatever the formatter builds from 0.5
            // and getProgressText().
            buttonText.text = progressTextFormatter?.format(progress, getProgressText())
        }
    }

    open fun setProgressText(@StringRes resId: Int) {
        progressTextRes = resId
        // The id is resolved at once, so progressText is non-null afterwards and takes priority
        // over the id.
        progressText = context2.getText(resId)
        if (inProgress) buttonText.text = progressText
    }

    fun setProgressTextFormatter(formatter: ProgressTextFormatter){
        progressTextFormatter = formatter
    }

    /**
     * A non-null text wins over the id; with neither, the label keeps its current text.
     */
    protected open fun setButtonText(text: CharSequence? = null, @StringRes resId: Int = 0) {
        if (text != null) {
            buttonText.text = text
        } else if (resId != 0) {
            buttonText.setText(resId)
        }
    }

    /**
     * Only defaultText changes here, so a resource id set earlier stays in defaultTextRes but is
     * overridden on restore while this text is non-null.
     */
    open fun setDefaultText(text: CharSequence?) {
        buttonText.text = text
        defaultText = text
    }

    /**
     * The label changes at once only while in progress.
     */
    open fun setProgressText(text: CharSequence?) {
        if (inProgress) buttonText.text = text
        progressText = text
    }
}
