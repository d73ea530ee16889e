/*
 * Makes a card view re-apply its colors and checked icon from resource ids. Construction reads
 * each supported attribute's resource id into a field, with 0 meaning absent, and then calls
 * applySkinResources. That method runs one apply step per field. Each step passes its id through
 * ResourceIdResolver.resolve, stores the result back, skips an id of 0, and otherwise loads the
 * value through SkinColorUtils or DrawableUtils and hands it to the matching card setter. The
 * background has a fallback: when cardBackgroundColor is absent, the theme's colorBackground picks
 * a light or dark card color.
 */
package skin.support.tpdesign.card

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.jaltatia.design.card.TPConstraintCardView

import ki.DrawableUtils
import ki.SkinColorUtils

import ui.attrs.AttrIds
import ui.attrs.ColorResIds
import ui.attrs.StyleResIds
import ui.attrs.StyleableAttrIds

import ui.ResourceIdResolver
import ui.SkinTypedArray

/**
 * Description Material Widget Card View.
 * 替换父类卡片控件，用于换肤
 */
class SkinTPConstraintCardView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.materialCardViewStyle
) : TPConstraintCardView(context, attrs, defStyleAttr) {

    /**
     * 获取整个标记集，该属性的颜色
     * 获取失败，即未申明此属性，返回的是意味着默认值0
     */
    private var backgroundColorResId = 0
    /**
     * Resource id behind the theme's android colorBackground, read only when cardBackgroundColor
     * is absent and used only while backgroundColorResId stays 0.
     */
    private var backgroundColorAttrResId = 0
    /**
     * Like the fields above, each id is rewritten with its resolved value on every apply step, so
     * a later call starts from the last resolved id.
     */
    private var strokeColorResId = 0
    private var checkedIconTintResId = 0
    private var checkedIconResId = 0
    private var rippleColorResId = 0
    private var cardForegroundColorResId = 0

    /**
     * 设置默认
     * */
    init {
        // Widget_MaterialComponents_CardView is the default style, so attributes missing from the
        // layout and from defStyleAttr are read from that style.
        var typedArray = SkinTypedArray
            .obtain(
                getContext(), attrs, StyleableAttrIds.SkinTPConstraintCardView,
                defStyleAttr, StyleResIds.Widget_MaterialComponents_CardView

            )
        // hasValue separates an absent attribute from a declared one, and only an absent
        // background attribute triggers the theme fallback.
        if (typedArray.hasValue(StyleableAttrIds.SkinTPConstraintCardView_cardBackgroundColor)) {
            backgroundColorResId = typedArray.getResourceId(
                StyleableAttrIds.SkinTPConstraintCardView_cardBackgroundColor,
                0
            )
        } else {
            //申明的是系统背景色，获取系统颜色，注意资源优先级，后面会调用applySkinResources
            getContext().obtainStyledAttributes(colorBackgroundAttr).run {
                // Index 0 is the single entry of colorBackgroundAttr; the array is recycled right
                // after the id is read, and the id is 0 if the theme has no resource for it.
                this.getResourceId(0, 0).also {
                    this.recycle()
                    // 传递资源，而不是值，方便使用时能获取到当前绑定的主题值
                    backgroundColorAttrResId = it
                }
            }
        }
        if (typedArray.hasValue(StyleableAttrIds.SkinTPConstraintCardView_strokeColor)) {
            strokeColorResId = typedArray.getResourceId(
                StyleableAttrIds.SkinTPConstraintCardView_strokeColor,
                0
            )
        }
        if (typedArray.hasValue(StyleableAttrIds.SkinTPConstraintCardView_checkedIconTint)) {
            checkedIconTintResId = typedArray.getResourceId(
                StyleableAttrIds.SkinTPConstraintCardView_checkedIconTint,
                0
            )
        }
        if (typedArray.hasValue(StyleableAttrIds.SkinTPConstraintCardView_checkedIcon)) {
            checkedIconResId = typedArray.getResourceId(
                StyleableAttrIds.SkinTPConstraintCardView_checkedIcon,
                0
            )
        }
        if (typedArray.hasValue(StyleableAttrIds.SkinTPConstraintCardView_rippleColor)) {
            rippleColorResId = typedArray.getResourceId(
                StyleableAttrIds.SkinTPConstraintCardView_rippleColor,
                0
            )
        }
        if (typedArray.hasValue(StyleableAttrIds.SkinTPConstraintCardView_cardForegroundColor)) {
            cardForegroundColorResId = typedArray.getResourceId(
                StyleableAttrIds.SkinTPConstraintCardView_cardForegroundColor,
                0
            )
        }
        // Recycled only after every id has been copied into fields, because the apply steps read
        // nothing more from the typed array.
        typedArray.recycle()
        // Applies the stored ids once at construction, so the first draw already uses the resolved
        // resources.
        applySkinResources()
    }


    /**
     * An explicit cardBackgroundColor wins over the theme fallback; if both ids are 0, the
     * background set by the parent class is left as it is.
     */
    private fun applyBackgroundColor() {
        backgroundColorResId = ResourceIdResolver.resolve(backgroundColorResId)
        backgroundColorAttrResId = ResourceIdResolver.resolve(backgroundColorAttrResId)
        //如果属性有绑定主题属性值
        val haveAttr = backgroundColorAttrResId != 0
        //如果属性自定义属性值，优先级大于绑定属性值，即如果自定义属性申明过了，则不用走绑定属性值
        if (backgroundColorResId != 0) {
            val colorStateList =
                SkinColorUtils.getColorStateList(context, backgroundColorResId)
            setCardBackgroundColor(colorStateList)
        } else if (haveAttr) {
            //按主题背景色的明暗选择浅色或深色卡片背景
            val value = SkinColorUtils.getColor(context, backgroundColorAttrResId)
            //三维信息，hsv格式：色调，饱和度，色值
            val hsv = FloatArray(3)
            // colorToHSV puts brightness in hsv[2] on a 0 to 1 scale: white gives 1.0 and picks
            // the light background, black gives 0 and picks dark, and grey 0x808080 gives about
            // 0.502 and still picks light.
            Color.colorToHSV(value, hsv)
            val backColor = ColorStateList.valueOf(
                if (hsv[2] > 0.5f) ContextCompat.getColor(
                    context,
                    ColorResIds.cardview_light_background
                ) else ContextCompat.getColor(
                    context, ColorResIds.cardview_dark_background
                )
            )
            setCardBackgroundColor(backColor)
        }
    }

    /**
     * Zero means the attribute was absent; a null ColorStateList also leaves the current
     * foreground untouched.
     */
    private fun applyCardForegroundColor() {
        cardForegroundColorResId = ResourceIdResolver.resolve(cardForegroundColorResId)
        if (cardForegroundColorResId == 0) return
        val colorStateList = SkinColorUtils.getColorStateList(context, cardForegroundColorResId)
        if (colorStateList != null) {
            setCardForegroundColor(colorStateList)
        }
    }

    /**
     * Same pattern as the color steps, but the icon is loaded as a Drawable and assigned to the
     * checkedIcon property.
     */
    private fun applyCheckedIcon() {
        checkedIconResId = ResourceIdResolver.resolve(checkedIconResId)
        if (checkedIconResId == 0) return
        val drawable = DrawableUtils.getDrawable(context, checkedIconResId)
        if (drawable != null) {
            checkedIcon = drawable
        }
    }

    private fun applyCheckedIconTint() {
        checkedIconTintResId = ResourceIdResolver.resolve(checkedIconTintResId)
        if (checkedIconTintResId == 0) return
        val colorStateList = SkinColorUtils.getColorStateList(context, checkedIconTintResId)
        if (colorStateList != null) {
            setCheckedIconTint(colorStateList)
        }
    }

    private fun applyRippleColor() {
        rippleColorResId = ResourceIdResolver.resolve(rippleColorResId)
        if (rippleColorResId == 0) return
        val colorStateList = SkinColorUtils.getColorStateList(context, rippleColorResId)
        if (colorStateList != null) {
            setRippleColor(colorStateList)
        }
    }

    /**
     * The stroke color is set only when the id resolves to a nonzero value and a ColorStateList is
     * found.
     */
    private fun applyStrokeColor() {
        strokeColorResId = ResourceIdResolver.resolve(strokeColorResId)
        if (strokeColorResId == 0) return
        val colorStateList = SkinColorUtils.getColorStateList(context, strokeColorResId)
        if (colorStateList != null) {
            setStrokeColor(colorStateList)
        }
    }


    /**
     * Public, so it can be called again; each call resolves every stored id once more before it is
     * applied.
     */
    fun applySkinResources() {
        applyBackgroundColor()
        applyCheckedIconTint()
        applyCheckedIcon()
        applyCardForegroundColor()
        applyRippleColor()
        applyStrokeColor()
    }

    /**
     * 重写设置属性方法
     */
    override fun setCheckedIconResource(id: Int) {
        // Calls super first and then records the id. Because the skin lookup runs last, its
        // drawable replaces the one super set. Only this setter and setRippleColorResource update
        // a stored id.
        super.setCheckedIconResource(id)
        checkedIconResId = id
        applyCheckedIcon()
    }

    /**
     * 重写设置属性方法
     */
    override fun setRippleColorResource(id: Int) {
        // Recording the id keeps later applySkinResources calls on this ripple color instead of
        // the one from the attributes.
        super.setRippleColorResource(id)
        rippleColorResId = id
        applyRippleColor()
    }

    companion object {
        /**
         * 默认的背景颜色，属性
         */
        private val colorBackgroundAttr = intArrayOf(android.R.attr.colorBackground)
    }
}
