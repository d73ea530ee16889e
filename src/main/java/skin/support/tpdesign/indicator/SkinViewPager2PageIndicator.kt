/*
 * Gives the ViewPager2 page indicator skin hooks. Background resource, background tint, indicator
 * resource and drawable-state changes are first applied by the superclass. The same argument is
 * then forwarded to IndicatorSkinHelper, so the helper tracks every change that passes through
 * these four overrides.
 */
package skin.support.tpdesign.indicator

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import com.jaltatia.design.indicator.ViewPager2PageIndicator

import indicatorhelper.IndicatorSkinHelper

import ui.attrs.AttrIds
import ui.attrs.StyleResIds

class SkinViewPager2PageIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.pageIndicatorStyle,
    defStyleRes: Int = StyleResIds.Widget_TPDesign_PageIndicator
) : ViewPager2PageIndicator(context, attrs, defStyleAttr, defStyleRes) {

    private val skinHelper = IndicatorSkinHelper(this)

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

    override fun setIndicatorResource(indicatorResId: Int) {
        super.setIndicatorResource(indicatorResId)
        skinHelper.onIndicatorResource(indicatorResId)
    }
}
