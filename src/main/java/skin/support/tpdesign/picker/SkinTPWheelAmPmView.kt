package skin.support.tpdesign.picker

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.jaltatia.design.picker.internal.TPWheelAmPmView
import ui.BackgroundHelper

/**
 * SkinTPWheelAmPmView
 *
 * A small wrapper view that extends the core [TPWheelAmPmView] to participate in the app's
 * skin system.
 *
 * Responsibilities:
 * - Holds and delegates background / background-tint theming to [BackgroundHelper].
 * - Delegates wheel color theming to [WheelViewSkin].
 * - Exposes a convenience [applySkin] entry point so callers can request that both
 *   background and wheel-related skins be applied in one call.
 *
 * Lifecycle notes:
 * - The helper instances are constructed with a reference to `this`.
 * - Initial attribute loading is performed in the init block using the provided
 *   [AttributeSet] and default style attribute.
 */
class SkinTPWheelAmPmView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TPWheelAmPmView(context, attrs, defStyleAttr) {

    // Helper responsible for resolving and applying background / tint resources defined by the app skin.
    private val backgroundTintHelper: BackgroundHelper = BackgroundHelper(this)

    // Helper that applies runtime colors to the wheel.
    private val wheelViewHelper: WheelViewSkin = WheelViewSkin(this)

    /**
     * Only defStyleAttr is passed; this view has no default style resource.
     */
    init {
        // Load background-related attributes from the inflated AttributeSet / style for initial rendering.
        backgroundTintHelper.loadAttributes(attrs, defStyleAttr)

        // Load wheel-related attributes for initial rendering.
        wheelViewHelper.loadAttributes(attrs, defStyleAttr)
    }

    /**
     * Apply all runtime skins for this composite view so the view can re-resolve
     * any resource/attribute-based colors.
     *
     * The implementation delegates to helpers:
     * - `backgroundTintHelper.applySkin()` handles background and background tint.
     * - `wheelViewHelper.applyAllColors()` applies all wheel-specific colors.
     */
    fun applySkin() {
        // Background goes first, then wheel colors; the two do not share state here.
        backgroundTintHelper.applySkin() // Re-resolve and apply background/backgroundTint related attributes.
        wheelViewHelper.applyAllColors() // Re-resolve and apply wheel colors.
    }

    /**
     * Called by the system when the view's drawable state changes (e.g. when pressed/selected).
     * We call through to the superclass and then let [backgroundTintHelper] update any
     * state-dependent tinting so the background reflects the correct color for the current state.
     */
    override fun drawableStateChanged() {
        // Super first, so the tint follows the new state.
        super.drawableStateChanged()
        backgroundTintHelper.applyDrawableState()
    }

    /**
     * Intercept background resource setting so the skin system can track it.
     * This delegates to [backgroundTintHelper].
     *
     * @param resId Drawable or color resource id requested by callers.
     */
    override fun setBackgroundResource(resId: Int) {
        // The id is recorded after super so applySkin can resolve it again.
        super.setBackgroundResource(resId)
        backgroundTintHelper.applyBackgroundResource(resId)
    }

    /**
     * Intercept background tint list setting so we can respect app theming. The
     * tint is forwarded to [backgroundTintHelper].
     *
     * @param tint The tint color state list requested by callers (may be null to clear tint).
     */
    override fun setBackgroundTintList(tint: ColorStateList?) {
        // The given tint is passed on so applySkin keeps it rather than an older resource tint.
        super.setBackgroundTintList(tint)
        backgroundTintHelper.applyBackgroundTint(tint)
    }

}
