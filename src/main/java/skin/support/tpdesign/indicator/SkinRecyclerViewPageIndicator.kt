/*
 * Gives the RecyclerView-based page indicator skin hooks. Each override lets the superclass apply
 * a background resource, background tint, indicator resource or drawable-state change first. It
 * then passes the same argument to IndicatorSkinHelper, so the helper hears of every change made
 * through these setters.
 */
package skin.support.tpdesign.indicator

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import com.jaltatia.design.indicator.RecyclerViewPageIndicator

import indicatorhelper.IndicatorSkinHelper

import ui.attrs.AttrIds
import ui.attrs.StyleResIds

class SkinRecyclerViewPageIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.pageIndicatorStyle,
    defStyleRes: Int = StyleResIds.Widget_TPDesign_PageIndicator
) : RecyclerViewPageIndicator(context, attrs, defStyleAttr, defStyleRes) {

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
