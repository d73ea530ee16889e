/*
 * Adds a password-strength display below a TPTextField, in one of two forms picked by the
 * indicatorMode attribute: a bar meter (TPTextFieldStrengthIndicator) or a checklist of character
 * rules (TPTextFieldStrengthTextIndicator). The constructor reads the styled attributes, builds
 * both child views, attaches each with margins converted from dp, and shows only the one the mode
 * selects. While the user types, a TextWatcher feeds the checklist, but the caller must push the
 * meter's values through setIndicator. setError and getExtrasLabel make the visible indicator part
 * of the error and accessibility behaviour.
 */
package com.jaltatia.design.text

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.StyleableIndices
import app.res.ViewIds

/**
 * TPTextField with strength indicator
 */
open class TPIndicatorTextField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : TPTextField(context, attrs, defStyleAttr) {

    companion object

    private var context: Context

    private val strengthIndicator: TPTextFieldStrengthIndicator

    private val textIndicator: TPTextFieldStrengthTextIndicator

    /**
     * 0 shows the bar meter, 1 shows the text checklist, and any other value hides both.
     */
    private var indicatorMode: Int = 0

    /**
     * String resource put before the level in the meter's content description; 0 means the level
     * is used alone.
     */
    private var indicatorDescriptionRes: Int = 0

    /**
     * Both child views are built before they are attached, and the TypedArray is recycled only
     * after initTextIndicator has read its texts from it.
     */
    init {

        this.context = context

        this.context = getContext()

        // With a null attrs every lookup below returns its default, so the mode is 0 (meter
        // shown).
        val ta = getContext().obtainStyledAttributes(attrs, StyleableIndices.TPIndicatorTextField)

        strengthIndicator = TPTextFieldStrengthIndicator(this.context)

        textIndicator = TPTextFieldStrengthTextIndicator(this.context)

        indicatorMode = ta.getInt(StyleableIndices.TPIndicatorTextField_indicatorMode, 0)

        indicatorDescriptionRes =
            ta.getResourceId(StyleableIndices.TPIndicatorTextField_indicatorDefaultContentDescription, 0)

        addStrengthIndicator()

        initTextIndicator(ta)

        ta.recycle()
    }

    private fun addStrengthIndicator() {

        var params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT

        )
        // Converts dp to px with rounding, e.g. density 2.75 gives 6 × 2.75 + 0.5 = 17 px on top
        // and 8 × 2.75 + 0.5 = 22.5, truncated to 22 px, below.
        params.topMargin = (6 * context.resources.displayMetrics.density + 0.5).toInt()
        params.bottomMargin = (8 * context.resources.displayMetrics.density + 0.5).toInt()

        strengthIndicator.layoutParams = params

        strengthIndicator.id = ViewIds.tpds_textfield_indicator_progress

        // During construction the view has no parent yet, so getRootView returns this field
        // itself.
        var group = super.getRootView() as ViewGroup

        // With more than one child, the indicator goes into the frame of the second child's layout
        if (group.childCount > 1) {

            // Both casts throw ClassCastException unless the second child is a LinearLayout whose
            // first child is a FrameLayout.
            group = (group.getChildAt(1) as LinearLayout).getChildAt(0) as FrameLayout
        }

        group.addView(strengthIndicator)

        val indicatorVisibility = if (indicatorMode == 0) View.VISIBLE else View.GONE
        strengthIndicator.visibility = indicatorVisibility

        // A polite live region lets TalkBack announce content-description changes made by
        // setIndicatorLevel without interrupting current speech.
        strengthIndicator.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
    }

    private fun initTextIndicator(ta: TypedArray) {

        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // Unlike the meter, the checklist is added straight to this layout and constrained below
        // the edit text and to the parent's bottom.
        params.topMargin = (2 * context.resources.displayMetrics.density + 0.5).toInt()
        params.bottomMargin = (14 * context.resources.displayMetrics.density + 0.5).toInt()
        params.topToBottom = ViewIds.text_input_edit_text
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

        textIndicator.layoutParams = params

        textIndicator.id = ViewIds.tpds_textfield_indicator_text

        addView(textIndicator)

        textIndicator.visibility = if (1 == indicatorMode) View.VISIBLE else View.GONE

        // A null or empty attribute text hides that checklist row (see setItemText).
        textIndicator.setIndicatorSummaryText(ta.getText(StyleableIndices.TPIndicatorTextField_summaryText))
        textIndicator.setUppercaseLetterItemText(ta.getText(StyleableIndices.TPIndicatorTextField_uppercaseLetterText))
        textIndicator.setLowercaseLetterItemText(ta.getText(StyleableIndices.TPIndicatorTextField_lowercaseLetterText))
        textIndicator.setNumberItemText(ta.getText(StyleableIndices.TPIndicatorTextField_numberText))
        textIndicator.setSpecialSymbolItemText(ta.getText(StyleableIndices.TPIndicatorTextField_specialSymbolText))

        // Rechecks every rule after each edit, even when the checklist is hidden by the mode.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                textIndicator.checkPassword(s.toString())
            }
        })
    }

    /**
     * The meter has priority: when both are visible its content description wins, and the
     * checklist's summary is used only when the meter is hidden.
     */
    override fun getExtrasLabel(): CharSequence? {

        if (strengthIndicator.visibility == View.VISIBLE) {
            return strengthIndicator.contentDescription
        } else if (textIndicator.visibility == View.VISIBLE) {
            return textIndicator.indicatorDescription
        } else {
            return super.getExtrasLabel()
        }
    }

    override fun setError(errorText: CharSequence?) {

        super.setError(errorText)

        // Only a non-empty error hides the meter, and only in mode 0; clearing the error with null
        // or empty text leaves its visibility as it was.
        if (!TextUtils.isEmpty(errorText) && indicatorMode == 0) {

            strengthIndicator.visibility = View.GONE
        }
    }

    /**
     * Replaces the test that decides whether a checklist row is met; it gets the row view and the
     * whole password, and its result becomes the row's checked state.
     */
    fun setExcludeMethodOfIndicatorItemChecked(excludeMethod: (TextView, CharSequence) -> Boolean) {

        textIndicator.excludeMethodOfIndicatorItemChecked = excludeMethod
    }

    /**
     * The level text also becomes the meter's content description, and the score is rounded up to
     * one of five fixed progress steps.
     */
    fun setIndicator(level: String, score: Int) {

        val indicator = strengthIndicator
        indicator.setIndicatorLevel(level, indicatorDescriptionRes)
        indicator.setIndicatorScore(score)
    }

    fun setPasswordTextIndicator(
        @StringRes summaryTextRes: Int, @StringRes uppercaseLetterTextRes: Int,
        @StringRes lowercaseLetterTextRes: Int, @StringRes numberTextRes: Int,
        @StringRes specialSymbolTextRes: Int
    ) {

        // Each id must point to an existing string resource, because Context.getString throws for
        // an unknown id.
        setPasswordTextIndicator(
            context.getString(summaryTextRes),
            context.getString(uppercaseLetterTextRes),
            context.getString(lowercaseLetterTextRes),
            context.getString(numberTextRes),
            context.getString(specialSymbolTextRes)
        )
    }

    /**
     * The string replaces the special-symbol row's tag and is compiled as a regex on each check by
     * the default test.
     */
    fun setTextIndicatorSymbolDigitsPatter(symbolDigits: String) {

        textIndicator.setSpecialSymbolDigitsPatter(symbolDigits)
    }

    /**
     * A null or empty text hides the matching row instead of showing a blank one.
     */
    fun setPasswordTextIndicator(
        summaryText: String?, uppercaseLetterText: String?,
        lowercaseLetterText: String?, numberText: String?, specialSymbolText: String?
    ) {

        val indicator = textIndicator
        indicator.setIndicatorSummaryText(summaryText)
        indicator.setUppercaseLetterItemText(uppercaseLetterText)
        indicator.setLowercaseLetterItemText(lowercaseLetterText)
        indicator.setNumberItemText(numberText)
        indicator.setSpecialSymbolItemText(specialSymbolText)
    }
}
