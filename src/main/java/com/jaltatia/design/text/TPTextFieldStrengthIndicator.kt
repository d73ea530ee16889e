/*
 * Shows password strength as a labelled progress bar on a 0–100 scale. initViews inflates the
 * layout into this ConstraintLayout and sizes the bar. setIndicatorScore maps a score to one of
 * five progress steps, each with its own drawable, and setIndicatorLevel sets the label and the
 * description TalkBack reads.
 */
package com.jaltatia.design.text

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ViewIds

open class TPTextFieldStrengthIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Nullable because findViewById returns null when the inflated layout lacks that id; every use
     * checks for null first.
     */
    private var indicatorTextView: TextView? = null

    private var progressBar: ProgressBar? = null

    private var context: Context

    init {

        this.context = context

        initViews()
    }

    private fun initViews() {

        context = getContext()

        // Inflates with this as the root, so the layout's views become children of this view.
        View.inflate(context, LayoutIds.tpds_text_field_strength_indicator, this)

        indicatorTextView = findViewById(ViewIds.indicator_text_tv)
        progressBar = findViewById(ViewIds.indicator_progress_bar)
        if (progressBar != null) {
            // A maximum of 100 makes the five score steps show as fifths of the bar.
            progressBar!!.max = 100
        }

        // Making the whole view focusable and important for accessibility lets TalkBack read its
        // content description as one item.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

        isFocusable = true
    }

    open fun setIndicatorProgress(progress: Int) {

        if (progressBar != null) {
            progressBar!!.progress = progress
        }
    }

    open fun setIndicatorProgressDrawable(@DrawableRes resId: Int) {

        if (progressBar != null) {
            progressBar!!.progressDrawable = AppCompatResources.getDrawable(context, resId)
        }
    }

    @JvmOverloads
    fun setIndicatorLevel(level: String?, @StringRes indicatorDecs: Int) {

        if (indicatorTextView != null) {
            indicatorTextView!!.text = level
        }

        // With a description resource the two parts are joined by a space, e.g. "Strength" and
        // "Weak" give "Strength Weak".
        if (indicatorDecs != 0) {
            contentDescription = context.getString(indicatorDecs) + " " + level
        } else {
            contentDescription = level
        }
    }

    /**
     * Upper bounds are exclusive: 19 gives 20 (poor), 45 gives 60 (medium), 80 or more gives 100
     * (max), and negative scores fall into the first step.
     */
    fun setIndicatorScore(score: Int) {

        if (score < 20) {
            setIndicatorProgress(20)
            setIndicatorProgressDrawable(DrawableIds.tpds_tf_indicator_poor)
        } else if (score < 40) {
            setIndicatorProgress(40)
            setIndicatorProgressDrawable(DrawableIds.tpds_tf_indicator_weak)
        } else if (score < 60) {
            setIndicatorProgress(60)
            setIndicatorProgressDrawable(DrawableIds.tpds_tf_indicator_medium)
        } else if (score < 80) {
            setIndicatorProgress(80)
            setIndicatorProgressDrawable(DrawableIds.tpds_tf_indicator_strong)
        } else {
            setIndicatorProgress(100)
            setIndicatorProgressDrawable(DrawableIds.tpds_tf_indicator_max)
        }
    }
}
