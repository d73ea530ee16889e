/*
 * Constraint layout whose background resource is chosen by BackgroundHelper, which keeps a normal
 * and a high-contrast resource and returns the one for the current mode. Both setters store the
 * given id in the helper and then apply whatever getBackgroundResourceByMode returns, so the
 * background shown can differ from the id just passed.
 */
package com.jaltatia.design.layout

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import contrast.BackgroundHelper
import contrast.ContrastView

open class TPContrastLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), ContrastView {

    /**
     * Created on first access, which is the loadAttributes call in init.
     */
    private val backgroundHelper: BackgroundHelper by lazy { BackgroundHelper(this) }

    init {
        backgroundHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)
    }

    open fun getBackgroundResourceByMode(): Int {
        return backgroundHelper.getBackgroundResourceByMode()
    }

    open fun getBackgroundResourceHighContrast(): Int {
        return backgroundHelper.getBackgroundResourceHighContrast()
    }

    override fun setBackgroundResource(resid: Int) {
        backgroundHelper.setBackgroundResource(resid)
        super.setBackgroundResource(backgroundHelper.getBackgroundResourceByMode())
    }

    override fun setBackgroundResourceHighContrast(resid: Int) {
        backgroundHelper.setBackgroundResourceHighContrast(resid)
        super.setBackgroundResource(backgroundHelper.getBackgroundResourceByMode())
    }

}
