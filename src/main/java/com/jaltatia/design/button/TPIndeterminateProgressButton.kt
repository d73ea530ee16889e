/*
 * Implements a button that inflates a text view and a loading indicator and switches between its
 * default text and a loading state through inProgress. Init reads text, label, colour and
 * indicator settings from styled attributes, and the setters keep those fields and the shown text
 * in step. Turning inProgress on shows the indicator and any progress text, disables the button
 * and announces a label. Turning it off restores the default text and re-enables the button.
 * setOnClickListener wraps each listener so a click enters progress first, and the accessibility
 * label provider reads the same fields.
 */
package com.jaltatia.design.button

import accessibility.ensureAccessibilityDelegate
import accessibility.joinLabels
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.jaltatia.design.indicator.TPLoadingIndicator
import app.res.LayoutIds
import app.res.StringIds
import app.res.StyleIds
import app.res.StyleableIndices
import app.res.ViewIds

/**
 * Indeterminate progress button
 * Shows the default text, or a loading indicator with optional progress text while in progress
 */
open class TPIndeterminateProgressButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = DEF_STYLE_RES
) : TPConstraintButton(
    context, attrs, defStyleAttr, if (defStyleRes == 0) DEF_STYLE_RES else defStyleRes
) {
    companion object {
        @JvmStatic
        protected val DEF_STYLE_RES = StyleIds.Widget_TPDesign_Button_IndeterminateProgress
    }

    /**
     * Resolves all string ids in this class; init replaces it with getContext(), the themed
     * context the superclass received.
     */
    private var viewContext: Context = context

    private val loadingIndicator: TPLoadingIndicator
    private val textView: TextView

    /**
     * End margin between indicator and text, applied only when progress text exists.
     */
    private var indicatorPadding: Int = 0

    @StringRes
    private var defaultTextRes: Int = 0

    private var defaultText: CharSequence? = null

    @StringRes
    private var progressTextRes: Int = 0

    private var progressText: CharSequence? = null

    /**
     * Null after setProgressLabelText(CharSequence), so the text form takes over; 0 means no id
     * came from the style.
     */
    @StringRes
    private var progressLabelRes: Int? = null

    private var progressLabelText: CharSequence? = null

    /**
     * The announced label is the first match among progress text, progress text id, progress label
     * id and progress label text, then the stock default label.
     */
    private val labelText: String
        get() = when {
            progressText != null -> progressText!!.toString()
            progressTextRes != 0 -> viewContext.getString(progressTextRes)
            progressLabelRes != null && progressLabelRes != 0 -> viewContext.getString(progressLabelRes!!)
            !progressLabelText.isNullOrEmpty() -> progressLabelText!!.toString()
            else -> viewContext.getString(StringIds.tpds_progress_button_default_label)
        }

    /**
     * Set into indeterminate in progress state or not
     */
    var inProgress: Boolean = false
        set(value) {
            field = value
            if (field) {
                loadingIndicator.visibility = View.VISIBLE
                val loadingIndicatorLp =
                    loadingIndicator.layoutParams as ConstraintLayout.LayoutParams
                // With no progress text the indicator shows alone, and a zero margin leaves no gap
                // for the hidden text.
                if (progressTextRes == 0 && progressText == null) {
                    loadingIndicatorLp.marginEnd = 0
                    textView.visibility = View.GONE
                } else {
                    loadingIndicatorLp.marginEnd = indicatorPadding
                    textView.visibility = View.VISIBLE
                    // setButtonText prefers the CharSequence, so the id is used only when
                    // progressText is null.
                    setButtonText(progressText, progressTextRes)
                }
                // The margin only takes effect once the layout params are assigned back.
                loadingIndicator.layoutParams = loadingIndicatorLp
                announceLabel()
            } else {
                loadingIndicator.visibility = View.GONE
                textView.visibility = View.VISIBLE
                setButtonText(defaultText, defaultTextRes)
            }
            // Disabling the button while in progress stops the wrapped click listener from firing
            // again until inProgress is cleared.
            isClickable = !field
            isEnabled = !field
        }

    init {
        viewContext = getContext()
        inflate(getContext(), LayoutIds.tpds_button_indeterminate_progress, this)

        loadingIndicator = findViewById(ViewIds.tpds_btn_progress_indicator)
        textView = findViewById(ViewIds.tpds_btn_text)

        // Falls back to DEF_STYLE_RES on 0, as the constructor does, so both lookups use the same
        // default style.
        val outsideStyle = getContext().obtainStyledAttributes(
            attrs, StyleableIndices.TPIndeterminateProgressButton, defStyleAttr,
            if (defStyleRes == 0) DEF_STYLE_RES else defStyleRes
        )

        indicatorPadding =
            outsideStyle.getDimensionPixelOffset(
                StyleableIndices.TPIndeterminateProgressButton_indicatorPadding, 0
            )

        // The same attribute gives both the id (0 for a literal string) and the resolved text.
        defaultTextRes = outsideStyle.getResourceId(StyleableIndices.TPIndeterminateProgressButton_android_text, 0)
        defaultText = outsideStyle.getText(StyleableIndices.TPIndeterminateProgressButton_android_text)

        progressTextRes = outsideStyle.getResourceId(StyleableIndices.TPIndeterminateProgressButton_progressText, 0)
        progressText = outsideStyle.getText(StyleableIndices.TPIndeterminateProgressButton_progressText)

        // getResourceId returns 0 when the attribute is absent, so progressLabelRes is non-null
        // after init.
        progressLabelRes = outsideStyle.getResourceId(StyleableIndices.TPIndeterminateProgressButton_progressLabel, 0)
        progressLabelText = outsideStyle.getText(StyleableIndices.TPIndeterminateProgressButton_progressLabel)

        val textColorStateList =
            outsideStyle.getColorStateList(StyleableIndices.TPIndeterminateProgressButton_android_textColor)
        val textAppearance =
            outsideStyle.getResourceId(StyleableIndices.TPIndeterminateProgressButton_android_textAppearance, 0)
        val loadingIcon = outsideStyle.getResourceId(StyleableIndices.TPIndeterminateProgressButton_loadingIcon, 0)
        val loadingIconTint =
            outsideStyle.getResourceId(StyleableIndices.TPIndeterminateProgressButton_loadingIconTint, 0)
        val indicatorStyle = outsideStyle.getResourceId(
            StyleableIndices.TPIndeterminateProgressButton_loadingIndicatorStyle,
            StyleIds.Widget_TPDesign_LoadingIndicator
        )

        outsideStyle.recycle()

        val loadingIndicatorLp =
            loadingIndicator.layoutParams as ConstraintLayout.LayoutParams
        loadingIndicatorLp.marginEnd = indicatorPadding

        setButtonText(defaultText, defaultTextRes)

        if (textAppearance > 0) {
            TextViewCompat.setTextAppearance(textView, textAppearance)
        }
        // This also tints the indicator; an explicit loadingIconTint, applied next, overrides that
        // tint.
        if (textColorStateList != null) {
            setButtonTextColor(textColorStateList)
        }
        if (loadingIcon != 0) {
            loadingIndicator.loadingIcon = loadingIcon
        }
        if (loadingIconTint != 0) {
            loadingIndicator.setLoadingIconTint(loadingIconTint)
        }

        // A second lookup with indicatorStyle as the default style lets the button's own
        // attributes also set the indicator's file path and mode.
        val indicatorStyle2 = getContext().obtainStyledAttributes(
            attrs, StyleableIndices.TPLoadingIndicator, 0, indicatorStyle
        )
        val pagFilePath = indicatorStyle2.getString(StyleableIndices.TPLoadingIndicator_loadingPagFile)
        val loadingMode = indicatorStyle2.getInt(StyleableIndices.TPLoadingIndicator_loadingMode, 0)

        indicatorStyle2.recycle()

        loadingIndicator.pagFilePath = pagFilePath
        loadingIndicator.loadingMode = loadingMode

        isClickable = true

        initAccessibility()
    }

    /**
     * Set default text from string resource
     */
    open fun setDefaultText(@StringRes resId: Int) {
        // Keeps the resolved text, which setButtonText prefers over the id, even while the button
        // is in progress.
        textView.setText(resId)
        defaultTextRes = resId
        defaultText = textView.text
    }

    /**
     * Set default text CharSequence
     */
    open fun setDefaultText(text: CharSequence?) {
        // defaultTextRes is kept, so passing null makes the next default-text restore fall back to
        // the previous id.
        textView.text = text
        defaultText = text
    }

    /**
     * Set progress text from string resource
     */
    open fun setProgressText(@StringRes resId: Int) {
        // Shows this text at once only when the button is in progress.
        progressTextRes = resId
        progressText = viewContext.getText(resId)
        if (inProgress) textView.text = progressText
    }

    /**
     * Set progress text CharSequence
     */
    open fun setProgressText(text: CharSequence?) {
        // progressTextRes is left as it is, so a null text falls back to an earlier id when
        // progress starts.
        if (inProgress) textView.text = text
        progressText = text
    }

    open fun setProgressLabelText(@StringRes resId: Int) {
        progressLabelRes = resId
        // Caches the resolved string as well, though the getter and labelText re-resolve the id
        // each time.
        progressLabelText = viewContext.getString(resId)
    }

    open fun getProgressLabelText(): CharSequence? =
        if (progressLabelRes != null && progressLabelRes != 0) viewContext.getString(
            progressLabelRes!!
        ) else progressLabelText

    open fun setProgressLabelText(text: CharSequence?) {
        // Clearing the id lets labelText and getProgressLabelText fall through to this text.
        progressLabelRes = null
        progressLabelText = text
    }

    open fun setButtonTextColor(color: ColorStateList) {
        textView.setTextColor(color)
        // Text and indicator share one colour state list so both follow enabled and disabled
        // states.
        loadingIndicator.loadingIconTint = color
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Passes the flag to the children so they draw their own disabled state.
        textView.isEnabled = enabled
        loadingIndicator.isEnabled = enabled
    }

    fun getButtonText(): CharSequence? {
        return textView.text
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        super.setContentDescription(contentDescription)
        // Reinstalls the label provider so it sees the new description.
        initAccessibility()
    }

    private fun announceLabel() {
        // The label is announced through the indicator 500 ms after progress starts.
        loadingIndicator.postDelayed({
            loadingIndicator.announceForAccessibility(joinLabels(labelText))
        }, 500)
    }

    private fun initAccessibility() {
        ensureAccessibilityDelegate().setLabelProvider {
            // While text shows, a non-empty content description wins over the button text; with
            // the text hidden, the progress-based labelText is used.
            if (textView.visibility == View.VISIBLE) {
                if (contentDescription.isNullOrEmpty()) {
                    getButtonText().toString()
                } else {
                    contentDescription.toString()
                }
            } else {
                labelText
            }
        }
    }

    /**
     * Puts the button into progress state before forwarding the click to the given listener.
     */
    override fun setOnClickListener(listenr: OnClickListener?) {
        // Even a null listener installs a wrapper, so every click enters progress before the given
        // listener runs, and that listener can reset inProgress.
        super.setOnClickListener { view ->
            inProgress = true
            listenr?.onClick(view)
        }
    }

    protected open fun setButtonText(
        text: CharSequence? = null, @StringRes resId: Int = 0
    ) {
        // A null text with a zero id leaves the shown text unchanged.
        when {
            text != null -> textView.text = text
            resId != 0 -> textView.setText(resId)
        }
    }
}
