/*
 * Wraps the wave-ball progress indicator so that its four wave gradient colors, outer circle color
 * and progress text color are taken from resource ids. The constructor reads the six ids from XML
 * attributes and recycles the typed array. updateWaveColors and updateProgressTextColor then
 * resolve each id through ResourceIdResolver and push any non-zero result into the superclass's
 * progressView or progressTextView. Each color is handled on its own, so a missing attribute
 * leaves only that color at the superclass default. Background setters and drawable-state changes
 * go to BackgroundHelper after the superclass has handled them.
 */
package skin.support.tpdesign.indicator

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import com.jaltatia.design.indicator.TPWaveBallProgressIndicator

import colors.SkinColorUtils

import ui.attrs.StyleResIds
import ui.attrs.StyleableAttrIds

import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray

/**
 * defStyleAttr defaults to 0 here, unlike the theme attribute used as the default by the other
 * indicator constructors in this package.
 */
class SkinTPWaveBallProgressIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = StyleResIds.Widget_TPDesign_WaveBallProgressIndicator
) : TPWaveBallProgressIndicator(context, attrs, defStyleAttr, defStyleRes) {

    private val skinHelper = BackgroundHelper(this)

    /**
     * Resource ids for each themed color. 0 means the attribute was absent or resolved to nothing,
     * and the matching update step then leaves that color alone.
     */
    private var wave1ColorStartRes = 0

    private var wave1ColorEndRes = 0

    private var wave2ColorStartRes = 0

    private var wave2ColorEndRes = 0

    private var outerCircleColorRes = 0

    private var progressTextColorRes = 0

    init {

        skinHelper.loadFromAttributes(attrs, defStyleAttr, defStyleRes)

        val ta = SkinTypedArray.obtainStyledAttributes(
            this.context, attrs, StyleableAttrIds.SkinTPWaveBallProgressIndicator, defStyleAttr, defStyleRes
        )

        if (ta.hasValue(StyleableAttrIds.SkinTPWaveBallProgressIndicator_wave1ColorStart)) {
            wave1ColorStartRes = ta.getResourceId(StyleableAttrIds.SkinTPWaveBallProgressIndicator_wave1ColorStart, 0)
        }

        if (ta.hasValue(StyleableAttrIds.SkinTPWaveBallProgressIndicator_wave1ColorEnd)) {
            wave1ColorEndRes = ta.getResourceId(StyleableAttrIds.SkinTPWaveBallProgressIndicator_wave1ColorEnd, 0)
        }

        if (ta.hasValue(StyleableAttrIds.SkinTPWaveBallProgressIndicator_wave2ColorStart)) {
            wave2ColorStartRes = ta.getResourceId(StyleableAttrIds.SkinTPWaveBallProgressIndicator_wave2ColorStart, 0)
        }

        if (ta.hasValue(StyleableAttrIds.SkinTPWaveBallProgressIndicator_wave2ColorEnd)) {
            wave2ColorEndRes = ta.getResourceId(StyleableAttrIds.SkinTPWaveBallProgressIndicator_wave2ColorEnd, 0)
        }

        if (ta.hasValue(StyleableAttrIds.SkinTPWaveBallProgressIndicator_outerCircleColor)) {
            outerCircleColorRes = ta.getResourceId(StyleableAttrIds.SkinTPWaveBallProgressIndicator_outerCircleColor, 0)
        }

        if (ta.hasValue(StyleableAttrIds.SkinTPWaveBallProgressIndicator_android_textColor)) {
            progressTextColorRes = ta.getResourceId(StyleableAttrIds.SkinTPWaveBallProgressIndicator_android_textColor, 0)
        }

        // The typed array is released before any update runs, because every needed value has
        // already been copied into the fields.
        ta.recycle()

        updateWaveColors()
        updateProgressTextColor()
    }

    private fun updateProgressTextColor() {

        progressTextColorRes = ResourceIdResolver.resolve(progressTextColorRes)

        if (progressTextColorRes != 0) {
            val color = SkinColorUtils.getColorStateList(context, progressTextColorRes)
            // The text color is applied as a ColorStateList, whereas the wave colors below are
            // read with getColor as single color values.
            progressTextView.setTextColor(color)
        }
    }

    private fun updateWaveColors() {

        wave1ColorStartRes = ResourceIdResolver.resolve(wave1ColorStartRes)

        // The start and end of each wave are set independently. For example, if only
        // wave1ColorStart is given, the end color of wave1 stays as the superclass set it.
        if (wave1ColorStartRes != 0) {
            val color = SkinColorUtils.getColor(context, wave1ColorStartRes)
            progressView.setWave1ColorStart(color)
        }

        wave1ColorEndRes = ResourceIdResolver.resolve(wave1ColorEndRes)

        if (wave1ColorEndRes != 0) {
            val color = SkinColorUtils.getColor(context, wave1ColorEndRes)
            progressView.setWave1ColorEnd(color)
        }

        wave2ColorStartRes = ResourceIdResolver.resolve(wave2ColorStartRes)

        if (wave2ColorStartRes != 0) {
            val color = SkinColorUtils.getColor(context, wave2ColorStartRes)
            progressView.setWave2ColorStart(color)
        }

        wave2ColorEndRes = ResourceIdResolver.resolve(wave2ColorEndRes)

        if (wave2ColorEndRes != 0) {
            val color = SkinColorUtils.getColor(context, wave2ColorEndRes)
            progressView.setWave2ColorEnd(color)
        }

        outerCircleColorRes = ResourceIdResolver.resolve(outerCircleColorRes)

        if (outerCircleColorRes != 0) {
            // Takes the default color of the ColorStateList and falls back to getColor when
            // getColorStateList yields null, since setOuterCircleColor takes a single Int color.
            val color = SkinColorUtils.getColorStateList(context, outerCircleColorRes)?.defaultColor
                ?: SkinColorUtils.getColor(context, outerCircleColorRes)
            progressView.setOuterCircleColor(color)
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        skinHelper.onDrawableStateChanged()
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        skinHelper.onBackgroundResource(resId)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        super.setBackgroundTintList(tint)
        skinHelper.onBackgroundTint(tint)
    }
}
