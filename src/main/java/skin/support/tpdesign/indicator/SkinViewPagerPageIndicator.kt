/*
 * Gives the ViewPager page indicator skin hooks. Each override runs the superclass behavior for a
 * background resource, background tint, indicator resource or drawable-state change first. It then
 * reports the same argument to IndicatorSkinHelper, so the helper tracks every change made through
 * these setters.
 */
package skin.support.tpdesign.indicator

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import com.jaltatia.design.indicator.ViewPagerPageIndicator

import indicatorhelper.IndicatorSkinHelper

import ui.attrs.AttrIds
import ui.attrs.StyleResIds

class SkinViewPagerPageIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.pageIndicatorStyle,
    defStyleRes: Int = StyleResIds.Widget_TPDesign_PageIndicator
) : ViewPagerPageIndicator(context, attrs, defStyleAttr, defStyleRes) {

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
