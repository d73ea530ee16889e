/*
 * Skins a TPSwitch by keeping helpers for text, thumb and track, background, button drawable and
 * loading drawable in step with every matching setter. Construction loads each helper's attributes
 * from the layout. The setters pass the value to the parent first and record the resource id or
 * tint with the helper afterwards. drawableStateChanged re-applies button and background tints and
 * refreshes text. On attach, when material theme colors are in use and no thumb or track tint was
 * set, it builds thumb and track ColorStateLists from resolved theme color resources over four
 * enabled and checked combinations.
 */
package skin.support.tpdesign.switchmaterial

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.material.internal.ViewUtils
import com.google.android.material.switchmaterial.SwitchMaterial
import com.jaltatia.design.switchmaterial.TPSwitch
import ki.SkinColorUtils
import colorutil.MaterialColors
import mi.ThumbTrackHelper
import ui.attrs.AttrIds
import ui.attrs.DimenIds
import o6.ElevationOverlayProvider
import pi.LoadingDrawableHelper
import ui.BackgroundHelper
import ui.CompoundButtonHelper
import ui.ResourceIdResolver
import ui.SkinTextHelper

class SkinTPSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.switchStyle
) : TPSwitch(context, attrs, defStyleAttr) {

    /**
     * The helpers typed as nullable are called with ?. throughout. If the parent constructor calls
     * one of the overrides, these Kotlin properties are still unassigned and null at that moment.
     */
    private val textHelper: SkinTextHelper? = SkinTextHelper(this)
    private val thumbTrackHelper = ThumbTrackHelper(this)
    private val backgroundHelper: BackgroundHelper? = BackgroundHelper(this)
    private val buttonHelper: CompoundButtonHelper? = CompoundButtonHelper(this)
    /**
     * Assigned in init because it needs switchHelper from the parent; the !! requires switchHelper
     * to be non-null once the parent constructor has run.
     */
    private val loadingHelper: LoadingDrawableHelper
    /**
     * Read once by reflection during construction. When it is null, no skinned thumb tint list is
     * built.
     */
    private val elevationOverlayProvider: ElevationOverlayProvider?

    init {
        loadingHelper = LoadingDrawableHelper(this.switchHelper!!)
        elevationOverlayProvider = this.getElevationOverlayProvider()

        buttonHelper?.loadAttributes(attrs, defStyleAttr)
        backgroundHelper?.loadAttributes(attrs, defStyleAttr)
        thumbTrackHelper.loadAttributes(attrs, defStyleAttr)
        textHelper?.loadAttributes(attrs, defStyleAttr)
        loadingHelper.loadAttributes(attrs, defStyleAttr)
    }

    // SwitchMaterial keeps its elevation overlay provider in a private field.
    private fun getElevationOverlayProvider(): ElevationOverlayProvider? {
        try {
            // The lookup uses the declared fields of SwitchMaterial itself, and isAccessible is
            // set so the private value can be read from this instance. An IllegalAccessException
            // leads to the null return below.
            val field = SwitchMaterial::class.java.getDeclaredField("a").also {
                it?.isAccessible = true
            }
            return field?.get(this) as ElevationOverlayProvider?
        } catch (e: IllegalAccessException) {
        }
        return null
    }

    /**
     * Thumb colors built from the skinned theme colors.
     */
    @SuppressLint("RestrictedApi")
    private fun getSkinColorsThumbTintList(): ColorStateList? {
        // Without a provider no thumb color can be computed, so the parent's thumb tint stays.
        elevationOverlayProvider ?: return null

        // Resource ids rather than colors are read, so they can pass through ResourceIdResolver.
        // getResourceId gives 0 for a missing or non-reference attribute, and a 0 for either id
        // returns null.
        val typedArray = context.obtainStyledAttributes(
            intArrayOf(AttrIds.colorOnPrimary, AttrIds.colorControlActivated)
        )
        val colorOnControl = ResourceIdResolver.resolve(typedArray.getResourceId(0, 0))
        val colorOnControlActivated = ResourceIdResolver.resolve(typedArray.getResourceId(1, 0))
        return if (colorOnControl != 0 && colorOnControlActivated != 0) {
            // The array is recycled on both branches before returning, since only the two ids were
            // needed from it.
            typedArray.recycle()

            val colorControlNormal = SkinColorUtils.getColor(context, colorOnControl)
            val activated = SkinColorUtils.getColor(context, colorOnControlActivated)
            val thumbElevation =
                resources.getDimension(DimenIds.mtrl_switch_thumb_elevation)
            // With the theme's elevation overlay enabled, the parent's absolute elevation from
            // ViewUtils is added to the thumb elevation before calling c. Otherwise c gets the
            // thumb elevation alone.
            val thumbColor = if (elevationOverlayProvider.isThemeElevationOverlayEnabled) {
                elevationOverlayProvider.c(
                    colorControlNormal, thumbElevation + ViewUtils.getParentAbsoluteElevation(this)
                )
            } else {
                elevationOverlayProvider.c(
                    colorControlNormal, thumbElevation
                )
            }
            // Indexes match ENABLED_CHECKED_STATES. Enabled checked layers activated at 1f and
            // disabled checked at 0.38f. Both unchecked states share thumbColor, so the unchecked
            // thumb looks the same whether enabled or not.
            val colors = IntArray(ENABLED_CHECKED_STATES.size)
            colors[0] = MaterialColors.layer(colorControlNormal, activated, 1f)
            colors[1] = thumbColor
            colors[2] = MaterialColors.layer(colorControlNormal, activated, 0.38f)
            colors[3] = thumbColor
            ColorStateList(ENABLED_CHECKED_STATES, colors)
        } else {
            typedArray.recycle()
            null
        }
    }

    /**
     * Track colors built from the skinned theme colors.
     */
    private fun getSkinColorsTrackTintList(): ColorStateList? {
        // Uses the same four states as the thumb, in the same order, so both lists line up index
        // for index.
        val states = ENABLED_CHECKED_STATES
        val colors = IntArray(states.size)
        val typedArray = context.obtainStyledAttributes(
            intArrayOf(
                AttrIds.colorSurface,
                AttrIds.colorControlActivated,
                AttrIds.colorOnSurface
            )
        )
        val surface = ResourceIdResolver.resolve(typedArray.getResourceId(0, 0))
        val colorControlActivated = ResourceIdResolver.resolve(typedArray.getResourceId(1, 0))
        val colorOnSurface = ResourceIdResolver.resolve(typedArray.getResourceId(2, 0))
        // All three ids must resolve to nonzero values; otherwise the array is recycled and null
        // leaves the parent's track tint in place.
        if (surface != 0 && colorControlActivated != 0 && colorOnSurface != 0) {
            typedArray.recycle()
            val surfaceColor = SkinColorUtils.getColor(context, surface)
            val activated = SkinColorUtils.getColor(context, colorControlActivated)
            val onSurface = SkinColorUtils.getColor(context, colorOnSurface)
            // Each color layers a theme color over surfaceColor. Activated goes in at 0.54f when
            // enabled and checked, and onSurface at 0.32f when enabled and unchecked. Both use
            // 0.12f in the disabled states.
            colors[0] = MaterialColors.layer(surfaceColor, activated, 0.54f)
            colors[1] = MaterialColors.layer(surfaceColor, onSurface, 0.32f)
            colors[2] = MaterialColors.layer(surfaceColor, activated, 0.12f)
            colors[3] = MaterialColors.layer(surfaceColor, onSurface, 0.12f)
            return ColorStateList(states, colors)
        } else {
            typedArray.recycle()
            return null
        }
    }

    companion object {
        /**
         * A ColorStateList picks the first spec that matches, and a negative attribute requires
         * that state to be absent. These four specs cover every enabled and checked combination,
         * and both tint builders fill their color arrays by these indexes.
         */
        private val ENABLED_CHECKED_STATES = arrayOf(
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_checked)
        )
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Tints are re-applied after super, so they follow the view's new drawable state.
        buttonHelper?.applyTint()
        backgroundHelper?.applyTint()
        textHelper?.refresh()
    }

    /**
     * Applies the skinned theme tints unless thumb or track tints were set explicitly.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A null tint from the builder is not passed on, so the parent's tint stays when the
        // theme colors cannot be resolved.
        if (isUseMaterialThemeColors && !thumbTrackHelper.hasThumbTint()) {
            // Runs after super.onAttachedToWindow, so these lists are set after anything the
            // parent applied on attach. setThumbTintList here is the override, which also records
            // the list with thumbTrackHelper.
            this.getSkinColorsThumbTintList()?.let { this.setThumbTintList(it) }
        }

        if (isUseMaterialThemeColors && !thumbTrackHelper.hasTrackTint()) {
            this.getSkinColorsTrackTintList()?.let { this.setTrackTintList(it) }
        }
    }

    override fun setBackgroundResource(@DrawableRes backgroundResourceId: Int) {
        super.setBackgroundResource(backgroundResourceId)
        // Like the setters below, this calls the parent first and only then records the value with
        // its helper.
        backgroundHelper?.setBackgroundResId(backgroundResourceId)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        super.setBackgroundTintList(tint)
        backgroundHelper?.setBackgroundTint(tint)
    }

    override fun setButtonDrawable(@DrawableRes resId: Int) {
        super.setButtonDrawable(resId)
        // Only the resource id overload is overridden, so a button drawable passed as a Drawable
        // is not recorded with the helper.
        buttonHelper?.setButtonDrawableRes(resId)
    }

    override fun setButtonTintList(tint: ColorStateList?) {
        super.setButtonTintList(tint)
        buttonHelper?.setButtonTint(tint)
    }

    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(
        @DrawableRes start: Int,
        @DrawableRes top: Int,
        @DrawableRes end: Int,
        @DrawableRes bottom: Int
    ) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
        // Relative and absolute drawable ids go through separate helper calls that match the
        // overload used.
        textHelper?.setCompoundDrawablesRelativeIds(start, top, end, bottom)
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(
        @DrawableRes left: Int,
        @DrawableRes top: Int,
        @DrawableRes right: Int,
        @DrawableRes bottom: Int
    ) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
        textHelper?.setCompoundDrawablesIds(left, top, right, bottom)
    }

    override fun setLoadingDrawable(loadingDrawable: Drawable?) {
        super.setLoadingDrawable(loadingDrawable)
        // A drawable given directly has no resource behind it, so the stored loading id is cleared
        // to 0.
        loadingHelper.setLoadingDrawableRes(0)
    }

    override fun setLoadingDrawableResource(@DrawableRes loadingDrawableResId: Int) {
        super.setLoadingDrawableResource(loadingDrawableResId)
        loadingHelper.setLoadingDrawableRes(loadingDrawableResId)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Notifies the helper after the parent has stored the new text.
        textHelper?.onTextChanged()
    }

    override fun setTextAppearance(resId: Int) {
        // The platform's two-argument overload calls this one, so this one calls the base and
        // records the appearance itself.
        super.setTextAppearance(resId)
        // The helper receives the view's own context here, while the two-argument overload below
        // passes the caller's context, which may be null.
        textHelper?.setTextAppearanceRes(context, resId)
    }

    override fun setThumbTintList(tintList: ColorStateList?) {
        super.setThumbTintList(tintList)
        // The recorded list is what thumbTrackHelper consults; onAttachedToWindow skips theme
        // thumb colors when hasThumbTint reports one.
        thumbTrackHelper.setThumbTint(tintList)
    }

    override fun setThumbTintMode(tintMode: PorterDuff.Mode?) {
        super.setThumbTintMode(tintMode)
        // Both tint mode setters only ask the helper to refresh; the mode itself is not handed to
        // it.
        thumbTrackHelper.refreshTintMode()
    }

    override fun setTrackTintList(tintList: ColorStateList?) {
        super.setTrackTintList(tintList)
        // Recorded the same way as the thumb tint, so hasTrackTint can stop onAttachedToWindow
        // from replacing it.
        thumbTrackHelper.setTrackTint(tintList)
    }

    override fun setTrackTintMode(tintMode: PorterDuff.Mode?) {
        super.setTrackTintMode(tintMode)
        thumbTrackHelper.refreshTintMode()
    }

    override fun setTextAppearance(context: Context?, resId: Int) {
        super.setTextAppearance(context, resId)
        textHelper?.setTextAppearanceRes(context, resId)
    }
}
