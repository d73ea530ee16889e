/*
 * Extends the strength indicator so its background follows the skin: a BackgroundHelper for this
 * view loads the background attributes at construction. It is also told each resource id or tint
 * passed to setBackgroundResource or setBackgroundTintList, and asked to apply the skin on every
 * drawable-state change.
 */
package skin.support.tpdesign.text

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.jaltatia.design.text.TPTextFieldStrengthIndicator
import ui.BackgroundHelper

/**
 * Skin-aware version of [TPTextFieldStrengthIndicator].
 */
class SkinTPTextFieldStrengthIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TPTextFieldStrengthIndicator(context, attrs, defStyleAttr) {

    /**
     * If the superclass constructor calls one of the overrides below, this is still null then, and
     * the safe calls skip the helper.
     */
    private var backgroundHelper: BackgroundHelper? = BackgroundHelper(this)

    init {
        backgroundHelper?.loadAttributes(attrs, defStyleAttr)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        backgroundHelper?.applySkin()
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)

        backgroundHelper?.setBackgroundResId(resId)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        super.setBackgroundTintList(tint)

        backgroundHelper?.setBackgroundTint(tint)
    }

}
