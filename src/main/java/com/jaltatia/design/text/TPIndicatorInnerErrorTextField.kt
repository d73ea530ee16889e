/*
 * Inner-error text field that adds two password-strength views: a progress indicator shown in mode
 * 0 and a text indicator shown in mode 1, chosen by the indicatorMode attribute; any other mode
 * hides both. Both views are created, constrained and added in init, and a text watcher makes the
 * text indicator re-check the password after every edit. In mode 0, error, error-enabled and
 * helper-text setters hide the progress indicator, and showIndicator refuses to show it while an
 * error is displayed. Accessibility traversal and the extras label follow whichever indicator is
 * visible, checking the progress one first.
 */
package com.jaltatia.design.text

import accessibility.AccessibilityUtils
import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.StyleableIndices
import app.res.ViewIds
import app.resid.ThemeAttrs
import callback.ResultCallback

/**
 * TPIndicatorInnerErrorTextField
 */
open class TPIndicatorInnerErrorTextField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = ThemeAttrs.textInputStyle
) :
    TPInnerErrorTextField(context, attrs, defStyleAttr) {

    /** Password strength progress indicator.  */
    private val strengthIndicator: TPTextFieldStrengthIndicator

    /** Password strength text indicator.  */
    private val strengthTextIndicator: TPTextFieldStrengthTextIndicator

    /** indicator context  */
    private var indicatorContext: Context =
        context

    /** indicator mode: 0 shows the progress indicator, 1 the text indicator  */
    private var indicatorMode: Int = 0

    /** default content description  */
    private var defaultContentDescriptionRes: Int = 0

    init {
        // Reassigned from getContext(), the view's own context, before both indicators are built
        // with it.
        indicatorContext = getContext()
        val typedArray: TypedArray =
            getContext().obtainStyledAttributes(attrs, StyleableIndices.TPIndicatorInnerErrorTextField)
        strengthIndicator = TPTextFieldStrengthIndicator(indicatorContext)
        strengthTextIndicator = TPTextFieldStrengthTextIndicator(indicatorContext)

        // A value other than 0 or 1 leaves both indicators hidden until showIndicator forces mode
        // 0.
        indicatorMode = typedArray.getInt(
            StyleableIndices.TPIndicatorInnerErrorTextField_indicatorMode,
            0
        )

        // Stays 0 when the attribute is absent and is passed unchanged to setIndicatorLevel.
        defaultContentDescriptionRes = typedArray.getResourceId(
            StyleableIndices.TPIndicatorInnerErrorTextField_indicatorDefaultContentDescription,
            0
        )

        setupStrengthIndicator()
        setupStrengthTextIndicator(typedArray)
        // Recycled only after setupStrengthTextIndicator, which still reads its initial texts from
        // this array.
        typedArray.recycle()
    }

    /**
     * Set up the indicator in view.
     *
     * Do not change this indicator's id, layoutParams, view id.
     */
    private fun setupStrengthIndicator() {
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // dp to px with rounding. At density 2.0 the top margin is 4.5 × 2 + 0.5 = 9.5, truncated
        // to 9 px, and the bottom margin is 14 × 2 + 0.5 = 28.5, truncated to 28 px.
        layoutParams.topMargin =
            (4.5 * indicatorContext.resources.displayMetrics.density + 0.5).toInt()
        layoutParams.bottomMargin =
            ((4 + 10) * indicatorContext.resources.displayMetrics.density + 0.5).toInt()
        // Two constraint fields reference text_input_edit_text and two reference the parent; with
        // a MATCH_CONSTRAINT width, the view's width comes from these constraints.
        layoutParams.t = ViewIds.text_input_edit_text
        layoutParams.j = ViewIds.text_input_edit_text
        layoutParams.v = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.l = ConstraintLayout.LayoutParams.PARENT_ID
        strengthIndicator.setLayoutParams(layoutParams)
        strengthIndicator.setId(ViewIds.tpds_textfield_indicator_progress)
        addView(strengthIndicator)
        // Visible only in mode 0; the text indicator mirrors this for mode 1.
        strengthIndicator.setVisibility(if ((0 == indicatorMode)) View.VISIBLE else View.GONE)
        // A polite live region lets accessibility services announce changes to this view without
        // interrupting current speech.
        strengthIndicator.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE)
    }

    /**
     * Set up the indicator in view.
     *
     * Do not change this indicator's id, layoutParams, view id.
     * @param typedArray The attribute typed array.
     */
    private fun setupStrengthTextIndicator(typedArray: TypedArray) {
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // At density 3.0, the top margin of 3 dp becomes 9.5, truncated to 9 px, and the 16 dp
        // bottom, start and end margins each become 48.5, truncated to 48 px.
        layoutParams.topMargin =
            (3 * indicatorContext.resources.displayMetrics.density + 0.5).toInt()
        layoutParams.bottomMargin =
            ((16) * indicatorContext.resources.displayMetrics.density + 0.5).toInt()
        layoutParams.setMarginStart((16 * indicatorContext.resources.displayMetrics.density + 0.5).toInt())
        layoutParams.setMarginEnd((16 * indicatorContext.resources.displayMetrics.density + 0.5).toInt())
        // Unlike the progress indicator, this view references text_input_error instead of the edit
        // text, with its other three fields on the parent; x also gets 16 dp in px.
        layoutParams.t = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.v = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.j = ViewIds.text_input_error
        layoutParams.l = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.x =
            (16 * indicatorContext.resources.displayMetrics.density + 0.5).toInt()
        strengthTextIndicator.setLayoutParams(layoutParams)
        strengthTextIndicator.setId(ViewIds.tpds_textfield_indicator_text)
        addView(strengthTextIndicator)
        strengthTextIndicator.setVisibility(if ((1 == indicatorMode)) View.VISIBLE else View.GONE)

        // Initial texts come from XML; getText yields null for an absent attribute, which reaches
        // the same setters the string overload of setPasswordTextIndicator uses.
        strengthTextIndicator.setIndicatorSummaryText(typedArray.getText(StyleableIndices.TPIndicatorInnerErrorTextField_summaryText))
        strengthTextIndicator.setUppercaseLetterItemText(typedArray.getText(StyleableIndices.TPIndicatorInnerErrorTextField_uppercaseLetterText))
        strengthTextIndicator.setLowercaseLetterItemText(typedArray.getText(StyleableIndices.TPIndicatorInnerErrorTextField_lowercaseLetterText))
        strengthTextIndicator.setNumberItemText(typedArray.getText(StyleableIndices.TPIndicatorInnerErrorTextField_numberText))
        strengthTextIndicator.setSpecialSymbolItemText(typedArray.getText(StyleableIndices.TPIndicatorInnerErrorTextField_specialSymbolText))
        // Added regardless of mode, so checkPassword runs after every edit even while the text
        // indicator is hidden.
        addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {}

            override fun afterTextChanged(s: Editable?) {
                strengthTextIndicator.checkPassword(s.toString())
            }
        })
    }

    override fun updateAccessibilityLabel() {
        super.updateAccessibilityLabel()
        // The progress indicator is checked first; if neither indicator is visible, only the
        // superclass ordering applies.
        if (strengthIndicator.getVisibility() == View.VISIBLE) {
            // Places the visible indicator after accessibilityTraversalLastId in accessibility
            // traversal order.
            AccessibilityUtils.setTraversalAfter(strengthIndicator, accessibilityTraversalLastId)
        } else if (strengthTextIndicator.getVisibility() == View.VISIBLE) {
            AccessibilityUtils.setTraversalAfter(strengthTextIndicator, accessibilityTraversalLastId)
        }
    }

    /**
     * Show or hide strength indicator.
     *
     * @param isShow Show or hide indicator.
     */
    fun showIndicator(isShow: Boolean) {
        // Forces mode 0, so later error and helper setters keep hiding the progress indicator; the
        // text indicator is hidden even for showIndicator(false).
        indicatorMode = 0
        var showX = isShow
        // An error already shown wins: showIndicator(true) while isErrorShown is true hides both
        // indicators.
        if (showX && isErrorShown) {
            showX = false
        }
        strengthIndicator.setVisibility(if ((showX)) View.VISIBLE else View.GONE)
        strengthTextIndicator.setVisibility(View.GONE)
    }

    override fun getExtrasLabel(): CharSequence? {
        // Same precedence as updateAccessibilityLabel: the progress indicator's content
        // description, else the text indicator's description, else the superclass label.
        if (strengthIndicator.getVisibility() == View.VISIBLE) {
            return strengthIndicator.getContentDescription()
        } else if (strengthTextIndicator.getVisibility() == View.VISIBLE) {
            return strengthTextIndicator.indicatorDescription
        }
        return super.getExtrasLabel()
    }

    /**
     * Set exclude indicator checked identify compare.
     *
     * @param excludeMethod The compare method interface.
     */
    fun setExcludeMethodOfIndicatorItemChecked(excludeMethod: ResultCallback<in TextView?, in CharSequence?, Boolean?>) {
        // Passed straight to the text indicator; the progress indicator is not given it.
        strengthTextIndicator.setExcludeMethodOfIndicatorItemChecked(excludeMethod)
    }

    override fun setInnerError(errorText: CharSequence?) {
        super.setInnerError(errorText)
        // Only a non-empty error in mode 0 hides the progress indicator. Clearing the error does
        // not show it again, and in mode 1 the text indicator stays as it is.
        if (!TextUtils.isEmpty(errorText) && indicatorMode == 0) {
            showIndicator(false)
        }
    }

    override fun setInnerErrorEnabled(enabled: Boolean) {
        super.setInnerErrorEnabled(enabled)
        // Disabling errors does not re-show the indicator; showIndicator(true) is needed for that.
        if (enabled && indicatorMode == 0) {
            showIndicator(false)
        }
    }

    override fun setInnerHelperText(warningText: CharSequence?) {
        super.setInnerHelperText(warningText)
        // Same rule as setInnerError, applied to a non-empty helper text.
        if (!TextUtils.isEmpty(warningText) && indicatorMode == 0) {
            showIndicator(false)
        }
    }

    /**
     * Set password level and score of the strength indicator.
     *
     * @param level Password level.
     * @param score Password score.
     */
    fun setPasswordIndicator(level: String, score: Int) {
        // The level is set before the score and carries defaultContentDescriptionRes, which is 0
        // when the XML attribute was absent.
        strengthIndicator.setIndicatorLevel(level, defaultContentDescriptionRes)
        strengthIndicator.setIndicatorScore(score)
    }

    /**
     * Set password text indicator from string resources.
     *
     * @param summaryTextRes         summary text.
     * @param uppercaseLetterTextRes uppercase letter item text.
     * @param lowercaseLetterTextRes lowercase letter item text.
     * @param numberTextRes          number item text.
     * @param specialSymbolTextRes   special symbol item text.
     */
    fun setPasswordTextIndicator(
        @StringRes summaryTextRes: Int,
        @StringRes uppercaseLetterTextRes: Int,
        @StringRes lowercaseLetterTextRes: Int,
        @StringRes numberTextRes: Int,
        @StringRes specialSymbolTextRes: Int,
    ) {
        // All five ids are resolved with getString before any text is applied, so one unknown id
        // throws and leaves every text unchanged.
        setPasswordTextIndicator(
            indicatorContext.getString(summaryTextRes),
            indicatorContext.getString(uppercaseLetterTextRes),
            indicatorContext.getString(lowercaseLetterTextRes),
            indicatorContext.getString(numberTextRes),
            indicatorContext.getString(specialSymbolTextRes)
        )
    }

    /**
     * Text Indicator require symbol digits
     *
     * @param symbolDigits symbolDigits
     */
    fun setTextIndicatorSymbolDigitsPatter(symbolDigits: String) {
        // Forwarded unchanged; only the text indicator receives this pattern.
        strengthTextIndicator.setSpecialSymbolDigitsPatter(symbolDigits)
    }

    /**
     * Set password text indicator.
     *
     * @param summaryText         summary text.
     * @param uppercaseLetterText uppercase letter item text.
     * @param lowercaseLetterText lowercase letter item text.
     * @param numberText          number item text.
     * @param specialSymbolText   special symbol item text.
     */
    fun setPasswordTextIndicator(
        summaryText: String?, uppercaseLetterText: String?,
        lowercaseLetterText: String?, numberText: String?,
        specialSymbolText: String?,
    ) {
        // Only texts change: visibility and indicatorMode are untouched, so a hidden text
        // indicator stays hidden.
        val indicator = strengthTextIndicator
        indicator.setIndicatorSummaryText(summaryText)
        indicator.setUppercaseLetterItemText(uppercaseLetterText)
        indicator.setLowercaseLetterItemText(lowercaseLetterText)
        indicator.setNumberItemText(numberText)
        indicator.setSpecialSymbolItemText(specialSymbolText)
    }
}
