/*
 * Extends the top bar so its title color and its start and end option icons, icon tints and text
 * colors come from stored resource ids. Init reads those ids from the skin typed array; each
 * update method then resolves its id through ResourceIdResolver and applies it to the base class
 * or its views when it is non-zero. Setters taking an int id store it and rerun the update.
 * Setters taking a Drawable or ColorStateList reset the id to 0, so their update does nothing and
 * the caller's value stays. The background goes through BackgroundHelper.
 */
package skin.support.tpdesign.topbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.jaltatia.design.topbar.TPTopBar
import ki.DrawableUtils
import ki.SkinColorUtils
import ui.attrs.AttrIds
import ui.attrs.StyleableAttrIds
import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray

/**
 * Version of [TPTopBar] which supports skin theme functionality.
 */
class SkinTPTopBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.topBarStyle, defStyleRes: Int = TPTopBar.getDefaultStyleRes()
) : TPTopBar(context, attrs, defStyleAttr, defStyleRes) {

    private val skinHelper = BackgroundHelper(this)

    /**
     * Each id below is 0 when no resource is set, and 0 makes the matching update method a no-op.
     */
    private var titleTextColorResId = 0

    private var startOptionIconResId = 0
    private var startOptionIconTintResId = 0
    private var endOptionIconResId = 0
    private var endOptionIconTintResId = 0

    /**
     * These two and the title color have no setter in this class, so after init only their update
     * methods rewrite them.
     */
    private var startOptionTextColorResId = 0
    private var endOptionTextColorResId = 0

    init {
        skinHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)

        val mTypedArray =
            SkinTypedArray.obtain(context, attrs, StyleableAttrIds.SkinTPTopBar, defStyleAttr, defStyleRes)
        // The hasValue guards keep a field at 0 when its attribute is missing, so the matching
        // update leaves the base class's own styling in place.
        if (mTypedArray.hasValue(StyleableAttrIds.SkinTPTopBar_titleTextColor))
            titleTextColorResId = mTypedArray.getResourceId(StyleableAttrIds.SkinTPTopBar_titleTextColor, 0)

        if (mTypedArray.hasValue(StyleableAttrIds.SkinTPTopBar_startOptionIcon))
            startOptionIconResId = mTypedArray.getResourceId(StyleableAttrIds.SkinTPTopBar_startOptionIcon, 0)
        if (mTypedArray.hasValue(StyleableAttrIds.SkinTPTopBar_startOptionIconTint))
            startOptionIconTintResId = mTypedArray.getResourceId(StyleableAttrIds.SkinTPTopBar_startOptionIconTint, 0)
        if (mTypedArray.hasValue(StyleableAttrIds.SkinTPTopBar_startOptionTextColor))
            startOptionTextColorResId = mTypedArray.getResourceId(StyleableAttrIds.SkinTPTopBar_startOptionTextColor, 0)

        if (mTypedArray.hasValue(StyleableAttrIds.SkinTPTopBar_endOptionIcon))
            endOptionIconResId = mTypedArray.getResourceId(StyleableAttrIds.SkinTPTopBar_endOptionIcon, 0)
        if (mTypedArray.hasValue(StyleableAttrIds.SkinTPTopBar_endOptionIconTint))
            endOptionIconTintResId = mTypedArray.getResourceId(StyleableAttrIds.SkinTPTopBar_endOptionIconTint, 0)
        if (mTypedArray.hasValue(StyleableAttrIds.SkinTPTopBar_endOptionTextColor))
            endOptionTextColorResId = mTypedArray.getResourceId(StyleableAttrIds.SkinTPTopBar_endOptionTextColor, 0)
        mTypedArray.recycle()

        updateTitleTextColor()

        updateStartOptionIcon()
        updateStartOptionIconTint()
        updateStartOptionTextColor()

        updateEndOptionIcon()
        updateEndOptionIconTint()
        updateEndOptionTextColor()
    }

    /**
     * The resolved id is written back into the field, so later updates start from it rather than
     * from the raw id.
     */
    private fun updateEndOptionIcon() {
        endOptionIconResId = ResourceIdResolver.resolve(endOptionIconResId)
        if (endOptionIconResId != 0) {
            // Calls super with a Drawable on purpose: this class's Drawable override would reset
            // endOptionIconResId to 0 and call this method again.
            super.setEndOptionIcon(DrawableUtils.getDrawable(context, endOptionIconResId))
        }
    }

    private fun updateEndOptionIconTint() {
        endOptionIconTintResId = ResourceIdResolver.resolve(endOptionIconTintResId)
        if (endOptionIconTintResId != 0) {
            // Sets the tint on the end option view directly, bypassing setEndOptionIconTint and
            // its id reset; the end text color below goes to the same view.
            mEndOptionIconView.setIconTint(SkinColorUtils.getColorStateList(context, endOptionIconTintResId))
        }
    }

    private fun updateEndOptionTextColor() {
        endOptionTextColorResId = ResourceIdResolver.resolve(endOptionTextColorResId)
        if (endOptionTextColorResId != 0) {
            mEndOptionIconView.setTextColor(SkinColorUtils.getColorStateList(context, endOptionTextColorResId))
        }
    }

    private fun updateStartOptionIcon() {
        startOptionIconResId = ResourceIdResolver.resolve(startOptionIconResId)
        if (startOptionIconResId != 0) {
            super.setStartOptionIcon(DrawableUtils.getDrawable(context, startOptionIconResId))
        }
    }

    private fun updateStartOptionIconTint() {
        startOptionIconTintResId = ResourceIdResolver.resolve(startOptionIconTintResId)
        if (startOptionIconTintResId != 0) {
            mStartOptionIconView.setIconTint(SkinColorUtils.getColorStateList(context, startOptionIconTintResId))
        }
    }

    private fun updateStartOptionTextColor() {
        startOptionTextColorResId = ResourceIdResolver.resolve(startOptionTextColorResId)
        if (startOptionTextColorResId != 0) {
            mStartOptionIconView.setTextColor(SkinColorUtils.getColorStateList(context, startOptionTextColorResId))
        }
    }

    private fun updateTitleTextColor() {
        titleTextColorResId = ResourceIdResolver.resolve(titleTextColorResId)
        if (titleTextColorResId != 0) {
            mTitleTv.setTextColor(SkinColorUtils.getColorStateList(context, titleTextColorResId))
        }
    }

    /**
     * Only the background is re-skinned on state changes; title and option colors are applied in
     * init and by the setters.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        skinHelper.applySkin()
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)

        skinHelper.setBackgroundResId(resId)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        super.setBackgroundTintList(tint)

        skinHelper.setBackgroundTint(tint)
    }

    /**
     * Example: setEndOptionIcon(id) lets the base class set the icon and stores id.
     * updateEndOptionIcon then resolves it and, if the result is non-zero, sets the drawable again
     * from the resolved id.
     */
    override fun setEndOptionIcon(iconId: Int) {
        super.setEndOptionIcon(iconId)

        endOptionIconResId = iconId
        updateEndOptionIcon()
    }

    /**
     * Like the icon setter, the tint id is stored and re-resolved, so when non-zero it replaces
     * what the base call applied.
     */
    override fun setEndOptionIconTint(tintResId: Int) {
        super.setEndOptionIconTint(tintResId)

        endOptionIconTintResId = tintResId
        updateEndOptionIconTint()
    }

    override fun setStartOptionIcon(iconId: Int) {
        super.setStartOptionIcon(iconId)

        startOptionIconResId = iconId
        updateStartOptionIcon()
    }

    override fun setStartOptionIconTint(tintResId: Int) {
        super.setStartOptionIconTint(tintResId)

        startOptionIconTintResId = tintResId
        updateStartOptionIconTint()
    }

    /**
     * Clearing the id means updateEndOptionIcon sees 0 and leaves the drawable just passed in; a
     * later setEndOptionIcon(Int) call is needed to track an id again.
     */
    override fun setEndOptionIcon(icon: Drawable?) {
        super.setEndOptionIcon(icon)

        endOptionIconResId = 0
        updateEndOptionIcon()
    }

    /**
     * The same reset for the tint list keeps the caller's ColorStateList on the end option view.
     */
    override fun setEndOptionIconTint(tint: ColorStateList?) {
        super.setEndOptionIconTint(tint)

        endOptionIconTintResId = 0
        updateEndOptionIconTint()
    }

    /**
     * The start side mirrors the end side: passing a Drawable or tint list directly drops the
     * stored id.
     */
    override fun setStartOptionIcon(icon: Drawable?) {
        super.setStartOptionIcon(icon)

        startOptionIconResId = 0
        updateStartOptionIcon()
    }

    override fun setStartOptionIconTint(tint: ColorStateList?) {
        super.setStartOptionIconTint(tint)

        startOptionIconTintResId = 0
        updateStartOptionIconTint()
    }

}
