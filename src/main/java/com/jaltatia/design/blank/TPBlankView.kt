/*
 * Inflates a layout holding an image, a label, an action button and a loading indicator, then
 * switches between showing the first three and showing the indicator alone. The constructor reads
 * styled attributes once and applies them through the same public setters that callers use. It
 * then derives label and button visibility from whether their text is empty, and calls setLoading
 * last. setLoading is the single switch between the two states, and it recomputes label and button
 * visibility from their current text when loading ends. The underline and link setters cast the
 * button to TPUnderlineButton, so the layout must supply that type or those calls throw.
 */
package com.jaltatia.design.blank

import accessibility.moveAccessibilityFocus
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.jaltatia.design.R
import com.jaltatia.design.button.TPUnderlineButton
import com.jaltatia.design.indicator.TPLoadingIndicator
import theme.ThemeContextWrapper

/**
 * 包含标签、图标和按钮的占位视图，可显示提示内容或加载界面。
 */
open class TPBlankView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.blankViewStyle,
    defStyleRes: Int = R.style.Widget_TPDesign_BlankView
) : ConstraintLayout(
    ThemeContextWrapper.wrap(context, attrs, defStyleAttr, defStyleRes),
    attrs,
    defStyleAttr,
    defStyleRes
) {
    /**
     * Holds getContext(), which is the theme-wrapped context given to ConstraintLayout, not the
     * raw constructor argument.
     */
    private var context: Context
    private val imageView: ImageView
    private val labelView: TextView
    private val actionButton: Button
    private val loadingIndicator: TPLoadingIndicator

    init {
        // Passing this as the root attaches the layout's children here, so the returned view is
        // this view and the lookups below find its children.
        val view = View.inflate(getContext(), R.layout.tpds_blank_view, this)
        imageView = view.findViewById(R.id.iv_blank)
        labelView = view.findViewById(R.id.tv_label)
        actionButton = view.findViewById(R.id.btn_action)
        loadingIndicator = view.findViewById(R.id.indicator)
        this.context = getContext()
        val a =
            getContext().obtainStyledAttributes(attrs, R.styleable.TPBlankView, defStyleAttr, defStyleRes)
        // Zero stands for "not set" on every resource id read here; only nonzero ids reach their
        // setters, and the others keep the layout's defaults.
        val blankImage =
            a.getResourceId(R.styleable.TPBlankView_android_src, 0)
        val labelText =
            a.getText(R.styleable.TPBlankView_android_text)
        val blankLabelAppearance =
             a.getResourceId(
                R.styleable.TPBlankView_android_textAppearance,
                 0
             )
        val blankLabelColor =
             a.getResourceId(
                 R.styleable.TPBlankView_android_textColor,
                 0
             )
        val loadingIcon =
            a.getResourceId(R.styleable.TPBlankView_loadingIcon, 0)
        val loadingText =
            a.getText(R.styleable.TPBlankView_loadingText)
        val loadingMode =
            a.getInt(R.styleable.TPBlankView_loadingMode, 0)
        val loadingDescription =
            a.getText(R.styleable.TPBlankView_loadingDescription)
        val isLoadingOn =
            a.getBoolean(R.styleable.TPBlankView_loadingStatus, false)
        val actionText =
            a.getText(R.styleable.TPBlankView_actionText)
        val actionTextAppearance =
            a.getResourceId(
                R.styleable.TPBlankView_actionTextAppearance,
                0
            )
        val actionTextColor =
            a.getResourceId(
                R.styleable.TPBlankView_actionTextColor,
                0
            )
        val loadingPagFilePath =
            a.getString(R.styleable.TPBlankView_loadingPagFile)
        val markAsLink =
            a.getBoolean(R.styleable.TPBlankView_markAsLink, false)
        val buttonShowUnderline =
            a.getBoolean(R.styleable.TPBlankView_buttonShowUnderline, false)
        // Defaults to true, unlike the other two underline and link flags, which default to false.
        val buttonShowUnderlineHighContrast = a.getBoolean(
            R.styleable.TPBlankView_buttonShowUnderlineHighContrast,
            true
        )
        // The typed array must not be read after it is recycled, so every value is copied into a
        // local first.
        a.recycle()
        // These three flags are always applied, using the defaults above when an attribute is
        // absent.
        setActionAsLink(markAsLink)
        setButtonShowUnderline(buttonShowUnderline)
        setButtonShowUnderlineHighContrast(buttonShowUnderlineHighContrast)
        if (blankImage != 0) setBlankImage(blankImage)
        if (blankLabelAppearance != 0) setBlankLabelAppearance(blankLabelAppearance)
        // Applied after the text appearance, so an explicit textColor overrides any color the
        // appearance sets.
        if (blankLabelColor != 0) {
            setBlankLabelColor(AppCompatResources.getColorStateList(getContext(), blankLabelColor))
        }
        if (labelText != null) setBlankLabel(labelText)
        if (actionTextAppearance != 0) setBlankActionTextAppearance(actionTextAppearance)
        if (actionTextColor != 0) {
            setBlankActionTextColor(
                AppCompatResources.getColorStateList(
                    getContext(),
                    actionTextColor
                )
            )
        }
        if (actionText != null) setBlankActionText(actionText)
        // Runs after both texts are applied, so an empty label or action text is GONE even when no
        // text attribute was given.
        setBlankLabelVisibility(labelView.text.isNotEmpty())
        setBlankActionTextVisibility(actionButton.text.isNotEmpty())
        if (loadingIcon != 0) setLoadingIcon(loadingIcon)
        if (loadingText != null) setLoadingLabel(loadingText)
        if (loadingDescription != null) setLoadingDescription(loadingDescription)
        // Always passed, with 0 when the attribute is absent; the mode's meaning belongs to
        // TPLoadingIndicator.
        setLoadingMode(loadingMode)
        // May be null and is passed through unchanged.
        setPagFilePath(loadingPagFilePath)
        setLoading(isLoadingOn)
    }

    /**
     * Sets whether the action should have a link appearance
     */
    fun setActionAsLink(isLink: Boolean) {
        (actionButton as TPUnderlineButton).setActionAsLink(isLink)
    }

    /**
     * Passing null removes the listener.
     */
    fun setBlankActionClickListener(listener: OnClickListener?) {
        actionButton.setOnClickListener(listener)
    }

    /**
     * 设置操作按钮的contentDescription
     */
    fun setBlankActionContentDescription(contentDescription: CharSequence) {
        actionButton.contentDescription = contentDescription
    }

    /**
     * 设置操作按钮的文本
     * @see setBlankActionText
     */
    open fun setBlankActionText(@StringRes text: Int) {
        // Unlike the CharSequence overload, this one leaves the button's visibility unchanged, so
        // an empty string resource does not hide it.
        actionButton.setText(text)
    }

    /**
     * 设置操作按钮的样式
     * @see setBlankActionText
     */
    fun setBlankActionTextAppearance(@StyleRes appearance: Int) {
        TextViewCompat.setTextAppearance(actionButton, appearance)
    }

    /**
     * Sets the action button's text color on the blank page.
     */
    open fun setBlankActionTextColor(color: ColorStateList) {
        actionButton.setTextColor(color)
    }

    /**
     * 控制操作按钮的显隐，如果为false，则按钮设置为GONE
     * @see TextView.setVisibility
     */
    fun setBlankActionTextVisibility(visible: Boolean) {
        // GONE rather than INVISIBLE lets the ConstraintLayout reclaim the button's space.
        actionButton.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * 设置提示图标
     */
    fun setBlankImage(@DrawableRes icon: Int) {
        imageView.setImageResource(icon)
    }

    /**
     * 设置提示图标的contentDescription，并使其可被无障碍服务访问
     */
    fun setBlankImageContentDescription(contentDescription: CharSequence) {
        // Both values are set together so screen readers announce the description; no setter here
        // reverses the accessibility setting.
        imageView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        imageView.contentDescription = contentDescription
    }

    /**
     * 设置提示标签文本
     */
    open fun setBlankLabel(@StringRes text: Int) {
        // Label visibility is not updated here; it is recomputed only by setBlankLabelVisibility
        // or by setLoading(false).
        labelView.setText(text)
    }

    /**
     * 设置提示标签文本的样式
     */
    fun setBlankLabelAppearance(@StyleRes appearance: Int) {
        TextViewCompat.setTextAppearance(labelView, appearance)
    }

    /**
     * Sets the TextView's text color on the blank page.
     */
    open fun setBlankLabelColor(color: ColorStateList) {
        labelView.setTextColor(color)
    }

    /**
     * 控制提示文本的显隐，如果为false，则文本视图设置为GONE
     * @see TextView.setVisibility
     */
    fun setBlankLabelVisibility(visible: Boolean) {
        labelView.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * 是否显示链接形式的下划线
     */
    fun setButtonShowUnderline(showUnderLine: Boolean) {
        (actionButton as TPUnderlineButton).setButtonShowUnderline(showUnderLine)
    }

    /**
     * 是否显示高对比度的下划线
     */
    fun setButtonShowUnderlineHighContrast(showUnderLineHighContrast: Boolean) {
        (actionButton as TPUnderlineButton).setButtonShowUnderlineHighContrast(
            showUnderLineHighContrast
        )
    }

    /**
     * 设置加载状态
     * @param loading 为true时，显示加载；反之，显示blank page
     */
    fun setLoading(loading: Boolean) {
        // Hides all three blank views without remembering their visibility, which is why the else
        // branch recomputes it from the text.
        if (loading) {
            imageView.visibility = GONE
            labelView.visibility = GONE
            actionButton.visibility = GONE
            loadingIndicator.visibility = VISIBLE
        } else {
            imageView.visibility = VISIBLE
            // Example: label "No data" and empty action text give a VISIBLE label and a GONE
            // button, and the image is shown in either case.
            setBlankLabelVisibility(labelView.text.isNotEmpty())
            setBlankActionTextVisibility(actionButton.text.isNotEmpty())
            // Moves focus only when this view is shown and the indicator holds focus; the label is
            // tried first, then the button, and if both are gone focus stays put.
            if (visibility == VISIBLE && loadingIndicator.isAccessibilityFocused) {
                // Indicator 隐藏前，将无障碍焦点移至可见的标签或按钮
                if (labelView.visibility == VISIBLE) labelView.moveAccessibilityFocus()
                else if (actionButton.visibility == VISIBLE) actionButton.moveAccessibilityFocus()
            }
            // Hidden last so the focus move above happens while the indicator is still on screen.
            loadingIndicator.visibility = GONE
        }
    }

    /**
     * 设置加载视图的辅助文本
     */
    fun setLoadingDescription(@StringRes description: Int) {
        loadingIndicator.setLoadingDescription(description)
    }

    /**
     * 设置加载图标
     */
    fun setLoadingIcon(@DrawableRes icon: Int) {
        loadingIndicator.setLoadingIcon(icon)
    }

    /**
     * 设置加载视图的主要文本(loadingLabel)
     */
    open fun setLoadingLabel(@StringRes text: Int) {
        loadingIndicator.setLoadingLabel(text)
    }

    /**
     * 设置指示器的加载模式
     */
    open fun setLoadingMode(loadingMode: Int) {
        loadingIndicator.setLoadingMode(loadingMode)
    }

    /**
     * 设置PAG动画素材在本地的完整路经
     * Sets the full path file name of a TPPagView asset file.
     */
    open fun setPagFilePath(pagFilePath: String?) {
        loadingIndicator.setPagFilePath(pagFilePath)
    }

    /**
     * 设置blank action的文本
     * @param text 操作按钮的文本，为空时隐藏按钮
     */
    open fun setBlankActionText(text: CharSequence) {
        // Visibility follows the new text: an empty text hides the button and any other text shows
        // it.
        actionButton.text = text
        setBlankActionTextVisibility(actionButton.text.isNotEmpty())
    }

    /**
     * 设置提示图标
     */
    fun setBlankImage(drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
    }

    /**
     * Sets a String as the blank label.
     */
    open fun setBlankLabel(text: CharSequence) {
        // Like the resource overload, this leaves label visibility as it was.
        labelView.text = text
    }

    /**
     * 设置加载视图的辅助文本
     */
    fun setLoadingDescription(description: CharSequence?) {
        // Accepts null, which is passed straight to the indicator.
        loadingIndicator.setLoadingDescription(description)
    }

    /**
     * 设置加载视图的主要文本(loadingLabel)
     */
    open fun setLoadingLabel(text: CharSequence) {
        loadingIndicator.setLoadingLabel(text)
    }

    /**
     * Returns null whenever the button is not VISIBLE, for example during loading or when its text
     * is empty, even if text is stored.
     */
    val blankActionText: CharSequence?
        get() {
            return if (actionButton.visibility == VISIBLE) actionButton.text else null
        }

    val blankLabel: CharSequence?
        get() {
            // Returns null whenever the label is not VISIBLE, including after
            // setBlankLabelVisibility(false) while its text is still set.
            return if (labelView.visibility == VISIBLE) labelView.text else null
        }
}
