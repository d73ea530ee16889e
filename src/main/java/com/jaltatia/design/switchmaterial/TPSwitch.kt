/*
 * Material switch that hands loading, tint and user-check tracking to a SwitchTintHelper and, when
 * material theme colors are on, swaps in its own thumb tint list. The helper is assigned in init,
 * but CompoundButton's constructor can already call setChecked before then, so helper calls here
 * must tolerate a null helper. A click goes through performClick, which refuses while loading and
 * otherwise marks a pending user check. The superclass toggle then reaches setChecked, which reads
 * that mark and reports old state, pending flag and new state to the helper. Drawing, touch,
 * attach and detach are forwarded to the helper around the superclass calls.
 */
package com.jaltatia.design.switchmaterial

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.DrawableRes
import com.google.android.material.R.dimen as DesignDimens
import com.google.android.material.R.attr as ThemeAttrs
import colorutil.ColorUtils
import com.google.android.material.internal.ViewUtils
import com.google.android.material.switchmaterial.SwitchMaterial
import com.jaltatia.design.extentions.Marker
import com.jaltatia.design.extentions.SwitchTintHelper
import androidx.appcompat.R.attr as CompatAttrs
import androidx.appcompat.content.res.AppCompatResources as DrawableResources
import elevation.ElevationOverlay

/**
 * More material switch widget
 */
open class TPSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = CompatAttrs.switchStyle
) : SwitchMaterial(context, attrs, defStyleAttr) {

    /** SwitchTintHelper  */
    protected var switchHelper: SwitchTintHelper? = null

    /** custom Thumb Tint List  */
    private var customThumbTintList: ColorStateList? = null

    init {
        // The helper is built around this view and then loads its attributes from the same attrs
        // and defStyleAttr the switch was constructed with.
        switchHelper = SwitchTintHelper(this)
        switchHelper!!.loadAttributes(attrs, defStyleAttr)
    }

    /** @return Get Custom Theme Colors ThumbTintList
     */
    @SuppressLint("RestrictedApi")
    private fun getCustomThemeColorsThumbTintList(): ColorStateList? {
        // Built once and cached. Only a null cache triggers computation, so later theme, elevation
        // or parent changes do not rebuild it.
        if (customThumbTintList == null) {
            val colorSurface = ColorUtils.resolveViewColor(this, ThemeAttrs.colorOnPrimary)
            val colorPrimary = ColorUtils.resolveViewColor(this, CompatAttrs.colorControlActivated)
            // Overlay elevation is the thumb elevation dimension, plus the parent's absolute
            // elevation when the overlay is enabled; e.g. 2 px thumb inside a parent at 8 px
            // composites as 10 px.
            var muteHeight = resources.getDimension(DesignDimens.mtrl_switch_thumb_elevation)
            val elevationOverlayProvider = elevationOverlayProviderInternal
            if (elevationOverlayProvider != null && elevationOverlayProvider.isOverlayEnabled()) {
                muteHeight += ViewUtils.getParentAbsoluteElevation(this)
            }
            var compositeColor: Int
            // Without an overlay, for example when the reflective read failed, the unchecked
            // colors are the plain colorOnPrimary value.
            if (elevationOverlayProvider != null) {
                compositeColor =
                    elevationOverlayProvider.compositeOverlay(colorSurface, muteHeight)
            } else {
                compositeColor = colorSurface
            }
            // Colors line up by index with THUMB_STATE_LIST. Enabled+checked gets colorOnPrimary
            // blended with colorControlActivated at 1.0, and enabled+unchecked the composited
            // color. Disabled+checked gets the same blend at 0.38, and disabled+unchecked the
            // composited color again.
            customThumbTintList = ColorStateList(
                THUMB_STATE_LIST, intArrayOf(
                    ColorUtils.blendColors(
                        colorSurface,
                        colorPrimary, 1.0f
                    ),
                    compositeColor,
                    ColorUtils.blendColors(
                        colorSurface,
                        colorPrimary, 0.38f
                    ),
                    compositeColor
                )
            )
        }
        return customThumbTintList
    }

    /** Elevation overlay read from SwitchMaterial's field "a" by reflection.  */
    private val elevationOverlayProviderInternal: ElevationOverlay?
        get() {
            // Any exception from lookup, read or cast leaves null, which the tint builder treats
            // as having no overlay at all.
            var aByParent: ElevationOverlay? = null
            try {
                val field =
                    SwitchMaterial::class.java.getDeclaredField("a")
                aByParent = field[this] as ElevationOverlay?
            } catch (ignored: Exception) {
                // Field not readable: no overlay.
            }

            return aByParent
        }

    /** @return current state of loading is active.
     */
    val isLoading: Boolean
        get() = if (switchHelper != null) switchHelper!!.isLoading() else false

    /** onAttachedToWindow  */
    override fun onAttachedToWindow() {
        // Sampled before super, so only a list the app left unset is replaced; a list the
        // superclass installs during attach is then overwritten by the custom one.
        val originalThumbTintListNull = thumbTintList == null
        super.onAttachedToWindow()
        if (isUseMaterialThemeColors && originalThumbTintListNull) {
            thumbTintList = getCustomThemeColorsThumbTintList()
        }
        switchHelper?.onAttachedToWindow()
    }

    /** onDetachedFromWindow  */
    override fun onDetachedFromWindow() {
        // The helper detaches before the superclass, the reverse of the attach order.
        switchHelper?.onDetachedFromWindow()
        super.onDetachedFromWindow()
    }

    /** Apply tint to Button  */
    override fun onDraw(canvas: Canvas) {
        // A disabled switch draws only the superclass content, with no tint update and no loading
        // icon.
        if (isEnabled) {
            // The tint is refreshed before super draws so this frame uses it; the loading icon is
            // drawn afterwards so it sits on top.
            switchHelper?.updateButtonTint()
            super.onDraw(canvas)
            switchHelper?.drawLoadingIcon(canvas)
        } else {
            super.onDraw(canvas)
        }
    }

    /** onTouchEvent  */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The helper sees every touch event first but cannot consume it; the return value is
        // always the superclass's.
        switchHelper?.handleTouchEvent(ev)
        return super.onTouchEvent(ev)
    }

    /** performClick when loading is active then do nothing.  */
    override fun performClick(): Boolean {
        // While loading, the click is swallowed: it returns false and the checked state is not
        // toggled.
        if (switchHelper != null && switchHelper!!.isLoading()) {
            return false
        }

        // mark as user click next.
        switchHelper?.markUserCheckPending()
        // Must follow the mark, because the superclass click toggles and so calls setChecked,
        // which reads it.
        return super.performClick()
    }

    /** setChecked will callBack markerListener.  */
    override fun setChecked(checked: Boolean) {
        // Both values are read before super.setChecked changes state; a programmatic setChecked
        // with no pending mark reports isUserClickPending as false.
        val wasChecked: Boolean = isChecked
        val isUserClickPending: Boolean =
            if (switchHelper != null && switchHelper!!.isUserCheckPending()) true else false

        super.setChecked(checked)

        switchHelper?.onCheckedChanged(wasChecked, isUserClickPending, checked)
    }

    /** set Enable  */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabling also ends any loading state; enabling again does not restore it.
        if (!enabled) {
            switchHelper?.setLoading(false)
        }
    }

    /** @param loadingDrawable Set loading Icon.
     */
    open fun setLoadingDrawable(loadingDrawable: Drawable?) {
        switchHelper?.setLoadingIcon(loadingDrawable)
    }

    /** @param resId Set loading Icon.
     */
    open fun setLoadingDrawableResource(@DrawableRes resId: Int) {
        // Goes through setLoadingDrawable, so a subclass override also sees icons given by
        // resource id.
        setLoadingDrawable(DrawableResources.getDrawable(context, resId))
    }

    /** @param loadingEnable Set loading Enable  */
    fun setLoadingEnable(loadingEnable: Boolean) {
        switchHelper?.setLoadingEnable(loadingEnable)
    }

    /** callback user click change checked state.  */
    fun setOnUserCheckedChangeListener(listener: Marker?) {
        switchHelper?.setOnUserCheckedChangeListener(listener)
    }

    /** set loading state  */
    fun setStateLoading(loading: Boolean) {
        switchHelper?.setLoading(loading)
    }

    /** Use theme color  */
    override fun setUseMaterialThemeColors(useMaterialThemeColors: Boolean) {
        // For true the superclass installs its own list, and the cached custom list then replaces
        // it; for false the superclass result stands.
        super.setUseMaterialThemeColors(useMaterialThemeColors)
        // Replace the thumb tint with the state aware custom list.
        if (useMaterialThemeColors) {
            thumbTintList = getCustomThemeColorsThumbTintList()
        }
    }

    private companion object {
        /**
         * Order matters: ColorStateList picks the first matching set, and a negative id means that
         * state must be absent, so each enabled/checked combination matches exactly one row.
         */
        private val THUMB_STATE_LIST: Array<IntArray> = arrayOf(
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_checked)
        )

    }
}
