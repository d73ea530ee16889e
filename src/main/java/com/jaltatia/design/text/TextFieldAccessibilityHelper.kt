/*
 * Builds spoken accessibility feedback for a text-field container and its inner EditText. It keeps
 * placeholder settings, which come from XML attributes or setters. It composes the node's label
 * from the label, fixed-input text, error or help text and extras. It posts delayed announcements
 * through AnnounceRunnable on textFieldView when the error state changes.
 * populateAccessibilityInfo stores the joined label in combinedLabel, and announceErrorChange
 * reads it for an unfocused field. So an unfocused error announcement includes the label only
 * after info has been populated at least once.
 */
package com.jaltatia.design.text

import accessibility.AnnounceRunnable
import accessibility.isAccessibilityEnabled
import accessibility.joinForAccessibility
import android.annotation.SuppressLint
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.jaltatia.design.extentions.isPasswordInputType
import com.jaltatia.design.extentions.joinNonEmpty
import formatter.InputFormatter
import nodeinfo.AccessibilityInfo
import app.res.AttrIds
import app.res.StringIds
import resid.AccessibilityStrings

/**
 * Delays are in milliseconds for postDelayed. The focused-field announcements use 250 and the
 * unfocused-field one uses 500.
 */
private const val ANNOUNCE_DELAY_AFTER_FOCUS_CHANGED = 250L
private const val ANNOUNCE_DELAY_AFTER_ERROR_APPEARED = 500L
private const val LABEL_SEPARATOR = ", "
private const val SUFFIX_SEPARATOR = ": "

/**
 * （辅助功能）创建TextField的Accessibility支持辅助工具
 */
class TextFieldAccessibilityHelper(
    private val textFieldView: ViewGroup,
    private val textFieldInnerEditText: EditText
) {

    /**
     * 是否将占位符拼接到label后面。
     */
    private var placeholderForLabel = true

    /**
     * 输入框为空时，是否朗读占位符。
     */
    private var placeholderImportant = false

    /**
     * 占位符对应的label文本。
     */
    private var placeholderText: CharSequence? = null

    /**
     * 拼接后的label，用于非聚焦时的错误播报。
     */
    private var combinedLabel: CharSequence? = null

    private val context = textFieldView.context

    private fun applyInputFix(inputFixText: CharSequence?): CharSequence? {
        return inputFixText
    }

    /**
     * 当错误提示变化时，通过创建[AnnounceRunnable]来播报错误
     */
    fun announceErrorChange(
        internalEditText: EditText,
        oldValue: CharSequence?,
        newVisible: Boolean,
        errorText: CharSequence?
    ) {
        // Nothing is posted when accessibility is off, so these runnables are never queued
        // needlessly.
        if (!context.isAccessibilityEnabled) {
            return
        }
        if (internalEditText.isFocused) {
            // A non-empty oldValue counts as "an error was showing". This branch runs only when
            // visibility flipped. For example, oldValue empty with newVisible true means an error
            // appeared. oldValue "Too short" with newVisible true falls to the else-if, which
            // speaks only if the text changed.
            if (newVisible != oldValue.isNullOrEmpty().not()) {
                // to bad state is changed
                if (newVisible) {
                    // from correct to bad, nothing to announce if the error text is empty
                    if (errorText.isNullOrEmpty()) {
                        return
                    }
                    // The error-icon description and the error text are joined with
                    // SUFFIX_SEPARATOR, so the user hears that an error icon is present before the
                    // message.
                    val content = context.getString(
                        AccessibilityStrings.error_icon_content_description
                    ).joinNonEmpty(errorText, SUFFIX_SEPARATOR)
                    textFieldView.postDelayed(
                        AnnounceRunnable(
                            textFieldView,
                            content
                        ), ANNOUNCE_DELAY_AFTER_FOCUS_CHANGED
                    )
                } else {
                    // from bad to correct
                    textFieldView.postDelayed(
                        AnnounceRunnable(
                            textFieldView,
                            context.getString(StringIds.tpds_textfield_status_error_correct)
                        ),
                        ANNOUNCE_DELAY_AFTER_FOCUS_CHANGED
                    )
                }
            } else if (!TextUtils.equals(oldValue, errorText)) {
                // error text changed of focused component
                if (newVisible) {
                    // The error stayed visible but its text changed, so only the new text is
                    // spoken, without the icon description. A change to hidden is already handled
                    // above.
                    textFieldView.postDelayed(
                        AnnounceRunnable(
                            textFieldView,
                            errorText
                        ), ANNOUNCE_DELAY_AFTER_FOCUS_CHANGED
                    )
                }
            }
        } else {
            // 非获取焦点前提下，如果错误内容变化时，则进行播报，不考虑错误类型变化
            if (newVisible && errorText.isNullOrEmpty().not() && TextUtils.equals(
                    oldValue,
                    errorText
                ).not()
            ) {
                // 非聚焦的情况下，连同label一起提示错误信息
                val content = combinedLabel.joinNonEmpty(
                    context.getString(
                        AccessibilityStrings.error_icon_content_description
                    ).joinNonEmpty(errorText, SUFFIX_SEPARATOR),
                    LABEL_SEPARATOR
                )
                // For an unfocused field, an announcement happens only when the error is visible,
                // non-empty and different from oldValue. The label from the last
                // populateAccessibilityInfo call is placed in front, and the longer delay applies.
                textFieldView.postDelayed(
                    AnnounceRunnable(
                        textFieldView,
                        content
                    ), ANNOUNCE_DELAY_AFTER_ERROR_APPEARED
                )
            }
        }
    }

    /**
     * 返回添加了占位符后的label
     */
    fun combinePlaceholder(placeholder: CharSequence?): CharSequence? {
        // The placeholderText field, not the parameter, serves as the label here. An empty value
        // is treated as no label.
        val label = if (placeholderText.isNullOrEmpty().not()) placeholderText else null
        val isSameAsLabel = label != null && TextUtils.equals(label, placeholder)
        // Equal texts return the label alone, so the same words are not spoken twice. For example,
        // label "Name" with placeholder "Name" gives "Name". With placeholderForLabel false, the
        // placeholder is dropped entirely.
        return if (isSameAsLabel) {
            label
        } else if (placeholderForLabel) {
            label.joinNonEmpty(placeholder, LABEL_SEPARATOR)
        } else {
            label
        }
    }

    /**
     * 加载属性
     *
     * @param attrs the attrs
     * @param defStyleAttr the def style attr
     * @param defStyleRes the def style res
     */
    @SuppressLint("ResourceType")
    fun loadAttributes(attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) {
        // The order of this array fixes the indices 0, 1 and 2 read below. Reordering it would mix
        // up the three values.
        val attributes = intArrayOf(
            AttrIds.placeholderTextForAccessibilityLabel,
            AttrIds.placeholderTextImportantForAccessibility,
            AttrIds.placeholderTextLabel
        )
        val a = context.obtainStyledAttributes(
            attrs,
            attributes,
            defStyleAttr,
            defStyleRes
        )
        // Missing attributes fall back to true, false and null. The reads must finish before
        // recycle.
        placeholderForLabel = a.getBoolean(0, true)
        placeholderImportant = a.getBoolean(1, false)
        placeholderText = a.getText(2)
        a.recycle()
    }

    /**
     * 通过取消焦点再重新获取焦点来刷新[textFieldInnerEditText]的焦点，以便朗读输入框内容
     *
     */
    fun refocusInnerEditText() {
        // Clearing and then requesting focus makes the field gain focus anew. The caret moves to
        // the end, and the explicit TYPE_VIEW_FOCUSED event prompts a screen reader to read the
        // content again.
        textFieldInnerEditText.apply {
            clearFocus()
            requestFocus()
            setSelection(text.length)
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    fun setFormatter(formatter: InputFormatter?) {
    }

    fun setPlaceholderForLabel(forLabel: Boolean) {
        placeholderForLabel = forLabel
    }

    fun setPlaceholderImportant(placeholderImportant: Boolean) {
        this.placeholderImportant = placeholderImportant
    }

    fun setPlaceholderText(placeholderText: CharSequence?) {
        this.placeholderText = placeholderText
    }

    /**
     * 加载 info
     *
     * @param info the info
     * @param internalEditText the internal edit text
     * @param inputFixText the input fix text
     * @param placeholderText the placeholder text
     * @param fixInputLabel the fix input label
     * @param errorOrHelpText the error or help text
     * @param extrasLabel the extras label
     * @param label the label
     * @param placeholderLabel the placeholder label
     * @param placeholderLabelFlag the placeholder label flag
     */
    fun populateAccessibilityInfo(
        info: AccessibilityInfo,
        internalEditText: EditText,
        inputFixText: CharSequence?,
        placeholderText: CharSequence?,
        fixInputLabel: CharSequence?,
        errorOrHelpText: CharSequence?,
        extrasLabel: CharSequence?,
        label: CharSequence?,
        placeholderLabel: CharSequence?,
        placeholderLabelFlag: Boolean
    ) {

        // 加载内容
        var inputFix: CharSequence? = applyInputFix(inputFixText)

        // The raw text is read once. Its emptiness later decides whether the input suffix is
        // appended and whether the hint is set.
        val keyDispatchRawContent = internalEditText.text
        val isEmpty = TextUtils.isEmpty(keyDispatchRawContent)
        val isFocused = internalEditText.isFocused

        // label包含placeholder
        val placeholderIsIncludeLabel = (placeholderLabel != null && placeholderLabel.isNotEmpty() &&
                placeholderText != null && placeholderText.isNotEmpty() && (TextUtils.equals(placeholderLabel, placeholderText) ||
                placeholderLabel.contains(placeholderText)))

        // isKeyContent is true when the label already carries the placeholder: either label equals
        // the placeholder, or the flag is set and placeholderLabel equals or contains it. When
        // true, the placeholder is not set as hint at the end.
        var isKeyContent = TextUtils.equals(label, placeholderText) ||
                (placeholderLabelFlag && placeholderIsIncludeLabel)

        // The hint-showing flag is always cleared; the hint text itself is set only at the end,
        // under the conditions there.
        info.setShowingHintText(false)

        run<Unit> {
            // The generic password string is kept only for a password input with an empty label.
            // Every other case overwrites it with label.
            var keyDispatchContent: CharSequence? =
                context.getString(StringIds.tpds_textfield_passwd)
            if (internalEditText.isPasswordInputType()) {
                if (TextUtils.isEmpty(label)) {
                    // With no label, the generic password string stands in as the label.
                    // isKeyContent is recomputed against that string, replacing the earlier
                    // result.
                    isKeyContent = TextUtils.equals(keyDispatchContent, placeholderText)
                } else {
                    keyDispatchContent = label
                }
                // When characters are masked, the input fix is replaced by a count of typed
                // characters. A length above 1 uses the plural string, and 0 or 1 uses the
                // singular one. For example, 5 characters formats the plural string with 5.
                if (internalEditText.transformationMethod is PasswordTransformationMethod) {
                    val length = keyDispatchRawContent.length
                    val passwordSuffix = if (length > 1) {
                        context.getString(StringIds.tpds_textfield_input_passwd_characters, length)
                    } else {
                        context.getString(StringIds.tpds_textfield_input_passwd_character, length)
                    }
                    inputFix = passwordSuffix
                }
            } else {
                keyDispatchContent = label
            }

            // fixInputLabel拼接在label后。
            val labelWithExtraInfo = keyDispatchContent.joinNonEmpty(fixInputLabel, LABEL_SEPARATOR)

            // Stored so that announceErrorChange can prepend it for an unfocused field.
            combinedLabel = labelWithExtraInfo
            // Null parts become empty strings before joining.
            val combinedAccessibilityLabel = joinForAccessibility(
                (labelWithExtraInfo ?: "").toString(),
                (errorOrHelpText ?: "").toString(),
                (extrasLabel ?: "").toString()
            )

            // The input fix, or the password count, is appended only when the field has text. An
            // empty field gets just the combined label.
            info.setXLabeledBy(if (isEmpty) combinedAccessibilityLabel else combinedAccessibilityLabel.joinNonEmpty(inputFix, LABEL_SEPARATOR))
            info.setError(null)
            info.setClassName("")
            info.setContentDescription(".")
        }

        // 输入框为空时朗读占位符
        if (placeholderImportant && isKeyContent.not() &&
            isEmpty
        ) {
            // The hint is set only when placeholderImportant is on, the field is empty, and the
            // placeholder is not already part of the label.
            info.setHintText(placeholderText)
        }
    }
}
