/*
 * Provides a text field widget that inflates its own inner EditText into a Material
 * TextInputLayout subclass and configures it from XML attributes during construction. Text changes
 * on that EditText pass through one internal TextWatcher. That watcher drops repeated values,
 * forwards the rest to watchers added through addTextChangedListener, and then updates the
 * clear-text end icon; focus changes drive the same icon update. An optional rotating loading icon
 * sits in the end area: setLoading toggles it together with the enabled state, and attach and
 * detach restart or stop its animation. The error setters can recolor the inner text, and a custom
 * accessibility delegate builds the EditText's node info from the hint, placeholder, prefix,
 * suffix, error, helper and counter values through a helper object.
 */
package com.jaltatia.design.text

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.R as MaterialR

import com.jaltatia.design.R
import com.jaltatia.design.extentions.joinNonEmpty

import e.a_2

import formatter.InputFormatter

import accessibility.AccessibilityUtils

/**
 * The constructor defaults defStyleAttr to Material's textInputStyle. All setup happens in the
 * init block, so any subclass override called from there runs before the subclass's own fields are
 * initialized.
 */
open class TPTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = MaterialR.attr.textInputStyle
) : TPTextInputLayout(context, attrs, defStyleAttr) {

    /**
     * Built in init from this layout and the inner EditText. Error announcements, placeholder
     * settings, the input formatter, refocusing and the final node info all go through it.
     */
    private val mTextFieldAccessibilityHelper: TextFieldAccessibilityHelper

    /**
     * Installed on the inner EditText by setTextInputAccessibilityDelegate. It quiets the prefix
     * and suffix views and leaves the rest of the node info to the owning field.
     */
    open class TPTextFieldAccessibilityDelegate(layout: TPTextField) : TextInputLayout.AccessibilityDelegate(layout)  {
        private val textField: TPTextField = layout

        /**
         * Subclasses return true to keep the prefix view reachable on its own. With the default
         * false, the prefix is heard only as part of the label built in
         * initializeAccessibilityNodeInfo.
         */
        open fun isPrefixImportantForAccessibility(): Boolean {
            return false
        }

        open fun isSuffixImportantForAccessibility(): Boolean {
            return false
        }

        /**
         * These view flags are reapplied on every node info request, so a subclass that changes
         * its answers takes effect at the next refresh.
         */
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            textField.getSuffixTextView().accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_NONE
            textField.getPrefixTextView().accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_NONE
            textField.getSuffixTextView().importantForAccessibility = if (isSuffixImportantForAccessibility()) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
            textField.getPrefixTextView().importantForAccessibility = if (isPrefixImportantForAccessibility()) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // Calls back into the field, which also rebuilds the end icon's accessibility and the
            // clear-text listener on each call.
            textField.initializeAccessibilityNodeInfo(host, info)
        }
    }

    private val internalEditText: EditText

    private val loadingIconView: ImageView
    private var loadingDrawable: Drawable? = null
    /**
     * Shadows the View's context property. Init assigns it twice, and the value it keeps is
     * getContext().
     */
    private var context: Context

    /**
     * The text color that both setError overloads apply while an error is shown. It stays null
     * when the errorTextColor attribute is absent.
     */
    protected var errorViewTextColor: ColorStateList? = null

    /**
     * Captured at the end of init, after text, hint and input type are applied. It is used to
     * restore the normal text color when an error clears.
     */
    private val editTextTextColors: ColorStateList

    /**
     * Created on the first startLoading call. It turns one full circle around the view's center
     * every 1000 ms and repeats until stopLoading clears and resets it.
     */
    private val loadingAnimation by lazy {
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000L
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
            interpolator = LinearInterpolator()
        }
    }

    /**
     * If enabled, setting a null error text while the error is enabled also calls setErrorEnabled(false) and removes the prompt
     *
     * The default is false
     *
     * @see TPTextField.setError
     */
    var errorHideAuto: Boolean = false
    /**
     * Specifies whether the text color automatically turns into the error text color while an error message is displayed
     *
     * The default is false
     *
     * @see TPTextField.setError
     */
    var textColorAutoError: Boolean = false
    /**
     * Do you display the loading icon on the right end of the TextField
     *
     * The default is true
     *
     * @see TPTextField.setLoading
     * @see TPTextField.setLoadingIcon
     */
    var loadingEnable: Boolean = false

    /**
     * Material's end icon button, found by id in init. When it is null, updateClearButtonVisible
     * does nothing and the end icon accessibility setup is skipped.
     */
    @SuppressLint("RestrictedApi")
    private val endIconView: CheckableImageButton?

    private var customEndIconDrawableId = 0
    /**
     * Both ids are read once in init and are 0 when their attribute is missing.
     * setPasswordVisibilityToggleEnabled switches the end icon drawable between them.
     */
    private var passwordIconDrawableId = 0

    /**
     * Whether copy and cut are available in the text menu of the inner EditText
     *
     * The default is true
     */
    private var editTextCopyEnable: Boolean = false

    /**
     * Created on the first addTextChangedListener call. While it is null, the internal watcher
     * forwards to nobody.
     */
    private var internalTextChangeListeners: ArrayList<TextWatcher>? = null

    /**
     * Whether it is in the loading state
     */
    private var stateLoading = false

    /**
     * Kept so that addFocusChangeListener can run this internal behavior before the caller's
     * listener.
     */
    private var internalTextFocusChangeListener: OnFocusChangeListener? = null
    init {
        this.context = context
        editTextCopyEnable = true
        this.context = getContext()
        // The first attribute pass reads attrs only, without the default style, because the layout
        // choice must be known before inflating.
        val a = getContext().obtainStyledAttributes(attrs, R.styleable.TPTextField)
        val exposedDropdownMenu =
            a.getBoolean(R.styleable.TPTextField_exposedDropdownMenu, false)
        val internalEditTextPaddingTop =
            a.getDimension(R.styleable.TPTextField_internalEditTextPaddingTop, 0f)
        val internalEditTextPaddingBottom =
            a.getDimension(R.styleable.TPTextField_internalEditTextPaddingBottom, 0f)
        a.recycle()
        // Inflating with this as the root attaches the layout as a child. The auto-complete layout
        // is used only when exposedDropdownMenu is true.
        val view: View = View.inflate(
            getContext(),
            if (exposedDropdownMenu) R.layout.tpds_text_field_auto_complete_view else R.layout.tpds_text_field_view,
            this
        )
        internalEditText = view.findViewById(R.id.text_input_edit_text)
        // ORing keeps the EditText's existing IME options and adds the flag that stops the
        // keyboard from taking the full screen.
        internalEditText.imeOptions = internalEditText.imeOptions or EditorInfo.IME_FLAG_NO_FULLSCREEN
        loadingIconView = ImageView(this.context)
        // The padding move applies only to a ColorDrawable background with alpha 0. Any other
        // background keeps the layout's own padding.
        if (background is ColorDrawable) {
            // A top or bottom attribute of 0 keeps the EditText's current padding. For example,
            // 12.7f replaces it with 12 px, because toInt truncates.
            if ((background as ColorDrawable).alpha == 0) {
                // Move the start padding of the layout to the inner EditText
                internalEditText.setPaddingRelative(
                    paddingStart, if (internalEditTextPaddingTop == 0f) internalEditText.paddingTop else internalEditTextPaddingTop.toInt(),
                    internalEditText.paddingEnd, if (internalEditTextPaddingBottom == 0f) internalEditText.paddingBottom else internalEditTextPaddingBottom.toInt()
                )
                // The start padding now lives on the EditText, so the layout's start padding is
                // zeroed to avoid indenting twice.
                setPaddingRelative(
                    0, paddingTop,
                    paddingEnd, paddingBottom
                )
            }
        }
        // This default style is used for the second attribute pass and for the helper, so both
        // read the same values.
        var defStyleRes = R.style.Widget_TPDesign_TextInputLayout
        if (exposedDropdownMenu) {
            defStyleRes = R.style.Widget_TPDesign_TextInputLayout_ExposedDropdownMenu
        }

        mTextFieldAccessibilityHelper = TextFieldAccessibilityHelper(this,internalEditText)
        mTextFieldAccessibilityHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)


        val attr = getContext().obtainStyledAttributes(
            attrs,
            R.styleable.TPTextField,
            defStyleAttr,
            defStyleRes
        )
        errorViewTextColor = attr.getColorStateList(R.styleable.TPTextField_errorTextColor)
        // When error is already enabled, errorHideAuto is forced to false whatever the attribute
        // says.
        errorHideAuto = if (isErrorEnabled) false
        else attr.getBoolean(R.styleable.TPTextField_errorHideAuto, false)
        textColorAutoError =
            attr.getBoolean(R.styleable.TPTextField_textColorAutoError, false)
        editTextCopyEnable =
            attr.getBoolean(R.styleable.TPTextField_editTextCopyEnable, true)
        internalEditText.setText(attr.getText(R.styleable.TPTextField_android_text))
        // With the floating hint on, android:hint belongs to the layout, so the inner EditText
        // takes editTextHint. Otherwise android:hint goes straight to the EditText.
        if (isHintEnabled) {
            internalEditText.hint = attr.getText(R.styleable.TPTextField_editTextHint)
        } else {
            internalEditText.hint = attr.getText(R.styleable.TPTextField_android_hint)
        }
        val maxLength =
            attr.getInt(R.styleable.TPTextField_android_maxLength, -1)
        // The default of -1 means no length filter. A value of 0 installs a filter that accepts no
        // characters. The assignment replaces any filters the EditText already had.
        if (maxLength >= 0) {
            internalEditText.filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }
        val digits = attr.getText(R.styleable.TPTextField_android_digits)
        val inputType =
            attr.getInt(R.styleable.TPTextField_android_inputType, InputType.TYPE_NULL)
        // digits takes priority over inputType. The key listener restricts the allowed characters,
        // and only the raw input type is set, falling back to TYPE_CLASS_TEXT when no inputType is
        // given.
        if (digits != null) {
            internalEditText.keyListener = DigitsKeyListener.getInstance(digits.toString())
            internalEditText.setRawInputType(if (inputType == InputType.TYPE_NULL) InputType.TYPE_CLASS_TEXT else inputType)
        } else if (inputType != InputType.TYPE_NULL) {
            internalEditText.inputType = inputType
            // Restore the default typeface after changing the input type
            internalEditText.typeface = Typeface.DEFAULT
        }
        // Unlike the property initializer, the attribute default here is true.
        loadingEnable = attr.getBoolean(R.styleable.TPTextField_loadingEnable, true)
        val loadingResId = attr.getResourceId(R.styleable.TPTextField_loadingIcon, -1)
        // -1 marks a missing attribute. If no drawable resolves, the common loading drawable is
        // used instead.
        if (loadingResId != -1) loadingDrawable = a_2.b(getContext(), loadingResId)
        if (loadingDrawable == null) loadingDrawable =
            a_2.b(this.context, R.drawable.tpds_ic_loading_common)
        // Found in the hierarchy built by the superclass, not in the inflated layout.
        endIconView = this.findViewById(MaterialR.id.text_input_end_icon)
        // After initialization, attrs assigns endIconDrawable to customEndIconDrawableId and will not change again
        customEndIconDrawableId = attr.getResourceId(R.styleable.TPTextField_endIconDrawable, 0)
        // After initialization, attrs assigns passwordToggleDrawable to passwordIconDrawableId and will not change again
        passwordIconDrawableId =
            attr.getResourceId(R.styleable.TPTextField_passwordToggleDrawable, 0)
        // This attribute only selects the password drawable here.
        if (attr.getBoolean(R.styleable.TPTextField_passwordToggleEnabled, false)) {
            setEndIconDrawable(passwordIconDrawableId)
        }
        setPrefixTextDescription(attr.getText(R.styleable.TPTextField_prefixTextDescription))
        setSuffixTextDescription(attr.getText(R.styleable.TPTextField_suffixTextDescription))
        attr.recycle()
        // Read after every text-related attribute has been applied, so it reflects the configured
        // normal color.
        editTextTextColors = internalEditText.textColors
        updateEditTextCopyEnable()
        addLoadingIconLayout()
        initTextListeners()

        // The argument is ignored. The override always installs this field's own delegate on the
        // inner EditText.
        setTextInputAccessibilityDelegate(null)
    }

    /**
     * Adds an ImageView at the end of the input area and uses it to show the loading animation
     */
    private fun addLoadingIconLayout() {
        loadingIconView.setImageDrawable(loadingDrawable)
        // Full height of its parent, placed at the end.
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.MATCH_PARENT,Gravity.END)
        params.marginStart = resources.getDimensionPixelSize(MaterialR.dimen.mtrl_textinput_end_icon_margin_start)
        loadingIconView.layoutParams = params
        // 48 dp rounded to pixels. For example, density 2.625 gives 126.0 + 0.5 = 126.5, which
        // becomes 126.
        val min =( 48 * context.resources.displayMetrics.density + 0.5f).toInt()
        loadingIconView.minimumWidth = min
        loadingIconView.minimumHeight = min
        loadingIconView.scaleType = ImageView.ScaleType.CENTER
        // Stays hidden until startLoading.
        loadingIconView.visibility = View.GONE
        // The first child is cast to FrameLayout. When it holds more than one child, its third
        // child is cast to LinearLayout and used as the parent instead. The casts only hold for
        // that hierarchy.
        var suffixParent: ViewGroup = getChildAt(0) as FrameLayout
        if(suffixParent.childCount > 1){
            suffixParent = suffixParent.getChildAt(2) as LinearLayout
        }
        suffixParent.addView(loadingIconView)
    }

    /**
     * Broadcast contents of error change
     */
    private fun announceErrorTip(
        oldValue: CharSequence?, newVisible: Boolean, errorText: CharSequence?
    ) {
        // Nothing is announced while no EditText is attached.
        val editText = editText ?: return
        mTextFieldAccessibilityHelper?.announceErrorChange(editText, oldValue, newVisible, errorText)
    }

    /**
     * @see CheckableImageButton
     * Updates the accessibility of the end icon. Its accessibility name depends on the end icon mode:
     * 1. The password toggle is named by its checked state
     * 2. The clear text button gets a clear input name
     * 3. Other end icons use their contentDescription
     */
    private fun initEndIconAccessibility() {
        // Only the password toggle gets a polite live region, so changes to its checked state are
        // spoken. Every other mode gets none.
        endIconView?.accessibilityLiveRegion =
            if (END_ICON_PASSWORD_TOGGLE != endIconMode) View.ACCESSIBILITY_LIVE_REGION_NONE else View.ACCESSIBILITY_LIVE_REGION_POLITE
        endIconView?.let {
            AccessibilityUtils.accessibilityBuilder(it)
                .withDefaults()
                .onInitNodeInfo { _, nodeInfo -> nodeInfo.W0(null) }
                .contentDescription {
                    if (END_ICON_PASSWORD_TOGGLE == endIconMode) {
                        if (endIconView?.isChecked == true) context.getString(R.string.tpds_textfield_passwd_hide)
                        else context.getString(R.string.tpds_textfield_passwd_show)
                    } else if (END_ICON_CLEAR_TEXT == endIconMode) {
                        context.getString(R.string.tpds_textfield_input_clear)
                    } else {
                        endIconView?.contentDescription?.toString() ?: ""
                    }
                }
        }
        // The clear listener is set only in clear-text mode, and it is set again on every call
        // from initializeAccessibilityNodeInfo.
        if (END_ICON_CLEAR_TEXT == endIconMode) {
            setEndIconOnClickListener {
                // Clearing goes through the internal watcher, so external watchers see the change.
                // The icon is then hidden, and focus returns to the EditText when accessibility is
                // on.
                internalEditText.setText("")
                setEndIconVisible(false)
                if (AccessibilityUtils.isAccessibilityEnabled(context)) requestAccessibilityFocus()
            }
        }
    }

    /**
     * Initialize listeners related to text changes for TextField
     */
    private fun initTextListeners() {
        // One watcher serves all external watchers. Each callback compares the text with the last
        // value that callback forwarded and drops repeats.
        internalEditText.addTextChangedListener(object : TextWatcher {
            private var lastBeforeChangeValue: String? = null
            private var lastOnChangingValue: String? = null
            private var lastAfterChangeValue: String? = null
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {
                // Example: after setText("ab") from empty, a second setText("ab") still forwards
                // beforeTextChanged, since the old text "" differs from "ab". Its onTextChanged
                // and afterTextChanged are dropped as repeats.
                if (s.toString() == lastBeforeChangeValue) return
                internalTextChangeListeners?.forEach {
                    it.beforeTextChanged(s, start, count, after)
                }
                lastBeforeChangeValue = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString() == lastOnChangingValue) return
                internalTextChangeListeners?.forEach {
                    it.onTextChanged(s, start, before, count)
                }
                lastOnChangingValue = s.toString()
            }

            override fun afterTextChanged(s: Editable) {
                if (s.toString() == lastAfterChangeValue) return
                internalTextChangeListeners?.forEach {
                    it.afterTextChanged(s)
                }
                // getText reads the same EditText, so the stored value equals s.
                lastAfterChangeValue = getText()
                // Announce when the text exceeds the counter limit
                if (AccessibilityUtils.isAccessibilityEnabled(context)
                    && isCounterEnabled
                    && internalEditText.isFocused
                    && s.length > counterMaxLength
                ) {
                    announceForAccessibility(
                        context.getString(R.string.tpds_textfield_input_counter_label4)
                    )
                }
                // This sits after the early return, so a repeated after-value does not refresh the
                // clear button.
                updateClearButtonVisible(internalEditText.isFocused)
            }
        })
        // On gaining focus, the cursor also moves to the end of the text.
        internalTextFocusChangeListener = OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            updateClearButtonVisible(hasFocus)
            if (hasFocus) internalEditText.setSelection(internalEditText.text!!.length)
        }
        internalEditText.onFocusChangeListener = internalTextFocusChangeListener
    }

    private fun startLoading() {
        loadingIconView.visibility = View.VISIBLE
        loadingIconView.startAnimation(loadingAnimation)
    }

    private fun stopLoading() {
        loadingIconView.visibility = View.GONE
        loadingIconView.clearAnimation()
        // Resetting means the next start begins again from 0 degrees.
        loadingAnimation.reset()
    }

    /**
     * Only acts in clear-text mode, where the end icon serves as the clear button.
     */
    private fun updateClearButtonVisible(hasFocus: Boolean) {
        val endIconView = endIconView ?: return
        // When EndIcon is in CLEAR_TEXT mode, it is the clear button
        // The clear button stays hidden while the suffix text or the error icon is shown

        if (END_ICON_CLEAR_TEXT == endIconMode) {
            val suffixTextView: TextView = getSuffixTextView()
            var isSummaryMode =
                suffixTextView.visibility == View.VISIBLE && suffixText != null
            val errorIconView: CheckableImageButton? =
                findViewById(MaterialR.id.text_input_error_icon)
            val isErrorMode =
                errorIconView?.visibility == View.VISIBLE && !TextUtils.isEmpty(error)
            val existText = !internalEditText.text.isNullOrEmpty()
            // Example: focused, text "a", no visible suffix and no error icon gives true. Any one
            // of those conditions failing hides the icon.
            val isVisible = hasFocus && existText && !isSummaryMode && !isErrorMode
            val isInvisible = endIconView.visibility != View.VISIBLE
            setEndIconVisible(isVisible)
            // When the icon goes from hidden to visible, the mode passes through END_ICON_NONE so
            // that clear-text mode is applied again from scratch.
            if (isVisible && isInvisible) {
                // Reset endIconMode first, then set the clear text mode again
                setEndIconMode(END_ICON_NONE)
                endIconMode = END_ICON_CLEAR_TEXT
            }
        }
    }

    /**
     * Chooses between the two menu helpers according to the current flag.
     */
    private fun updateEditTextCopyEnable() {
        if (editTextCopyEnable) {
            addCopyAndCutItems(internalEditText)
        } else {
            removeTextMenuItems(internalEditText)
        }
    }

    /**
     * Sets a focus change listener on the inner EditText.
     * The internal focus change listener of the TextField is called first, then the given one.
     *
     * @param listener focus change listener to add
     */
    fun addFocusChangeListener(listener: OnFocusChangeListener) {
        // Each call replaces the previous wrapper, so only the latest external listener runs,
        // always after the internal one.
        internalEditText.onFocusChangeListener =
            OnFocusChangeListener { v: View, hasFocus: Boolean ->
                    internalTextFocusChangeListener?.onFocusChange(v, hasFocus)
                    listener.onFocusChange(v, hasFocus)
            }
    }

    /**
     * add a TextWatcher to watch for text changes in the TextField internal EditText
     *
     * @param watcher watcher to add. It will be called in internal EditText
     */
    fun addTextChangedListener(watcher: TextWatcher?) {
        // Null is ignored. The same watcher can be added twice and is then called twice.
        if (watcher == null) return
        if (internalTextChangeListeners == null) internalTextChangeListeners = ArrayList()
        internalTextChangeListeners!!.add(watcher)
    }

    /**
     * Get the text of the entered text field
     *
     * @return Input string
     */
    fun getText(): String {
        // Never null; an empty EditText gives "".
        return internalEditText.text.toString()
    }

    /**
     * Set text for input text box
     */
    fun setText(text: String?) {
        internalEditText.setText(text)
    }

    /**
     * A TextView reports 0 lines before it has been laid out.
     */
    val textLineCount: Int
        get() = internalEditText.lineCount

    /**
     * Fills the accessibility node info of the inner EditText with its label, placeholder,
     * prefix and suffix, error or helper text and counter limit.
     *
     * @param host
     * @param info
     */
    open fun initializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // Rebuilt on every node info request so the end icon matches the current end icon mode.
        initEndIconAccessibility()
        val editText = editText ?: return
        val hintText: Editable? = editText.text
        val returnContentDescription = error
        (findViewById<View>(MaterialR.id.textinput_error) as TextView?)?.let { ViewCompat.s0(it, 0) }
        (findViewById<View>(MaterialR.id.textinput_helper_text) as TextView?)?.let {
            ViewCompat.s0(it, 0)
            ViewCompat.setAccessibilityDelegate(it, AccessibilityDelegateCompat())
        }
        var contentLabel: CharSequence? = hint
        // Prefers placeholderText, then the EditText hint, otherwise null.
        val placeholder = if (TextUtils.isEmpty(placeholderText)) {
            if (TextUtils.isEmpty(editText.hint)) null else editText.hint
        } else {
            placeholderText
        }
        // Error text takes priority over helper text. For example, the error "Too short" gives the
        // error icon description, then ": Too short".
        val nullableCd = if (!TextUtils.isEmpty(returnContentDescription)) {
            context.getString(MaterialR.string.error_icon_content_description) + ": " + returnContentDescription
        } else if (isHelperTextEnabled && !TextUtils.isEmpty(helperText)) {
            helperText
        } else {
            null
        }
        var containsHint = false
        val counterMaxLength = counterMaxLength
        val hasTypedText = !TextUtils.isEmpty(hintText)
        // The value passed is counterMaxLength only when the typed length equals it exactly,
        // otherwise -1. For example, with a maximum of 10, ten characters give 10 and nine give
        // -1.
        info.H0(if (hintText == null || hintText.length != counterMaxLength) -1 else counterMaxLength)
        // The prefix description is preferred over the prefix text. When a suffix exists, the unit
        // announcement and the suffix are appended to this label below.
        var prefixLabel = if (TextUtils.isEmpty(prefixText)) {
            null
        } else {
            if (TextUtils.isEmpty(prefixTextDescription)) prefixText else prefixTextDescription
        }
        if (!TextUtils.isEmpty(suffixText)) {
            // The suffix is announced as the unit text followed by the suffix or its description
            val suffixContent = if (TextUtils.isEmpty(suffixTextDescription)) {
                suffixText
            } else {
                suffixTextDescription
            }
            val suffixAnnouncement = joinNonEmpty(
                context.getString(
                    R.string.tpds_textfield_input_unit
                ), suffixContent, " "
            )
            prefixLabel = joinNonEmpty(prefixLabel, suffixAnnouncement, " ")
        }
        val contentCd = mTextFieldAccessibilityHelper!!.combinePlaceholder(placeholder)

        // With typed text and the floating hint off, only contentCd can label the field. Otherwise
        // the hint is kept and contentCd is joined after it with ", " unless the two are equal.
        // For example, hint "Name" with contentCd "e.g. Ann" and no text gives
        // joinNonEmpty("Name", "e.g. Ann", ", ").
        if (hasTypedText && !isHintEnabled) {
            if (!TextUtils.isEmpty(contentCd)) {
                containsHint = true
                contentLabel = contentCd
            } else {
                containsHint = false
                contentLabel = null
            }
        } else if (hasTypedText && isHintEnabled || !hasTypedText) {
            if (!TextUtils.isEmpty(contentLabel)) {
                // When the hint equals contentCd, it is marked as already included so it is not
                // repeated.
                containsHint = TextUtils.equals(contentLabel, contentCd)
            } else {
                contentLabel = null
            }
            if (!TextUtils.isEmpty(contentCd) && !containsHint) {
                contentLabel = joinNonEmpty(contentLabel, contentCd, ", ")
                containsHint = true
            }
        } else {
            containsHint = false
            contentLabel = null
        }

        info.s0(EditText::class.java.name)
        mTextFieldAccessibilityHelper!!.populateAccessibilityInfo(
            info,
            editText,
            hintText,
            placeholder,
            prefixLabel,
            nullableCd,
            extrasLabel,
            contentLabel,
            contentCd,
            containsHint
        )
    }

    /**
     * Null here. Subclasses may return an extra label, which is passed to the helper.
     */
    open val extrasLabel: CharSequence?
        get() = // Subclasses may provide an extra label
            null

    protected override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the animation when the view is reattached while still loading.
        if (stateLoading) startLoading()
    }

    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching only stops the animation; stateLoading is kept so reattach resumes loading.
        if (stateLoading) stopLoading()
    }

    /**
     * remove a TextWatcher to watch for text changes in the TextField internal EditText
     *
     * @param watcher watcher to be remove. It will be called in internal EditText
     */
    fun removeTextChangedListener(watcher: TextWatcher?) {
        if (watcher == null) return
        internalTextChangeListeners?.let {
            // Removes only the first occurrence of a watcher that was added more than once.
            val index = it.indexOf(watcher)
            if (index >= 0) it.removeAt(index)
        }

    }

    fun requestAccessibilityFocus() {
        mTextFieldAccessibilityHelper!!.refocusInnerEditText()
    }


    /**
     * The counter's description is rebuilt whenever it is read. It holds a label and an
     * entered/maximum status, plus an over-limit part when needed. For example, 12 entered with a
     * maximum of 10 yields three parts.
     */
    override fun setCounterEnabled(enabled: Boolean) {
        super.setCounterEnabled(enabled)
        findViewById<TextView>(MaterialR.id.textinput_counter)?.let {
            AccessibilityUtils.accessibilityBuilder(it)
                .contentDescription {
                    val label = context.getString(R.string.tpds_textfield_input_counter_label1)
                    // Counted with the layout's length counter.
                    val entered = lengthCounter.countLength(editText?.text)
                    val status = context.getString(
                        R.string.tpds_textfield_input_counter_label2,
                        entered,
                        counterMaxLength
                    )
                    if (entered > counterMaxLength) AccessibilityUtils.joinDescriptions(
                        label,
                        status,
                        context.getString(R.string.tpds_textfield_input_counter_label3)
                    )
                    else AccessibilityUtils.joinDescriptions(label, status)
                }
        }
    }

    /**
     * Declared final, so the custom delegate cannot be swapped out through this method.
     */
    final override fun setTextInputAccessibilityDelegate(delegate: TextInputLayout.AccessibilityDelegate?) {
        setCustomAccessibilityDelegate(TPTextFieldAccessibilityDelegate(this))
    }

    /**
     * Sets the accessibility delegate of the inner EditText
     *
     * @param delegate accessibility support
     */
    fun setCustomAccessibilityDelegate(delegate: TextInputLayout.AccessibilityDelegate?) {
        // Does nothing until an EditText is attached. Passing null delegates through to
        // ViewCompat.
        editText?.let {
            ViewCompat.setAccessibilityDelegate(it, delegate)
        }
    }

    fun setEditTextCopyEnable(enable: Boolean) {
        editTextCopyEnable = enable
        updateEditTextCopyEnable()
    }

    /**
     * Returns at once while error is enabled. Otherwise it switches between the error color and
     * the saved normal colors.
     */
    fun setError(error: Boolean) {
        if (isErrorEnabled) return
        if (error) {
            internalEditText.setTextColor(errorViewTextColor)
        } else {
            internalEditText.setTextColor(editTextTextColors)
        }
    }

    override fun setErrorEnabled(enabled: Boolean) {
        // The old error is read before super so the helper can compare the old and new states.
        val oldError: CharSequence? = error
        super.setErrorEnabled(enabled)
        announceErrorTip(oldError, enabled, null)
    }

    fun setHintTextColor(color: Int) {
        internalEditText.setHintTextColor(color)
    }

    fun setInputTextFormatter(formatter: InputFormatter?) {
        mTextFieldAccessibilityHelper.setFormatter(formatter);
    }

    fun setInputType(inputType: Int) {
        internalEditText.inputType = inputType
        // Restore the default typeface after changing the input type
        internalEditText.typeface = Typeface.DEFAULT
    }

    /**
     * Set the running state
     *
     * @param loading Does it appear loading
     */
    fun setLoading(loading: Boolean) {
        // Does nothing when loading is disabled, there is no drawable, or the state is unchanged.
        // For example, setLoading(true) twice starts the animation once.
        if (!loadingEnable || loadingDrawable == null || stateLoading == loading) return
        stateLoading = loading
        if (loading) startLoading()
        else stopLoading()
        // The field is disabled while loading and enabled again when loading stops, whatever its
        // enabled state was before.
        isEnabled = !stateLoading
    }

    /**
     * Set the icon when loading. If the loadingEnable setting is disabled, there is no display at the right end of the textfield
     *
     * @param icon loading icon
     */
    open fun setLoadingIcon(icon: Drawable?) {
        // A null icon makes later setLoading calls return without doing anything.
        loadingDrawable = icon
        loadingIconView.setImageDrawable(loadingDrawable)
    }

    fun setMaxLineCount(maxLineCount: Int) {
        internalEditText.maxLines = maxLineCount
    }

    /**
     * Either id is 0 when its attribute was missing from XML.
     */
    override fun setPasswordVisibilityToggleEnabled(enabled: Boolean) {
        super.setPasswordVisibilityToggleEnabled(enabled)
        if (enabled) setEndIconDrawable(passwordIconDrawableId)
        else setEndIconDrawable(customEndIconDrawableId)
    }

    override fun setPlaceholderText(placeholderText: CharSequence?) {
        super.setPlaceholderText(placeholderText)
        val holder = findViewById<View>(MaterialR.id.textinput_placeholder)
        // The placeholder view may not exist yet right after super. The posted lookup runs later,
        // and both paths limit it to one line with an ellipsis at the end.
        if (holder == null) post {
            val newHolder = findViewById<TextView?>(MaterialR.id.textinput_placeholder)
            newHolder?.let{
                (it as TextView).setMaxLines(1)
                it.ellipsize = TextUtils.TruncateAt.END
                }
        } else {
            val placeholderView = holder as TextView
            placeholderView.setMaxLines(1)
            placeholderView.ellipsize = TextUtils.TruncateAt.END
        }
    }

    fun setPlaceholderTextForAccessibilityLabel(isForLabel: Boolean) {
        mTextFieldAccessibilityHelper?.setPlaceholderForLabel(isForLabel)
    }

    fun setPlaceholderTextImportantForAccessibility(important: Boolean) {
        mTextFieldAccessibilityHelper?.setPlaceholderImportant(important)
    }

    fun setPlaceholderTextLabel(label: CharSequence?) {
        mTextFieldAccessibilityHelper.setPlaceholderText(label)


    }

    /**
     * The order matters: capture the old error, let super apply the new text, optionally disable
     * error, announce, then recolor.
     */
    override fun setError(errorText: CharSequence?) {
        val oldError: CharSequence? = error
        super.setError(errorText)
        // Example: with errorHideAuto on, setError(null) while error is enabled disables error.
        // The setErrorEnabled override then makes its own announcement before the one below.
        if (errorHideAuto && errorText == null && isErrorEnabled) setErrorEnabled(false)
        announceErrorTip(
            oldError, !TextUtils.isEmpty(errorText) && isErrorEnabled,
            errorText
        )
        // Text is recolored only when textColorAutoError is on. Empty or null error text restores
        // the saved colors.
        if (!textColorAutoError) return
        if (!TextUtils.isEmpty(errorText)) {
            internalEditText.setTextColor(errorViewTextColor)
        } else {
            internalEditText.setTextColor(editTextTextColors)
        }
    }
}
