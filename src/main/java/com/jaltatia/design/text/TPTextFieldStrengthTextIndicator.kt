/*
 * Shows a checklist of password rules (uppercase, lowercase, digit, special symbol) under a
 * summary line, ticking each rule the password meets. Each row keeps its rule as a regex in its
 * view tag. checkPassword runs the replaceable excludeMethodOfIndicatorItemChecked test on every
 * row and passes the result to setItemChecked, which swaps the row's icon and, when TalkBack is
 * on, announces any change. Rows with empty text are hidden, and hidden rows are left out of the
 * summary description and of the "step x of y" numbering TalkBack reads for each row.
 */
package com.jaltatia.design.text

import accessibility.AccessibilityUtils
import accessibility.AnnounceTask
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import java.util.regex.Pattern

/**
 * TP strength text indicator.
 */
class TPTextFieldStrengthTextIndicator @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    var indicatorSummaryTv: TextView? = null

    var uppercaseLetterTv: TextView? = null

    var lowercaseLetterTv: TextView? = null

    var numberTv: TextView? = null

    var specialSymbolTv: TextView? = null

    private var context: Context

    /**
     * Decides whether a row is met for a given password; checkPassword calls it once per non-null
     * row on every check.
     */
    var excludeMethodOfIndicatorItemChecked: (TextView, CharSequence) -> Boolean

    init {

        this.context = context

        // By default an item is checked when the pattern stored in its tag is found in the password
        excludeMethodOfIndicatorItemChecked = { textView, pwd ->
            val pattern = Pattern.compile(textView.tag.toString())
            pattern.matcher(pwd).find()
        }

        this.context = getContext()

        initViews()
    }

    private fun initViews() {

        View.inflate(context, LayoutIds.tpds_text_field_strength_text_indicator, this)

        indicatorSummaryTv = findViewById(ViewIds.indicator_summary_tv)
        uppercaseLetterTv = findViewById(ViewIds.uppercase_letter_tv)
        lowercaseLetterTv = findViewById(ViewIds.lowercase_letter_tv)
        numberTv = findViewById(ViewIds.number_tv)
        specialSymbolTv = findViewById(ViewIds.special_symbol_tv)

        // isSelected starts false, so these calls set the unchecked icon without making any
        // announcement.
        setUppercaseLetterItemChecked(false)
        setLowercaseLetterItemChecked(false)
        setNumberItemChecked(false)
        setSpecialSymbolItemChecked(false)

        // find() needs only one match anywhere, e.g. "abc1" meets the lowercase and number rules
        // but not the uppercase one.
        if (uppercaseLetterTv != null) {
            uppercaseLetterTv!!.tag = "[A-Z]"
        }

        if (lowercaseLetterTv != null) {
            lowercaseLetterTv!!.tag = "[a-z]"
        }
        if (numberTv != null) {
            numberTv!!.tag = "[0-9]"
        }
        if (specialSymbolTv != null) {
            // The default special-symbol rule is anchored and uses a lookahead, so find() tests
            // whether a matching character appears anywhere in the whole input.
            specialSymbolTv!!.tag = "^(?=.*?[\\x21-\\x2F\\x3A-\\x40\\x5B-\\x60\\x7B-\\x7E]).+$"
        }

        // Each row's spoken description combines its position among the visible rows with whether
        // it is met.
        if (uppercaseLetterTv != null) {
            initAccessibility(uppercaseLetterTv!!)
        }
        if (lowercaseLetterTv != null) {
            initAccessibility(lowercaseLetterTv!!)
        }
        if (numberTv != null) {
            initAccessibility(numberTv!!)
        }
        if (specialSymbolTv != null) {
            initAccessibility(specialSymbolTv!!)
        }
    }

    /**
     * Rows hidden by empty text still get their checked state, but they are never announced.
     */
    fun checkPassword(pwd: CharSequence) {

        for (item in listOf(uppercaseLetterTv, lowercaseLetterTv, numberTv, specialSymbolTv)) {

            if (item != null) {

                setItemChecked(item, excludeMethodOfIndicatorItemChecked.invoke(item, pwd))
            }
        }
    }

    /**
     * set [uppercaseLetterTv] checked.
     *
     * @param checked checked
     */
    fun setUppercaseLetterItemChecked(checked: Boolean) {

        if (uppercaseLetterTv != null) {
            setItemChecked(uppercaseLetterTv!!, checked)
        }
    }

    /**
     * set [lowercaseLetterTv] checked.
     *
     * @param checked checked
     */
    fun setLowercaseLetterItemChecked(checked: Boolean) {

        if (lowercaseLetterTv != null) {
            setItemChecked(lowercaseLetterTv!!, checked)
        }
    }

    /**
     * set [numberTv] checked.
     *
     * @param checked checked
     */
    fun setNumberItemChecked(checked: Boolean) {

        if (numberTv != null) {
            setItemChecked(numberTv!!, checked)
        }
    }

    /**
     * set [specialSymbolTv] checked.
     *
     * @param checked checked
     */
    fun setSpecialSymbolItemChecked(checked: Boolean) {

        if (specialSymbolTv != null) {
            setItemChecked(specialSymbolTv!!, checked)
        }
    }

    /**
     * set [indicatorSummaryTv] text.
     *
     * @param s String
     */
    fun setIndicatorSummaryText(s: CharSequence?) {

        if (indicatorSummaryTv != null) {
            setItemText(indicatorSummaryTv!!, s)
        }
    }

    /**
     * set [uppercaseLetterTv] text.
     *
     * @param s charSequence
     */
    fun setUppercaseLetterItemText(s: CharSequence?) {

        if (uppercaseLetterTv != null) {
            setItemText(uppercaseLetterTv!!, s)
        }
    }

    /**
     * set [lowercaseLetterTv] text.
     *
     * @param s charSequence
     */
    fun setLowercaseLetterItemText(s: CharSequence?) {

        if (lowercaseLetterTv != null) {
            setItemText(lowercaseLetterTv!!, s)
        }
    }

    /**
     * set [numberTv] text.
     *
     * @param s charSequence
     */
    fun setNumberItemText(s: CharSequence?) {

        if (numberTv != null) {
            setItemText(numberTv!!, s)
        }
    }

    /**
     * set [specialSymbolTv] text.
     *
     * @param s charSequence
     */
    fun setSpecialSymbolItemText(s: CharSequence?) {

        if (specialSymbolTv != null) {
            setItemText(specialSymbolTv!!, s)
        }
    }

    fun setSpecialSymbolDigitsPatter(symbolDigits: String) {

        if (specialSymbolTv != null) {
            specialSymbolTv!!.tag = symbolDigits
        }
    }

    /**
     * Hiding a row keeps its old text, which getItemText then ignores because the row is not
     * visible.
     */
    private fun setItemText(item: TextView, s: CharSequence?) {

        if (TextUtils.isEmpty(s)) {

            item.visibility = View.GONE
        } else {

            item.visibility = View.VISIBLE
            item.text = s
        }
    }

    /**
     * Null and non-visible rows give an empty string, so they drop out of the joined description.
     */
    private fun getItemText(item: TextView?): CharSequence {

        var s: CharSequence = ""

        if (item != null && item.visibility == View.VISIBLE) {

            s = item.text ?: s
            s = s.toString()
        }

        return s
    }

    /**
     * The summary line is followed by the labels of the visible rows; blank labels are left out of
     * that list by joinNonBlank.
     */
    val indicatorDescription: CharSequence
        get() = AccessibilityUtils.joinAll(
                arrayOf(
                        getItemText(indicatorSummaryTv).toString(),
                        AccessibilityUtils.joinNonBlank(
                                getItemText(uppercaseLetterTv).toString(),
                                getItemText(lowercaseLetterTv).toString(),
                                getItemText(numberTv).toString(),
                                getItemText(specialSymbolTv).toString()
                        )
                ), true
        )

    private fun initAccessibility(item: TextView) {

        AccessibilityUtils.descriptorFor(item)
                .setDescriptionProvider {
                    AccessibilityUtils.joinNonBlank(
                            getStepDescription(item).toString(),
                            getItemDescription(item).toString()
                    )
                }
    }

    /**
     * Only a real change of state is announced, and only when TalkBack is on and both this view
     * and the row are visible; the 150 ms delay posts the announcement after the current event has
     * been handled.
     */
    private fun setItemChecked(item: TextView, checked: Boolean) {

        if (item.isSelected != checked) {

            item.isSelected = checked

            if (AccessibilityUtils.isTalkBackEnabled(context) && visibility == VISIBLE && item.visibility == View.VISIBLE) {

                postDelayed(
                        AnnounceTask(
                                this,
                                getItemDescription(item)
                        ), 150
                )
            }
        }

        // Runs on every call, even without a state change, so the initial calls from initViews
        // apply the unchecked icon.
        item.setCompoundDrawablesRelativeWithIntrinsicBounds(if (checked) DrawableIds.tpds_ic_check else DrawableIds.tpds_indicator_secondary, 0, 0, 0)
    }

    /**
     * Formats the row's text into the "met" or "not met" string, chosen by the row's selected
     * state.
     */
    private fun getItemDescription(item: TextView): CharSequence {

        val itemState: String

        if (item.isSelected) {
            itemState = context.getString(StringIds.tpds_textfield_input_indiacator_text_meet, item.text.toString())
        } else {
            itemState = context.getString(StringIds.tpds_textfield_input_indiacator_text_not_meet, item.text.toString())
        }

        return itemState
    }

    /**
     * Numbers the visible rows in a fixed order; e.g. with uppercase hidden and the other three
     * visible, numberTv gives step 2 of 3, and a hidden row gets step 0.
     */
    private fun getStepDescription(item: TextView): CharSequence {

        var totalStep = 0
        var curStep = 0

        if (uppercaseLetterTv != null && uppercaseLetterTv!!.visibility == View.VISIBLE) {

            totalStep++

            if (item === uppercaseLetterTv) {
                curStep = totalStep
            }
        }
        if (lowercaseLetterTv != null && lowercaseLetterTv!!.visibility == View.VISIBLE) {

            totalStep++

            if (item === lowercaseLetterTv) {
                curStep = totalStep
            }
        }
        if (numberTv != null && numberTv!!.visibility == View.VISIBLE) {

            totalStep++

            if (item === numberTv) {
                curStep = totalStep
            }
        }
        if (specialSymbolTv != null && specialSymbolTv!!.visibility == View.VISIBLE) {

            totalStep++

            if (item === specialSymbolTv) {
                curStep = totalStep
            }
        }

        return context.getString(StringIds.tpds_steptext_index_content_point, curStep, totalStep)
    }
}
