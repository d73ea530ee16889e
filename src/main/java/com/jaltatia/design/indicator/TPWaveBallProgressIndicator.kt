/*
 * Shows a wave-ball progress view with a text label that displays the progress as a whole-number
 * percentage. The constructor inflates a layout into this ConstraintLayout, finds the two child
 * views and registers itself as the progress view's change listener. It then copies styled
 * attributes onto the progress view and the label. onProgressChanged rewrites the label each time
 * progress changes and is also called once at the end of setup so the text matches the progress
 * that was read.
 */
package com.jaltatia.design.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.appcompat.CompatAttrIds
import app.compat.CompatResources
import app.res.LayoutIds
import app.res.StyleIds
import app.res.StyleableIndices
import app.res.ViewIds
import app.theme.ThemeContextWrapper
import kotlin.jvm.JvmOverloads

open class TPWaveBallProgressIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = StyleIds.Widget_TPDesign_WaveBallProgressIndicator) : ConstraintLayout(ThemeContextWrapper.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes), TPWaveBallProgressView.OnProgressChangeListener {
    private var context: Context
    /**
     * Both children come from the inflated layout by id and are exposed so callers can restyle the
     * label or drive the progress directly.
     */
    val progressTextView: TextView
    val progressView: TPWaveBallProgressView

    var onProgressListener: OnProgressListener?
        get() = null
        set(value) {}

    interface OnProgressListener {

    }

    init {
        this.context = context
        this.context = getContext()
        // Passing this as the root attaches the inflated views directly to this layout, so the
        // lookups below search the new children.
        val inflate = View.inflate(getContext(), LayoutIds.tpds_indicator_wave_ball_progress, this)
        progressView = inflate.findViewById<TPWaveBallProgressView>(ViewIds.progress_wave_ball)
        progressTextView = inflate.findViewById<TextView>(ViewIds.progress_tv)
        // Registered before the progress is set from attributes, so later progress changes reach
        // onProgressChanged.
        progressView.setOnProgressChangeListener(this)
        val obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, StyleableIndices.TPWaveBallProgressIndicator, defStyleAttr, defStyleRes)
        // The size is used as both minimum width and minimum height, giving a square; without the
        // attribute the view keeps its own minimums.
        if (obtainStyledAttributes.hasValue(StyleableIndices.TPWaveBallProgressIndicator_waveProgressSize)) {
            val size = obtainStyledAttributes.getDimensionPixelSize(
                StyleableIndices.TPWaveBallProgressIndicator_waveProgressSize, -1)
            progressView.setMinimumWidth(size)
            progressView.setMinimumHeight(size)
        }
        // Progress defaults to 0 and the maximum to 100 when the attributes are absent.
        progressView.setProgress(obtainStyledAttributes.getFloat(StyleableIndices.TPWaveBallProgressIndicator_waveProgress, 0.0f))
        progressView.setMaxProgress(obtainStyledAttributes.getInteger(StyleableIndices.TPWaveBallProgressIndicator_waveMaxProgress, 100))
        // Each wave setting is forwarded only when present, so the progress view keeps its own
        // defaults for anything left out; the fallbacks passed to the getters are never used.
        if (obtainStyledAttributes.hasValue(StyleableIndices.TPWaveBallProgressIndicator_wave1ColorStart)) {
            progressView.setWave1ColorStart(
                obtainStyledAttributes.getColor(
                    StyleableIndices.TPWaveBallProgressIndicator_wave1ColorStart,
                    CompatAttrIds.colorPrimary
                )
            )
        }
        if (obtainStyledAttributes.hasValue(StyleableIndices.TPWaveBallProgressIndicator_wave1ColorEnd)) {
            progressView.setWave1ColorEnd(
                obtainStyledAttributes.getColor(
                    StyleableIndices.TPWaveBallProgressIndicator_wave1ColorEnd,
                    CompatAttrIds.colorPrimary
                )
            )
        }
        if (obtainStyledAttributes.hasValue(StyleableIndices.TPWaveBallProgressIndicator_wave1Cycle)) {
            progressView.setWave1Cycle(
                obtainStyledAttributes.getDimensionPixelOffset(
                    StyleableIndices.TPWaveBallProgressIndicator_wave1Cycle,
                    0
                )
            )
        }
        if (obtainStyledAttributes.hasValue(StyleableIndices.TPWaveBallProgressIndicator_wave1Amplitude)) {
            progressView.setWave1Amplitude(
                obtainStyledAttributes.getDimensionPixelOffset(
                    StyleableIndices.TPWaveBallProgressIndicator_wave1Amplitude,
                    0
                )
            )
        }
        if (obtainStyledAttributes.hasValue(StyleableIndices.TPWaveBallProgressIndicator_wave1Direction)) {
            progressView.setWave1Direction(
                obtainStyledAttributes.getInt(
                    StyleableIndices.TPWaveBallProgressIndicator_wave1Direction,
                    1
                )
            )
        }
        if (obtainStyledAttributes.hasValue(StyleableIndices.TPWaveBallProgressIndicator_wave2ColorStart)) {
            progressView.setWave2ColorStart(
                obtainStyledAttributes.getColor(
                    StyleableIndices.TPWaveBallProgressIndicator_wave2ColorStart,
                    CompatAttrIds.colorPrimary
                )
            )
        }
        if (obtainStyledAttributes.hasValue(StyleableIndices.TPWaveBallProgressIndicator_wave2ColorEnd)) {
            progressView.setWave2ColorEnd(
                obtainStyledAttributes.getColor(
                    StyleableIndices.TPWaveBallProgressIndicator_wave2ColorEnd,
                    CompatAttrIds.colorPrimary
                )
            )
        }
        if (obtainStyledAttributes.hasValue(StyleableIndices.TPWaveBallProgressIndicator_wave2Cycle)) {
            progressView.setWave2Cycle(
                obtainStyledAttributes.getDimensionPixelOffset(
                    StyleableIndices.TPWaveBallProgressIndicator_wave2Cycle,
                    0
                )
            )
        }
        if (obtainStyledAttributes.hasValue(StyleableIndices.TPWaveBallProgressIndicator_wave2Amplitude)) {
            progressView.setWave2Amplitude(
                obtainStyledAttributes.getDimensionPixelOffset(
                    StyleableIndices.TPWaveBallProgressIndicator_wave2Amplitude,
                    0
                )
            )
        }
        if (obtainStyledAttributes.hasValue(StyleableIndices.TPWaveBallProgressIndicator_wave2Direction)) {
            progressView.setWave2Direction(
                obtainStyledAttributes.getInt(
                    StyleableIndices.TPWaveBallProgressIndicator_wave2Direction,
                    0
                )
            )
        }
        // Unlike the wave settings, these two are always applied, with -1 for the outer circle
        // colour and 0 for the ball radius when absent.
        progressView.setOuterCircleColor(
            obtainStyledAttributes.getColor(
                StyleableIndices.TPWaveBallProgressIndicator_outerCircleColor,
                -1
            )
        )
        progressView.setBallRadius(
            obtainStyledAttributes.getDimensionPixelOffset(
                StyleableIndices.TPWaveBallProgressIndicator_ballRadius,
                0
            )
        )
        val resourceId = obtainStyledAttributes.getResourceId(StyleableIndices.TPWaveBallProgressIndicator_android_textAppearance, 0)
        val textColorResourceId = obtainStyledAttributes.getResourceId(StyleableIndices.TPWaveBallProgressIndicator_android_textColor, 0)
        // The text appearance is applied before the explicit colour, so a textColor attribute
        // overrides the appearance's colour.
        if (resourceId != 0) {
            TextViewCompat.o(progressTextView, resourceId)
        }
        // A colour resource is loaded as a state list; a literal colour value has no resource id
        // and is read as a single colour instead.
        if (textColorResourceId != 0) {
            progressTextView.setTextColor(CompatResources.getColorStateList(getContext(), textColorResourceId))
        } else if (obtainStyledAttributes.hasValue(StyleableIndices.TPWaveBallProgressIndicator_android_textColor)) {
            progressTextView.setTextColor(obtainStyledAttributes.getColor(StyleableIndices.TPWaveBallProgressIndicator_android_textColor, 0))
        }
        // Sets the label from the current progress directly through the listener method.
        onProgressChanged(progressView, progressView.getProgress())
        // Recycled last, after every attribute read above.
        obtainStyledAttributes.recycle()
    }

    override fun onProgressChanged(view: TPWaveBallProgressView, progress: Float) {
        // The fraction is dropped, not rounded, and %% writes a literal percent sign: 42.7 becomes
        // "42%".
        progressTextView.text = String.format("%s%%", progress.toInt())
    }


}
