/*
 * Adapts the compound-button loading behaviour to a Material switch, with the switch's thumb
 * drawable standing in as the button drawable. While loading, both the track and thumb tint modes
 * are set to CLEAR. When loading ends, they go back to the modes read from the style in
 * loadAttributes. The saved drawable doubles as the flag that tells which of those two states the
 * switch is in.
 */
package com.jaltatia.design.extentions

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.google.android.material.switchmaterial.SwitchMaterial
import com.jaltatia.design.R

class SwitchTintHelper(private val switchMaterial: SwitchMaterial) : TPDesignCompoundButtonHelper(switchMaterial) {

    private var trackTintMode: PorterDuff.Mode? = null
    private var thumbTintMode: PorterDuff.Mode? = null

    /**
     * Each branch fires once per transition: the first saves the thumb drawable, so a repeat call
     * while still loading skips it. The second clears the saved drawable, so a repeat call after
     * loading skips it. CLEAR erases whatever the tint is drawn over, which hides the track and
     * thumb during loading.
     */
    override fun updateButtonTint() {
        if (isLoadingEnable() && isLoading() && getSavedButtonDrawable() == null) {
            setSavedButtonDrawable(getButtonDrawable())
            switchMaterial.trackTintMode = PorterDuff.Mode.CLEAR
            switchMaterial.thumbTintMode = PorterDuff.Mode.CLEAR
        } else if (isLoadingEnable() && !isLoading() && getSavedButtonDrawable() != null) {
            setSavedButtonDrawable(null)
            // Puts back the modes kept from loadAttributes, so those must have been read before a
            // loading cycle ends.
            switchMaterial.setTrackTintMode(trackTintMode)
            switchMaterial.setThumbTintMode(thumbTintMode)
        }
    }

    override fun getButtonDrawable(): Drawable? = switchMaterial.thumbDrawable

    override fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        super.loadAttributes(attrs, defStyleAttr)
        val a = compoundButton.context.obtainStyledAttributes(
            attrs,
            R.styleable.TPDesignSwitchHelper,
            defStyleAttr,
            R.style.Widget_TPDesign_Switch
        )
        // -1 is passed when the attribute is not set, together with the mode to use in that case.
        thumbTintMode =
            toPorterDuffMode(a.getInt(R.styleable.TPDesignSwitchHelper_thumbTintMode, -1), PorterDuff.Mode.MULTIPLY)
        trackTintMode = toPorterDuffMode(a.getInt(R.styleable.TPDesignSwitchHelper_trackTintMode, -1), PorterDuff.Mode.SRC_IN)
        // The TypedArray goes back to the platform pool and must not be read after this.
        a.recycle()
    }
}
