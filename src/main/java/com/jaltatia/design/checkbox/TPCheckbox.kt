/*
 * Extends the Material checkbox with a loading state, handled by TPDesignCompoundButtonHelper, and
 * with background resources chosen by mode, handled by BackgroundHelper. Touches and performClick
 * mark a pending user check. setChecked reads that flag and the old value before the superclass
 * changes state, then hands both to the helper, which enters loading when a user action changed
 * the value. While enabled, onDraw lets the helper adjust the button tint, draws the checkbox,
 * then overlays the spinning icon. Detaching or disabling the view ends loading.
 */
package com.jaltatia.design.checkbox

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.DrawableRes
import androidx.appcompat.R
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.checkbox.MaterialCheckBox
import com.jaltatia.design.extentions.Marker
import com.jaltatia.design.extentions.TPDesignCompoundButtonHelper
import app.theme.ThemeOverlayWrapper as ThemeContextWrapper
import contrast.BackgroundHelper
import contrast.BackgroundResourceProvider

open class TPCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.checkboxStyle
) : MaterialCheckBox(ThemeContextWrapper.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr), BackgroundResourceProvider {

    private val backgroundHelper by lazy { BackgroundHelper(this) }

    /**
     * Any override the superclass constructor calls, such as setChecked, runs before the init
     * block assigns this, so it is still null then and every use goes through a safe call.
     */
    private var compoundButtonHelper: TPDesignCompoundButtonHelper? = null

    protected var designCompoundButtonHelper: TPDesignCompoundButtonHelper?
        get() = compoundButtonHelper
        set(value) {
            compoundButtonHelper = value
        }

    init {
        compoundButtonHelper = TPDesignCompoundButtonHelper(this).apply {
            loadAttributes(attrs, defStyleAttr)
        }
        backgroundHelper.loadAttributes(attrs, defStyleAttr)
    }

    override fun getBackgroundResourceByMode(): Int {
        return backgroundHelper.getBackgroundResourceByMode()
    }

    override fun getBackgroundResourceHighContrast(): Int {
        return backgroundHelper.getBackgroundResourceHighContrast()
    }

    private fun markUserCheckPending() {
        compoundButtonHelper?.markUserCheckPending()
    }

    /**
     * 是否正在加载
     */
    fun isLoading(): Boolean = compoundButtonHelper?.isLoading() ?: false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        compoundButtonHelper?.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        compoundButtonHelper?.onDetachedFromWindow()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (isEnabled) {
            compoundButtonHelper?.updateButtonTint()
            super.onDraw(canvas)
            compoundButtonHelper?.drawLoadingIcon(canvas)
        } else {
            super.onDraw(canvas)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        compoundButtonHelper?.handleTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        // While loading, the click is swallowed: it returns false and the checked state is not
        // toggled. Otherwise the pending mark lets the setChecked triggered by super.performClick
        // count as a user change.
        if (compoundButtonHelper?.isLoading() == true) return false
        markUserCheckPending()
        return super.performClick()
    }

    override fun setBackgroundResource(resid: Int) {
        backgroundHelper.setBackgroundResource(resid)
        // Applies the resource the helper resolves for the current mode, which may differ from
        // resid.
        super.setBackgroundResource(backgroundHelper.getBackgroundResourceByMode())
    }

    override fun setBackgroundResourceHighContrast(resid: Int) {
        backgroundHelper.setBackgroundResourceHighContrast(resid)
        super.setBackgroundResource(backgroundHelper.getBackgroundResourceByMode())
    }

    override fun setChecked(checked: Boolean) {
        val oldVal = isChecked
        // Both values are read before super.setChecked because the checked-change listener
        // installed by the helper clears the pending flag during that call. Example: a tap on an
        // unchecked box passes (false, true, true) and starts loading, while a programmatic
        // setChecked(true) with no pending tap passes (false, false, true) and does not.
        val oldFromUser = compoundButtonHelper?.isUserCheckPending() ?: false
        super.setChecked(checked)
        compoundButtonHelper?.onCheckedChanged(oldVal, oldFromUser, checked)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!enabled) {
            // A disabled checkbox does not stay loading, and onDraw skips the tint update and
            // spinner while disabled.
            compoundButtonHelper?.setLoading(false)
        }
    }

    /**
     * 设置加载状态指示器
     */
    open fun setLoadingDrawable(loadingDrawable: Drawable?) {
        compoundButtonHelper?.setLoadingIcon(loadingDrawable)
    }

    /**
     * 设置加载状态指示器
     */
    open fun setLoadingDrawableResource(@DrawableRes resId: Int) {
        compoundButtonHelper?.setLoadingIcon(AppCompatResources.getDrawable(context, resId))
    }

    /**
     * 设置是否启用加载状态控制功能
     */
    fun setLoadingEnable(loadingEnable: Boolean) {
        compoundButtonHelper?.setLoadingEnable(loadingEnable)
    }

    /**
     * 设置用户交互状态变化监听器
     * @param listener 用户交互状态变化监听器
     */
    fun setOnUserCheckedChangeListener(listener: Marker?) {
        compoundButtonHelper?.setOnUserCheckedChangeListener(listener)
    }

    /**
     * 设置加载状态
     * @param isLoading 是否处于加载状态
     */
    fun setStateLoading(isLoading: Boolean) {
        compoundButtonHelper?.setLoading(isLoading)
    }
}
