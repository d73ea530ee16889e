/*
 * Extends a list section view so that five styled values are kept as resource ids and applied
 * through the skin utilities: the action loading icon, the title text color, the action text
 * color, the action icon and the action icon tint. The constructor reads the ids from the
 * SkinTPListSectionView styleable, recycles the array and then runs one apply method per id. Each
 * apply method resolves its id with ResourceIdResolver.resolve, stores the result and does nothing
 * when it is 0. The three Int setters overridden here store a new id and rerun the matching apply
 * method, and background changes go to BackgroundHelper.
 */
package skin.support.tpdesign.list

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.jaltatia.design.list.TPListSectionView
import ui.attrs.AttrIds
import ui.attrs.StyleResIds
import ui.attrs.StyleableAttrIds
import resource.DrawableUtils
import resource.SkinColorUtils
import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray

class SkinTPListSectionView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = AttrIds.listSectionViewStyle,
                                                      defStyleRes: Int = StyleResIds.Widget_TPDesign_List_Section) : TPListSectionView(context, attrs, defStyleAttr, defStyleRes) {

    private val backgroundHelper: BackgroundHelper = BackgroundHelper(this)

    /**
     * Each id field is 0 until an attribute or a setter supplies one, and 0 means nothing is
     * applied for that part.
     */
    private var actionLoadingIconResId: Int = 0
    private var titleTextColorResId: Int = 0
    private var actionTextColorResId: Int = 0
    private var actionDrawableResId: Int = 0
    private var actionDrawableTintResId: Int = 0

    init {
        // Background attributes are read from the same attrs, defStyleAttr and defStyleRes as the
        // view's own attributes below.
        backgroundHelper.loadAttributesWithStyleRes(attrs, defStyleAttr, defStyleRes)
        val a = SkinTypedArray.obtainStyledAttributes(context, attrs, StyleableAttrIds.SkinTPListSectionView, defStyleAttr, defStyleRes)
        // Only attributes that are present overwrite the 0 default, so a missing one leaves its
        // part as the superclass drew it.
        if (a.hasValue(StyleableAttrIds.SkinTPListSectionView_itemActionLoadingIcon)) {
            actionLoadingIconResId = a.getResourceId(StyleableAttrIds.SkinTPListSectionView_itemActionLoadingIcon, 0)
        }
        if (a.hasValue(StyleableAttrIds.SkinTPListSectionView_itemTitleTextColor)) {
            titleTextColorResId = a.getResourceId(StyleableAttrIds.SkinTPListSectionView_itemTitleTextColor, 0)
        }
        if (a.hasValue(StyleableAttrIds.SkinTPListSectionView_itemActionTextColor)) {
            actionTextColorResId = a.getResourceId(StyleableAttrIds.SkinTPListSectionView_itemActionTextColor, 0)
        }
        if (a.hasValue(StyleableAttrIds.SkinTPListSectionView_itemActionDrawable)) {
            actionDrawableResId = a.getResourceId(StyleableAttrIds.SkinTPListSectionView_itemActionDrawable, 0)
        }
        if (a.hasValue(StyleableAttrIds.SkinTPListSectionView_itemActionDrawableTint)) {
            actionDrawableTintResId = a.getResourceId(StyleableAttrIds.SkinTPListSectionView_itemActionDrawableTint, 0)
        }
        a.recycle()
        applyActionLoadingIcon()
        applyTitleTextColor()
        applyActionTextColor()
        applyActionDrawable()
        applyActionDrawableTint()
    }

    private fun applyActionLoadingIcon() {
        actionLoadingIconResId = ResourceIdResolver.resolve(actionLoadingIconResId)
        if (actionLoadingIconResId != 0) {
            // The same drawable, which may be null, goes to both the action loading indicator and
            // the title loading indicator.
            val drawable = DrawableUtils.getDrawable(context, actionLoadingIconResId)
            actionLoading.setLoadingIcon(drawable)
            titleLoading.setLoadingIcon(drawable)
        }
    }

    private fun applyActionTextColor() {
        actionTextColorResId = ResourceIdResolver.resolve(actionTextColorResId)
        if (actionTextColorResId != 0) {
            this.setActionTextColorStateList(SkinColorUtils.getColorStateList(context, actionTextColorResId))
        }
    }

    private fun applyTitleTextColor() {
        titleTextColorResId = ResourceIdResolver.resolve(titleTextColorResId)
        if (titleTextColorResId != 0) {
            val colorStateList = SkinColorUtils.getColorStateList(context, titleTextColorResId)
            title.setTextColor(colorStateList)
        }
    }

    private fun applyActionDrawable() {
        actionDrawableResId = ResourceIdResolver.resolve(actionDrawableResId)
        if (actionDrawableResId != 0) {
            // The loaded drawable is passed instead of the id. This calls the drawable setter
            // rather than the Int override below, which would lead back here.
            this.setActionIcon(DrawableUtils.getDrawable(context, actionDrawableResId))
        }
    }

    private fun applyActionDrawableTint() {
        actionDrawableTintResId = ResourceIdResolver.resolve(actionDrawableTintResId)
        if (actionDrawableTintResId != 0) {
            this.setActionIconTintColorStateList(SkinColorUtils.getColorStateList(context, actionDrawableTintResId))
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        backgroundHelper.onDrawableStateChanged()
    }

    /**
     * The superclass Int setter is not called; the id is resolved and loaded here instead. Passing
     * 0 stores 0 and leaves the current icon unchanged.
     */
    override fun setActionIcon(actionDrawableId: Int) {
        actionDrawableResId = actionDrawableId
        applyActionDrawable()
    }

    /**
     * As with setActionIcon, a colorRes of 0 is stored but leaves the current tint as it is.
     */
    override fun setActionIconTint(colorRes: Int) {
        actionDrawableTintResId = colorRes
        applyActionDrawableTint()
    }

    override fun setActionTextColor(colorRes: Int) {
        actionTextColorResId = colorRes
        applyActionTextColor()
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        backgroundHelper.onSetBackgroundResource(resId)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        super.setBackgroundTintList(tint)
        backgroundHelper.onSetBackgroundTintList(tint)
    }
}
