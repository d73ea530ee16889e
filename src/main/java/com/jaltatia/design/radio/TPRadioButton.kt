/*
 * Material radio button that hands its loading indicator, tinting and user-check tracking to a
 * TPDesignCompoundButtonHelper created in init. Lifecycle, draw, touch and enable callbacks are
 * forwarded to the helper. performClick marks a pending user check before the superclass toggles
 * the state. setChecked then passes the helper the previous state, that pending flag and the new
 * state. Loading blocks clicks, and disabling the button ends loading.
 */
package com.jaltatia.design.radio

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.radiobutton.MaterialRadioButton
import com.jaltatia.design.extentions.Marker
import com.jaltatia.design.extentions.TPDesignCompoundButtonHelper
import androidx.appcompat.R.attr as Attrs

/**
 * Design Radio Button
 */
open class TPRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = Attrs.radioButtonStyle
) : MaterialRadioButton(context, attrs, defStyleAttr) {
    // Still null while the superclass constructor runs, hence the null-safe calls below.
    protected var designCompoundButtonHelper: TPDesignCompoundButtonHelper? = null

    init {
        TPDesignCompoundButtonHelper(this).also { designCompoundButtonHelper = it }
            .loadAttributes(attrs, defStyleAttr)
    }

    private fun updateHelper() {
        designCompoundButtonHelper?.markUserCheckPending()
    }

    val isLoading: Boolean
        get() = designCompoundButtonHelper?.isLoading() ?: false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        designCompoundButtonHelper?.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        designCompoundButtonHelper?.onDetachedFromWindow()
        super.onDetachedFromWindow()
    }

    /**
     * Disabled buttons skip the tint update and the loading icon. The icon is drawn after super so
     * it appears on top of the button.
     */
    override fun onDraw(canvas: Canvas) {
        if (isEnabled) {
            designCompoundButtonHelper?.updateButtonTint()
            super.onDraw(canvas)
            designCompoundButtonHelper?.drawLoadingIcon(canvas)
        } else {
            super.onDraw(canvas)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        designCompoundButtonHelper?.handleTouchEvent(event)
        return super.onTouchEvent(event)
    }

    /**
     * While loading, the click is swallowed and returns false, so the checked state stays
     * unchanged.
     */
    override fun performClick(): Boolean {
        if (designCompoundButtonHelper?.isLoading() == true) {
            return false
        }
        updateHelper()
        return super.performClick()
    }

    override fun setChecked(checked: Boolean) {
        // Both values are read before super.setChecked changes isChecked, so the helper sees the
        // state before and after this change.
        val prevChecked = isChecked
        val userCheckPending = designCompoundButtonHelper?.isUserCheckPending() ?: false
        super.setChecked(checked)
        designCompoundButtonHelper?.onCheckedChanged(prevChecked, userCheckPending, checked)
    }

    /**
     * Disabling also ends any loading state, while enabling leaves loading as it was.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!enabled) {
            designCompoundButtonHelper?.setLoading(false)
        }
    }

    open fun setLoadingDrawable(loadingDrawable: Drawable?) {
        designCompoundButtonHelper?.setLoadingIcon(loadingDrawable)
    }

    fun setLoadingEnable(loadingEnable: Boolean) {
        designCompoundButtonHelper?.setLoadingEnable(loadingEnable)
    }

    fun setOnUserCheckedChangeListener(listener: Marker?) {
        designCompoundButtonHelper?.setOnUserCheckedChangeListener(listener)
    }

    fun setStateLoading(loading: Boolean) {
        designCompoundButtonHelper?.setLoading(loading)
    }

    open fun setLoadingDrawableResource(resId: Int) {}
}
