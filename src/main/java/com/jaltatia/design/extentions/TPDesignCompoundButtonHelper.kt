/*
 * Tracks whether a compound button's checked change came from the user and, when loading is
 * enabled, shows a spinning loading icon over the button drawable. The host marks a pending user
 * check on touch or click, then calls onCheckedChanged after its superclass setChecked. A
 * user-caused change calls setLoading(true), which starts the animator that rotates the icon and
 * invalidates the button. During the host's draw, updateButtonTint switches the button's tint mode
 * and drawLoadingIcon paints the rotated icon. loadAttributes runs once at construction, and
 * loadingEnable gates every loading path.
 */
package com.jaltatia.design.extentions

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.CompoundButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.material.checkbox.MaterialCheckBox
import com.jaltatia.design.R.color as ColorIds
import com.jaltatia.design.R.drawable as DrawableIds
import com.jaltatia.design.R.style as StyleIds
import com.jaltatia.design.R.styleable as StyleableIndices

open class TPDesignCompoundButtonHelper(val compoundButton: CompoundButton) {

    /** 用户是否正在尝试改变Checked状态（用于排除系统自动恢复的Checked变化) */
    private var userCheckPending = false
    /** 标记Checked状态变化是否由用户点击监听器执行导致的 */
    private var checkedByListener = false

    /**
     * 是否处于加载状态
     */
    private var loading = false

    /**
     * 是否启用加载状态控制功能
     */
    private var loadingEnable = false

    /** 加载状态指示器 */
    private var loadingIcon: Drawable? = null
    /**
     * When true, loadAttributes gives the loading icon the button's tint list and tint mode
     * instead of the loadingIconTint color.
     */
    private var loadingTintEnable: Boolean = false

    private var loadingRotation: Float = 0f

    /** 存储原始的buttonDrawable */
    private var savedButtonDrawable: Drawable? = null

    /** 按钮背景色调色板模式 */
    private var buttonTintMode: PorterDuff.Mode? = null

    /** 按钮图标色调色板模式 */
    private var buttonIconTintMode: PorterDuff.Mode? = null

    /**
     * Makes one full turn per second: the value runs 0 to 1 linearly over 1000 ms, repeating
     * forever, and is mapped to degrees, so 0.25 gives 90. Each frame invalidates the button so
     * drawLoadingIcon redraws.
     */
    private val loadingAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                loadingRotation = (it.animatedValue as Float) * 360f
                compoundButton.invalidate()
            }
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            duration = 1000L
        }
    }

    /**
     * 获取用户是否正在交互
     */
    fun isUserCheckPending(): Boolean = userCheckPending

    /**
     * 获取是否启用加载状态控制功能
     */
    fun isLoadingEnable(): Boolean = loadingEnable

    /**
     * 获取是否启用加载状态tint
     */
    fun isLoadingTintEnable(): Boolean = loadingTintEnable

    /**
     * 获取缓存的按钮
     */
    protected fun getSavedButtonDrawable(): Drawable? = savedButtonDrawable

    fun getButtonTintMode(): PorterDuff.Mode? = buttonTintMode

    /**
     * 标记用户交互
     */
    fun markUserCheckPending() {
        userCheckPending = true
        checkedByListener = false
    }

    /**
     * 是否正在加载
     */
    fun isLoading(): Boolean = loading

    /**
     * 更新按钮背景色调色板
     */
    open fun updateButtonTint() {
        // A non-null saved drawable marks that the switch to loading was already made, so each
        // branch runs once per transition. Entering loading sets the tint mode to CLEAR, which
        // makes tinted pixels transparent. Leaving loading restores the mode read in
        // loadAttributes.
        if (loadingEnable && isLoading() && getSavedButtonDrawable() == null) {
            setSavedButtonDrawable(getButtonDrawable())
            compoundButton.buttonTintMode = PorterDuff.Mode.CLEAR
        } else if (loadingEnable && !isLoading() && getSavedButtonDrawable() != null) {
            setSavedButtonDrawable(null)
            compoundButton.buttonTintMode = buttonTintMode
        }
    }

    /**
     * 绘制加载图标
     */
    fun drawLoadingIcon(canvas: Canvas) {
        if (loadingEnable && isLoading() && loadingIcon != null) {
            // 以按钮图标的边界作为加载图标的位置
            val originalDrawable = getButtonDrawable()
            if (originalDrawable != null) {
                // The icon takes the button drawable's bounds; without a button drawable it keeps
                // the bounds it already has.
                loadingIcon?.bounds = originalDrawable.bounds
            }

            val drawable = loadingIcon!!
            val bounds = drawable.bounds

            // 保存画布状态
            val saveCount = canvas.save()

            // 计算缩放比例，使图标大小合适
            val scale = 0.8f // 80%大小
            // Scale and rotation both pivot on the icon's center, and restoreToCount keeps them
            // off later drawing. Example: bounds 0 to 48 at scale 0.8 are drawn from 4.8 to 43.2.
            canvas.scale(scale, scale, bounds.centerX().toFloat(), bounds.centerY().toFloat())
            canvas.rotate(
                loadingRotation,
                bounds.centerX().toFloat(),
                bounds.centerY().toFloat()
            )
            drawable.draw(canvas)

            // 恢复画布状态
            canvas.restoreToCount(saveCount)
        }
    }

    protected open fun getButtonDrawable(): Drawable? {
        return compoundButton.buttonDrawable
    }

    open fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val context = compoundButton.context
        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableIndices.TPDesignCompoundButtonHelper,
            defStyleAttr,
            StyleIds.Widget_TPDesign_RadioButton
        )

        loadingEnable =
            typedArray.getBoolean(StyleableIndices.TPDesignCompoundButtonHelper_loadingEnable, false)
        val loadingIconRes =
            typedArray.getResourceId(StyleableIndices.TPDesignCompoundButtonHelper_loadingIcon, -1)
        // getResourceId returns -1 when the attribute is unset; in that case the default icon is
        // loaded further down.
        if (loadingIconRes != -1) {
            loadingIcon = AppCompatResources.getDrawable(context, loadingIconRes)
        }

        val buttonTintModeFromXml =
            typedArray.getInt(StyleableIndices.TPDesignCompoundButtonHelper_buttonTintMode, -1)
        val defaultMode = PorterDuff.Mode.SRC_IN
        buttonTintMode = buttonTintModeFromXml.toPorterDuffMode(defaultMode)

        val buttonIconTintModeFromXml =
            typedArray.getInt(StyleableIndices.TPDesignCompoundButtonHelper_buttonIconTintMode, -1)
        buttonIconTintMode = buttonIconTintModeFromXml.toPorterDuffMode(defaultMode)

        if (loadingIcon == null) {
            loadingIcon = AppCompatResources.getDrawable(context, DrawableIds.tpds_ic_loading_common)
        }

        loadingIcon?.setTint(
            typedArray.getColor(
                StyleableIndices.TPDesignCompoundButtonHelper_loadingIconTint,
                ContextCompat.getColor(context, ColorIds.tpds_color_on_surface)
            )
        )

        loadingTintEnable =
            typedArray.getBoolean(StyleableIndices.TPDesignCompoundButtonHelper_loadingTintEnable, false)
        if (loadingTintEnable) {
            // setTintList after setTint replaces the color just applied, so the icon follows the
            // button's tint list.
            loadingIcon?.setTintMode(buttonTintMode)
            loadingIcon?.setTintList(compoundButton.buttonTintList)
        }

        typedArray.recycle()
    }

    fun onAttachedToWindow() {
        if (isLoading()) {
            startLoadingAnimation()
        }
    }

    fun onDetachedFromWindow() {
        // Ends loading through setLoading, which also stops the animator; like setLoading, this
        // does nothing while loading is disabled.
        setLoading(false)
    }

    fun handleTouchEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                markUserCheckPending()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only checkedByListener is reset on release. userCheckPending stays set, so the
                // setChecked that follows the click still counts as a user change.
                checkedByListener = false
            }
        }
    }

    fun onCheckedChanged(oldChecked: Boolean, oldFromUser: Boolean, checked: Boolean) {
        // 只有当用户直接点击且状态发生改变时，才显示加载状态
        // 通过userCheckPending区分是通过点击改变状态还是通过程序setChecked()改变状态
        if (oldFromUser && oldChecked != checked) {
            setLoading(true)
        }

        // If the helper's own listener ran during setChecked, it already cleared userCheckPending;
        // otherwise the flag is cleared here, so one mark covers a single checked change.
        if (!checkedByListener) {
            userCheckPending = false
        }
    }

    /**
     * 设置加载状态指示器
     * @param loadingIcon 加载状态指示器
     */
    fun setLoadingIcon(loadingIcon: Drawable?) {
        this.loadingIcon = loadingIcon
    }

    fun setLoadingEnable(loadingEnable: Boolean) {
        this.loadingEnable = loadingEnable
    }

    /**
     * 设置用户交互状态变化监听器
     * @param listener 用户交互状态变化监听器
     */
    fun setOnUserCheckedChangeListener(listener: Marker?) {
        // Replaces any checked-change listener on the button with one that reports to this helper.
        // It fires inside super.setChecked, before the host calls onCheckedChanged.
        compoundButton.setOnCheckedChangeListener { buttonView, isChecked ->
            onCompoundCheckedChanged(buttonView, isChecked)
        }
    }

    protected fun setSavedButtonDrawable(buttonDrawable: Drawable?) {
        savedButtonDrawable = buttonDrawable
    }

    /**
     * 开始加载动画
     */
    private fun startLoadingAnimation() {
        // Cancelling first makes a start always begin from the beginning of the turn.
        getLoadingAnimator().cancel()
        getLoadingAnimator().start()
    }

    /**
     * 停止加载动画
     */
    private fun stopLoadingAnimation() {
        getLoadingAnimator().cancel()
        loadingRotation = 0f
        compoundButton.invalidate()
    }

    private fun getLoadingAnimator(): Animator = loadingAnimator

    private fun onCompoundCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        checkedByListener = true
        userCheckPending = false
    }

    /**
     * 设置是否处于加载状态
     *
     * @param isLoading true 表示进入加载状态，false 表示退出加载状态
     */
    fun setLoading(isLoading: Boolean) {
        // With loading disabled, every call is ignored, including setLoading(false). Repeated
        // calls with the same value do not restart the animator.
        if (!loadingEnable) return

        if (this.loading != isLoading) {
            this.loading = isLoading

            if (isLoading) {
                startLoadingAnimation()
            } else {
                stopLoadingAnimation()
            }
        }
    }
}
