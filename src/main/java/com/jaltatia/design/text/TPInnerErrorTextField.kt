/*
 * Wraps an EditText in a ConstraintLayout with a start icon, a password visibility toggle, a
 * clear-text icon, a divider and a single text view below that shows either error text or helper
 * text. The constructor reads styled attributes, inflates one of two layouts and copies text
 * attributes onto the inner EditText. It then runs the icon setups before the text-watcher setup,
 * because that last step registers the watcher and focus listener that the clear-icon setup
 * creates. Every text change passes through one dispatching watcher, which drops a callback whose
 * text equals the last one seen and forwards the rest, in order, to the registered watchers. Error
 * and helper text share one view, told apart by isHelperTextShown. Accessibility info for the
 * EditText comes from a delegate that calls back into initializeAccessibilityInfo.
 */
package com.jaltatia.design.text

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.widget.TextViewCompat

import app.res.DimenIds
import app.res.LayoutIds
import app.res.StringIds
import app.res.StyleIds
import app.res.StyleableIndices
import app.res.ViewIds

import com.google.android.material.R as MaterialR

import com.jaltatia.design.divider.MaterialDivider

import format.InputFormatter

import accessibility.AccessibilityUtils

import theme.ThemeContextWrapper

import kotlin.jvm.JvmOverloads

/**
 * Text field that shows its error or helper text in an inner text view below the EditText,
 * with optional start icon, password visibility toggle and clear icon.
 */
open class TPInnerErrorTextField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = MaterialR.attr.textInputStyle
) : ConstraintLayout(
    ThemeContextWrapper.wrap(
        context, attrs, defStyleAttr,
        DEFAULT_STYLE
    ), attrs, defStyleAttr
) {

    private val editText: EditText
    private val errorView: TextView
    private val startIconView: TPCheckableImageButton
    private val passwordToggleView: TPCheckableImageButton
    private val clearIconView: TPCheckableImageButton
    private val dividerView: MaterialDivider
    private val accessibilityHelper: InnerErrorHelper

    /**
     * Colour given to the EditText's own text while an error is shown, used only when
     * textColorAutoError is set. It is separate from errorTextColors, which colours the error
     * view.
     */
    protected var errorViewTextColor: ColorStateList? = null
    /**
     * Snapshot of the EditText's text colours taken during construction; setError(false) restores
     * them.
     */
    private var defaultTextColors: ColorStateList? = null
    /**
     * When true, showing an error or calling setError(Boolean) recolours the EditText text itself,
     * not just the error view.
     */
    private var textColorAutoError: Boolean = false

    /**
     * These flags and resource ids are read once in the constructor and consumed by the setup
     * methods. A resource id of 0 means the attribute was absent, and the matching step is
     * skipped.
     */
    private var passwordToggleEnabled: Boolean = false
    private var clearTextEnabled: Boolean = false
    private var innerErrorDividerEnabled: Boolean = false
    private var startIconDescriptionRes: Int = 0
    private var startIconDrawableRes: Int = 0
    private var startIconTintRes: Int = 0
    private var passwordToggleDescriptionRes: Int = 0
    private var passwordToggleDrawableRes: Int = 0
    private var passwordToggleTintRes: Int = 0
    private var endIconDescriptionRes: Int = 0
    private var endIconDrawableRes: Int = 0
    private var endIconTintRes: Int = 0

    /**
     * Watchers that the dispatching watcher forwards to, in insertion order. The clear icon's
     * watcher comes first when clear text is enabled.
     */
    private var textWatchers: MutableList<TextWatcher>? = null
    /**
     * Created only when clear text is enabled, and installed on the EditText by setupTextWatchers.
     */
    private var focusChangeListener: OnFocusChangeListener? = null
    private var clearIconWatcher: TextWatcher? = null

    /**
     * Last text seen by each dispatching callback. A callback whose text equals the stored value
     * is not forwarded, so repeated identical notifications reach the registered watchers only
     * once.
     */
    private var lastBeforeText: String? = null
    private var lastChangedText: String? = null
    private var lastAfterText: String? = null
    /**
     * Height of the EditText measured before the password transformation is applied. It is
     * re-applied when the password is hidden again, so the field does not change height between
     * modes.
     */
    private var measuredHeight: Int? = null
    private var editTextCopyEnabled: Boolean = true

    /**
     * Appearance and colour overrides for the shared error view. The error and helper pairs are
     * applied in turn, depending on which kind of text is being shown.
     */
    private var errorTextAppearanceRes: Int = 0
    private var errorTextColors: ColorStateList? = null

    private var helperTextAppearanceRes: Int = 0
    private var helperTextColors: ColorStateList? = null
    /**
     * True when the shared view's current text came from setInnerHelperText, and false after a
     * non-empty error is set.
     */
    private var isHelperTextShown: Boolean = false


    init {

        // Defaults that the attribute reads below may override.
        editTextCopyEnabled = true
        errorTextAppearanceRes = StyleIds.Widget_TPDesign_TextView_Error
        helperTextAppearanceRes = StyleIds.Widget_TPDesign_TextView_Secondary_Body1

        // The exposed-dropdown flag must be known before inflation, because it picks the layout
        // and the default style. It is read without a default style, so only explicit XML
        // attributes count here.
        val exposedMenu = getContext().obtainStyledAttributes(attrs, StyleableIndices.TPInnerErrorTextField).run {
            val exposed = getBoolean(StyleableIndices.TPInnerErrorTextField_exposedDropdownMenu, false)
            recycle()
            exposed
        }

        // Passing this as the root attaches the inflated children directly to this layout, so the
        // findViewById calls below search this view's own hierarchy.
        val view = View.inflate(
            getContext(),
            if (exposedMenu) LayoutIds.tpds_text_field_inner_error_auto_complete_view
            else LayoutIds.tpds_text_field_inner_error_view, this
        )

        editText = view.findViewById(ViewIds.text_input_edit_text)
        errorView = view.findViewById(ViewIds.text_input_error)
        startIconView = view.findViewById(ViewIds.text_start_icon)
        passwordToggleView = view.findViewById(ViewIds.end_icon_password)
        clearIconView = view.findViewById(ViewIds.text_end_icon_clear)
        dividerView = view.findViewById(ViewIds.text_input_divider)


        // Default style used for every later attribute read, and matched to the layout chosen
        // above.
        val defStyleRes = if (exposedMenu) {
            StyleIds.Widget_TPDesign_TextInputLayout_InnerError_ExposedDropdownMenu
        } else {
            StyleIds.Widget_TPDesign_TextInputLayout_InnerError
        }

        // The helper loads its own attributes with the same default style, before the delegate
        // that uses it is installed further down.
        accessibilityHelper = InnerErrorHelper(this, editText)
        accessibilityHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)

        // processing normal attributes of EditText.
        var a = getContext().obtainStyledAttributes(attrs, StyleableIndices.TPInnerErrorTextField, defStyleAttr, defStyleRes)

        // Initialize attributes
        //error TextColor
        errorViewTextColor = a.getColorStateList(StyleableIndices.TPInnerErrorTextField_errorTextColor)

        // Text color
        defaultTextColors = editText.getTextColors()

        textColorAutoError = a.getBoolean(StyleableIndices.TPInnerErrorTextField_textColorAutoError, false)

        // collect inner EditText attributes to wrap them.
        editText.imeOptions = editText.imeOptions or EditorInfo.IME_FLAG_NO_FULLSCREEN
        // Text and hint given in XML on this layout are forwarded to the inner EditText.
        editText.setText(a.getText(StyleableIndices.TPInnerErrorTextField_android_text))
        editText.setHint(a.getText(StyleableIndices.TPInnerErrorTextField_android_hint))

        // A missing maxLength reads as -1 and leaves the filters alone. A value of 0 or more
        // replaces the EditText's filters with a single LengthFilter, so a maxLength of 10 caps
        // input at 10 characters.
        val maxLength = a.getInt(StyleableIndices.TPInnerErrorTextField_android_maxLength, -1)
        if (maxLength >= 0) {
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }

        // With digits set, a DigitsKeyListener limits which characters can be typed, and the raw
        // input type only picks the keyboard, falling back to TYPE_CLASS_TEXT when no inputType
        // was given. Without digits, a non-zero inputType is applied normally and the typeface is
        // reset to Typeface.DEFAULT afterwards.
        val digits = a.getText(StyleableIndices.TPInnerErrorTextField_android_digits)
        val phoneNumber = a.getInt(StyleableIndices.TPInnerErrorTextField_android_inputType, 0)
        if (digits != null) {
            editText.setKeyListener(DigitsKeyListener.getInstance(digits.toString()))
            editText.setRawInputType(if (phoneNumber == 0) InputType.TYPE_CLASS_TEXT else phoneNumber)
        } else if (phoneNumber != 0) {
            editText.setInputType(phoneNumber)
            editText.setTypeface(Typeface.DEFAULT)
        }

        this.editTextCopyEnabled = a.getBoolean(StyleableIndices.TPInnerErrorTextField_editTextCopyEnable, true)

        // Clears any padding the style put on the container, so inner views sit flush against its
        // edges.
        setPaddingRelative(0, 0, 0, 0)

        passwordToggleEnabled = a.getBoolean(StyleableIndices.TPInnerErrorTextField_innerPasswordToggleEnabled, false)
        clearTextEnabled = a.getBoolean(StyleableIndices.TPInnerErrorTextField_innerClearTextEnabled, false)
        innerErrorDividerEnabled = a.getBoolean(StyleableIndices.TPInnerErrorTextField_innerErrorDivider, false)
        startIconDescriptionRes = a.getResourceId(StyleableIndices.TPInnerErrorTextField_startIconContentDescription, 0)
        startIconDrawableRes = a.getResourceId(StyleableIndices.TPInnerErrorTextField_startIconDrawable, 0)
        startIconTintRes = a.getResourceId(StyleableIndices.TPInnerErrorTextField_startIconTint, 0)
        passwordToggleDescriptionRes =
            a.getResourceId(StyleableIndices.TPInnerErrorTextField_passwordToggleContentDescription, 0)
        passwordToggleDrawableRes = a.getResourceId(StyleableIndices.TPInnerErrorTextField_passwordToggleDrawable, 0)
        passwordToggleTintRes = a.getResourceId(StyleableIndices.TPInnerErrorTextField_passwordToggleTint, 0)
        endIconDescriptionRes = a.getResourceId(StyleableIndices.TPInnerErrorTextField_endIconContentDescription, 0)
        endIconDrawableRes = a.getResourceId(StyleableIndices.TPInnerErrorTextField_endIconDrawable, 0)
        endIconTintRes = a.getResourceId(StyleableIndices.TPInnerErrorTextField_endIconTint, 0)

        // Goes through the override below, so the freshly inflated children take the same enabled
        // state.
        setEnabled(a.getBoolean(StyleableIndices.TPInnerErrorTextField_android_enabled, true))

        updateCopyEnable()

        // Order matters: setupClearIcon creates the focus listener and the watcher, and
        // setupTextWatchers only installs them if they already exist.
        setupStartIcon()

        setupPasswordToggle()

        setupClearIcon()

        setupTextWatchers()

        installAccessibilityDelegate()

        // INVISIBLE rather than GONE keeps the divider's space in the layout when it is disabled.
        dividerView.visibility = if (innerErrorDividerEnabled) View.VISIBLE else View.INVISIBLE

        // Recycled last because every attribute read above uses this TypedArray.
        a.recycle()
    }

    // Reports a change of the error text to the accessibility helper.
    private fun announceErrorState(isVisible: Boolean, errorText: CharSequence?) {
        // The text reported is what the view shows before the change, or null if it is hidden.
        // Callers therefore invoke this before touching the error view's visibility or text.
        val currentText = if (errorView.visibility == View.VISIBLE) {
            errorView.getText()
        } else {
            null
        }
        accessibilityHelper.announceErrorChange(editText, currentText, isVisible, errorText)
    }

    /**
     * The delegate is set on the inner EditText, not on this layout; see
     * setCustomAccessibilityDelegate.
     */
    private fun installAccessibilityDelegate() {
        setCustomAccessibilityDelegate(InnerErrorAccessibilityDelegate(this))
    }

    /**
     * When clear text is disabled, the icon is hidden and no listener or watcher is created, so
     * setupTextWatchers installs nothing for it.
     */
    private fun setupClearIcon() {
        if (!clearTextEnabled) {
            clearIconView.visibility = View.GONE
            return
        }

        // The icon starts hidden. It appears later through the watcher or the focus listener once
        // the field is focused and holds text. The click handler is attached only when an end icon
        // drawable was given.
        if (endIconDrawableRes != 0) {
            clearIconView.visibility = View.GONE
            clearIconView.setImageResource(endIconDrawableRes)
            clearIconView.setOnClickListener(::onClearIconClick)
        }

        // Looks up the tint only for a non-zero resource, and applies it only when the lookup
        // returns a list.
        val tintList = endIconTintRes.takeUnless { it == 0 }?.let {
            AppCompatResources.getColorStateList(context, endIconTintRes)
        }
        if (tintList != null) {
            clearIconView.imageTintList = AppCompatResources.getColorStateList(context, endIconTintRes)
        }

        if (endIconDescriptionRes != 0) {
            clearIconView.contentDescription = context.getString(endIconDescriptionRes)
        }

        // Keeps the clear icon in step with focus. It is attached to the EditText in
        // setupTextWatchers.
        focusChangeListener = OnFocusChangeListener { view, hasFocus ->
            this.onEditTextFocusChange(view, hasFocus)
        }
        clearIconWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The icon shows only when there is text and the EditText has focus. Padding is
                // recomputed because the icon spacing depends on which end icons are visible.
                clearIcon.visibility =
                    if (TextUtils.isEmpty(s.toString()) || !editText.isFocused)
                        View.GONE else View.VISIBLE

                updatePadding()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }
    }

    /**
     * When disabled, the toggle is hidden and the text keeps the EditText's own transformation.
     */
    private fun setupPasswordToggle() {
        if (!passwordToggleEnabled) {
            passwordToggleView.visibility = View.GONE
            return
        }

        // measure the text height before switching to the password transformation
        editText.post { measureEditText(this) }

        // Only a configured drawable makes the toggle visible and clickable. The polite live
        // region lets accessibility services announce the description changes made on each click.
        if (passwordToggleDrawableRes != 0) {
            passwordToggleView.visibility = View.VISIBLE
            passwordToggleView.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
            updatePadding()
            passwordToggleView.setImageResource(passwordToggleDrawableRes)
            passwordToggleView.setOnClickListener(::onPasswordToggleClick)
        }

        // This description lasts only until the posted measureEditText runs, which sets the
        // show-password string.
        if (passwordToggleDescriptionRes != 0) {
            passwordToggleView.contentDescription = context.getString(passwordToggleDescriptionRes)
        } else {
            passwordToggleView.contentDescription = context.getString(MaterialR.string.password_toggle_content_description)
        }

        val tintList = passwordToggleTintRes.takeUnless { it == 0 }?.let {
            AppCompatResources.getColorStateList(context, passwordToggleTintRes)
        }
        if (tintList != null) {
            passwordToggleView.imageTintList = AppCompatResources.getColorStateList(context, passwordToggleTintRes)
        }
    }

    /**
     * Measures the EditText with unconstrained specs while it still shows plain text, and stores
     * that height. It then starts the toggle unchecked, with the password masked, and pins the
     * EditText to the stored height so the transformation cannot change it.
     */
    private fun measureEditText(view: TPInnerErrorTextField) {
        val width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        view.editText.measure(width, height)
        view.measuredHeight = view.editText.measuredHeight

        view.passwordToggleView.isChecked = false
        view.passwordToggleView.contentDescription = view.context.getString(StringIds.tpds_textfield_passwd_show)
        view.editText.transformationMethod = PasswordTransformationMethod.getInstance()
        // measuredHeight was assigned a few lines above, so it is non-null here.
        view.editText.height = view.measuredHeight!!
    }

    private fun onPasswordToggleClick(view: View) {
        // Unchecked means the password is hidden: a click reveals it and changes the description
        // to the hide string. The other branch masks it again and re-applies the stored height.
        if (!passwordToggleView.isChecked) {
            passwordToggleView.isChecked = true
            passwordToggleView.contentDescription = context.getString(StringIds.tpds_textfield_passwd_hide)
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            passwordToggleView.isChecked = false
            passwordToggleView.contentDescription = context.getString(StringIds.tpds_textfield_passwd_show)
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            // Null only if the posted measurement has not run yet, in which case the height is
            // left as it is.
            measuredHeight?.let {
                editText.height = it
            }
        }

        // Changing the transformation method can move the cursor, so it is put back at the end.
        setSelectionEnd()
    }

    /**
     * Exposes the clear icon to subclasses. The clear-icon watcher also reads it.
     */
    protected val clearIcon: TPCheckableImageButton
        get() = clearIconView

    /**
     * Returns the inner EditText. Callers can use it directly for anything this layout does not
     * forward.
     */
    open fun getEditText(): EditText? = editText

    // set related attr.
    private fun setupStartIcon() {
        // A start icon is shown only when a drawable resource was given. A tint is applied only
        // with that drawable, and only if the colour lookup succeeds.
        if (startIconDescriptionRes != 0) {
            startIconView.contentDescription = context.getString(startIconDescriptionRes)
        }

        if (startIconDrawableRes != 0) {
            // set start-icon drawable res
            startIconView.setImageResource(startIconDrawableRes)
            startIconView.visibility = View.VISIBLE

            if (startIconTintRes != 0) {
                AppCompatResources.getColorStateList(context, startIconTintRes)?.let {
                    // set icon tint
                    startIconView.imageTintList = it
                }
            }
        } else {
            // hide start-icon
            startIconView.visibility = View.GONE
        }
    }

    // Add implements to TextWatcher, callback ordered.
    private fun setupTextWatchers() {
        // Creates the list if addTextWatcher has not already done so, then puts the clear-icon
        // watcher into it. Watchers added before this call run ahead of it.
        if (textWatchers == null) {
            textWatchers = ArrayList()
        }

        clearIconWatcher?.let { watcher ->
            textWatchers?.add(watcher)
        }

        // Replaces any focus listener already set on the EditText.
        focusChangeListener?.let {
            editText.onFocusChangeListener = it
        }

        // The single watcher actually registered on the EditText. Example: after setText("abc")
        // from empty, all three callbacks are forwarded. Calling setText("abc") again forwards
        // only beforeTextChanged, because its old text "abc" differs from the stored "", while
        // onTextChanged and afterTextChanged see "abc" again and are dropped.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.toString() == lastAfterText) return
                if (textWatchers != null) {
                    for (watcher in textWatchers as ArrayList<TextWatcher>) {
                        watcher.afterTextChanged(s)
                    }
                }
                // Stores the EditText's current text, which can differ from s if a forwarded
                // watcher edited the Editable.
                lastAfterText = getText()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (s.toString() == lastBeforeText) return
                if (textWatchers != null) {
                    for (watcher in textWatchers as ArrayList<TextWatcher>) {
                        watcher.beforeTextChanged(s, start, count, after)
                    }
                }
                lastBeforeText = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString() == lastChangedText) return
                if (textWatchers != null) {
                    for (watcher in textWatchers as ArrayList<TextWatcher>) {
                        watcher.onTextChanged(s, start, before, count)
                    }
                }
                lastChangedText = s.toString()
            }
        })
    }

    /**
     * Sets the enabled state of all descendant views.
     */
    private fun setChildrenEnabled(view: ViewGroup, enabled: Boolean) {
        // Depth-first over the whole subtree, so nested groups are included.
        val count = view.childCount
        for (index in 0 until count) {
            val child = view.getChildAt(index)
            child.isEnabled = enabled
            if (child is ViewGroup) {
                setChildrenEnabled(child, enabled)
            }
        }
    }

    /**
     * animate visibility change
     */
    private fun animateVisibility(currentView: View, changed: Boolean, visibility: Int) {
        // Does nothing when visibility is unchanged, so repeated calls do not restart the fade.
        if (!changed) {
            return
        }

        val animSet = AnimatorSet()
        // VISIBLE fades the view in from transparent over 300 ms with an accelerating curve. GONE
        // takes effect at once. Other values, such as INVISIBLE, are ignored.
        when (visibility) {
            View.VISIBLE -> {
                currentView.visibility = View.VISIBLE
                val errorAnim = ObjectAnimator.ofFloat(currentView, "alpha", 0.0f, 1.0f)
                if (errorAnim != null) {
                    errorAnim.duration = 300L
                    errorAnim.interpolator = AccelerateInterpolator()
                }

                animSet.play(errorAnim)
                animSet.start()
            }

            View.GONE -> {
                currentView.visibility = visibility
            }
        }
    }

    /**
     * according to current state, update copy enable for normal TextView.
     */
    private fun updateCopyEnable() {
        // The flag picks between addCopyAndCutItems and removeTextMenuItems on the EditText.
        // setEditTextCopyEnable re-runs this whenever the flag changes.
        if (editTextCopyEnabled) {
            addCopyAndCutItems(editText)
        } else {
            removeTextMenuItems(editText)
        }
    }

    /**
     * Add TextWatcher for text field.<p>
     * Duplicated instances is allowed.
     */
    fun addTextWatcher(watcher: TextWatcher?) {
        // Null is ignored. Added watchers are called by the dispatching watcher in the order they
        // were added.
        if (watcher == null) {
            return
        }
        if (textWatchers == null) {
            textWatchers = ArrayList()
        }
        textWatchers!!.add(watcher)
    }

    /**
     * Updates the accessibility order of the error view.
     */
    open fun updateAccessibilityLabel() {
        // Places the error view after the last visible end icon in accessibility traversal, or
        // after the EditText when neither icon is visible. Nothing changes while the error view is
        // hidden.
        if (errorView.visibility == View.VISIBLE) {
            // the error view follows the last visible element before it
            if (passwordToggleView.visibility == View.VISIBLE) {
                AccessibilityUtils.setAccessibilityTraversalAfter(errorView, ViewIds.end_icon_password)
            } else if (clearIconView.visibility == View.VISIBLE) {
                AccessibilityUtils.setAccessibilityTraversalAfter(errorView, ViewIds.text_end_icon_clear)
            } else {
                AccessibilityUtils.setAccessibilityTraversalAfter(errorView, ViewIds.text_input_edit_text)
            }
        }
    }

    /**
     * component customer.
     */
    protected open fun initializeAccessibilityInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // The layout hides its descendants from accessibility, and only the EditText is exposed.
        // The EditText's node therefore has to describe the whole field.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)

        editText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        updateAccessibilityLabel()

        // Gathers the text, the hint and the visible error or helper message, which all go into
        // the EditText's node.
        var mEditText = getText()
        var mHintText = getHint()
        var tfErrorMessage: CharSequence? = ""
        if (errorView.getVisibility() == View.VISIBLE) {
            tfErrorMessage = errorView.getText()
        }
        // if there is a message, prefix it unless it is helper text.
        if (!TextUtils.isEmpty(tfErrorMessage)) {
            if (!isHelperTextShown) {
                val prefix = context.getString(MaterialR.string.error_icon_content_description)
                tfErrorMessage = "$prefix: $tfErrorMessage"
            }
        } else {
            // tfErrorMessage is empty, use null instead
            tfErrorMessage = null
        }
        // extrasLabel is null unless a subclass overrides it. The helper merges the placeholder
        // with the hint.
        var mExtrasLabel = extrasLabel
        var placeHolderText = accessibilityHelper.combinePlaceholder(mHintText)

        // Now populate AccessibilityNodeInfoCompat with the full context.
        info.setClassName(EditText::class.java.getName())
        // The combined placeholder is passed for two separate arguments of the helper.
        accessibilityHelper.populateAccessibilityInfo(
            info, editText, mEditText, mHintText,
            null,
            tfErrorMessage, mExtrasLabel, placeHolderText, placeHolderText, true
        )
    }

    /**
     * 已经有Error显示中
     */
    open fun isErrorShown(): Boolean = errorView.visibility == View.VISIBLE

    /**
     * True only while the shared view is visible and its text came from the helper-text path.
     */
    open fun isHelperTextVisible(): Boolean = isErrorShown() && isHelperTextShown

    /**
     * Asks the accessibility helper to refocus the inner EditText.
     */
    fun refreshAccessibilityHelper() {
        // Called after the clear icon empties the field, when accessibility is enabled.
        accessibilityHelper.refocusInnerEditText()
    }

    /**
     * 如果errorTextField展示了任何子组件，获取最新的子组件 ID。
     * 这些子组件包含 error view, password icon, clear icon, 和 input(EditText)。
     */

    fun getAccessibilityTraversalLastId(): Int {
        // Checks run from the bottom-most element upward: error view, password toggle, clear icon,
        // and finally the EditText, which is always the answer when nothing else is visible.
        return if (errorView.visibility == View.VISIBLE) {
            errorView.id
        } else if (passwordToggleView.visibility == View.VISIBLE) {                  //密码图标 password icon
            passwordToggleView.id
        } else if (clearIconView.visibility == View.VISIBLE) {                  //清除文本图标 clear text icon
            clearIconView.id
        } else {
            editText.id
        }
    }

    /**
     * Returns the shared view's text whenever it is visible, which includes helper text.
     * getHelperText returns it only when the helper flag is set.
     */
    open fun getError(): CharSequence? = if (isErrorShown()) errorView.text else null
    open fun getErrorCurrentTextColors(): Int = errorView.currentTextColor
    open fun getHelperText(): CharSequence? = if (isHelperTextVisible()) errorView.text else null

    fun getHint(): CharSequence? {
        return editText.hint
    }

    /**
     * Never null: an empty field returns an empty string.
     */
    fun getText(): String {
        return editText.text.toString()
    }

    /**
     * The result of super is returned unchanged. An unhandled touch on an unfocused field also
     * focuses the EditText and moves the cursor to the end.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val touched = super.onTouchEvent(event)
        // an unhandled touch moves the focus to the EditText and the cursor to the end.
        if (!touched && !editText.isFocused) {
            editText.requestFocus()
            setSelectionEnd()
        }
        return touched
    }

    /**
     * These activated and checkable setters pass the state straight to the icon buttons. The
     * setEndIcon variants apply it to both the clear icon and the password toggle.
     */
    fun setClearIconActivated(endIconActivated: Boolean) {
        clearIconView.isActivated = endIconActivated
    }

    fun setClearIconCheckable(endIconCheckable: Boolean) {
        clearIconView.isCheckable = endIconCheckable
    }

    /**
     * Targets the inner EditText, not this layout, which hides its descendants from accessibility.
     */
    fun setCustomAccessibilityDelegate(delegate: AccessibilityDelegateCompat?) {
        ViewCompat.setAccessibilityDelegate(editText, delegate)
    }

    fun setEditTextCopyEnable(enable: Boolean) {
        editTextCopyEnabled = enable
        updateCopyEnable()
    }

    /**
     * Children are updated before the layout itself, recursively through every nested group.
     */
    override fun setEnabled(enabled: Boolean) {
        setChildrenEnabled(this, enabled)
        super.setEnabled(enabled)
    }

    fun setEndIconActivated(endIconActivated: Boolean) {
        setClearIconActivated(endIconActivated)
        setPasswordIconActivated(endIconActivated)
    }

    fun setEndIconCheckable(endIconCheckable: Boolean) {
        setClearIconCheckable(endIconCheckable)
        setPasswordIconCheckable(endIconCheckable)
    }

    /**
     * The end-icon setters act only on the clear icon. A resource id of 0 clears the image.
     */
    open fun setEndIconDrawable(drawableResId: Int) {
        clearIconView.setImageDrawable(
            if (drawableResId != 0) AppCompatResources.getDrawable(context, drawableResId) else null
        )
    }

    open fun setEndIconDrawable(drawable: Drawable?) {
        clearIconView.setImageDrawable(drawable)
    }

    /**
     * A null list is ignored, so the current tint stays in place. The same holds for the password
     * and start icon tint setters.
     */
    fun setEndIconTintList(tintList: ColorStateList?) {
        if (tintList != null) {
            clearIconView.imageTintList = tintList
        }
    }

    /**
     * inner error view can only show static text.
     */
    open fun setError(value: CharSequence?) {
        setInnerError(value)
    }

    /**
     * inner error view can only show static text.
     */
    open fun setErrorEnabled(value: Boolean) {
        setInnerErrorEnabled(value)
    }

    /**
     * Stores the appearance and applies it to the shared view at once, even if that view currently
     * shows helper text.
     */
    open fun setErrorTextAppearance(errorTextAppearance: Int) {
        errorTextAppearanceRes = errorTextAppearance
        setErrorTextAppearance()
    }

    /**
     * The appearance is applied first and the stored colour after it, so the colour overrides
     * whatever colour the style sets.
     */
    open fun setErrorTextAppearance() {
        TextViewCompat.setTextAppearance(errorView, errorTextAppearanceRes)
        if (errorTextColors != null) {
            errorView.setTextColor(errorTextColors)
        }
    }

    /**
     * Only stored. It takes effect on the next setErrorTextAppearance or setInnerError call.
     */
    open fun setErrorTextColor(errorTextColorState: ColorStateList?) {
        errorTextColors = errorTextColorState
    }

    /**
     * helper view can only show static text.
     */
    open fun setHelperText(value: CharSequence?) {
        setInnerHelperText(value)
    }

    /**
     * Stores and applies at once. The colour from setHelperTextColor is applied only on this call
     * or the next setInnerHelperText.
     */
    open fun setHelperTextAppearance(helperTextAppearance: Int) {
        this.helperTextAppearanceRes = helperTextAppearance
        setHelperTextTextAppearance()
    }

    fun setHelperTextColor(colorStateListState: ColorStateList?) {
        helperTextColors = colorStateListState
    }

    open fun setHelperTextEnabled(value: Boolean) {
        setInnerHelperTextEnabled(value)
    }

    fun setHelperTextTextAppearance() {
        TextViewCompat.setTextAppearance(errorView, helperTextAppearanceRes)
        if (helperTextColors != null) {
            errorView.setTextColor(helperTextColors)
        }
    }

    fun setHint(textHintId: Int) {
        return editText.setHint(textHintId)
    }

    fun setHint(hint: CharSequence?) {
        editText.hint = hint
    }

    open fun setHintTextColor(color: Int) {
        editText.setHintTextColor(color)
    }

    fun setHintTextColor(colorStateList: ColorStateList?) {
        editText.setHintTextColor(colorStateList)
    }

    /**
     * Null or empty text hides the error view, while any other text shows it.
     */
    open fun setInnerError(errorText: CharSequence?) {
        val targetVisibility = if (TextUtils.isEmpty(errorText)) View.GONE else View.VISIBLE
        // Called before any visibility or text change, so the helper receives the previously shown
        // text along with the new state.
        announceErrorState(targetVisibility == View.VISIBLE, errorText)
        // The fade runs only on a hidden-to-shown change. Re-setting text while the view is
        // visible just swaps the text.
        val changed = targetVisibility != errorView.visibility
        animateVisibility(errorView, changed, targetVisibility)
        // The error appearance is applied even when hiding, so the view is styled for errors the
        // next time it shows.
        setErrorTextAppearance()

        // error shown text.
        if (!TextUtils.isEmpty(errorText)) {
            // The text is replaced only when it is non-empty. Hiding keeps the old text in the
            // view but marks it as no longer helper text only when new error text arrives.
            errorView.text = errorText
            isHelperTextShown = false
        }
        // The EditText is recoloured only when an error first appears, and only with
        // textColorAutoError on and an error colour configured.
        if (!TextUtils.isEmpty(errorText) && changed) {

            if (textColorAutoError) {

                if (!TextUtils.isEmpty(errorText)) {

                    errorViewTextColor?.let {
                        editText.setTextColor(it)
                    }

                } else {
                    editText.setTextColor(defaultTextColors)
                }

            }
        }
    }

    /**
     * Shows or hides the view at once, with no fade and no change of text. The helper is told
     * about the change with a null message.
     */
    open fun setInnerErrorEnabled(enabled: Boolean) {
        // Report the error state change for accessibility
        announceErrorState(enabled, null)
        errorView.visibility = (if (enabled) View.VISIBLE else View.GONE)
    }

    /**
     * helper view can only show static text.
     */
    open fun setInnerHelperText(warningText: CharSequence?) {
        // Same flow as setInnerError but for helper text: announce first, fade in only when the
        // view was hidden, then apply the helper appearance.
        val targetVisibility = if (TextUtils.isEmpty(warningText)) View.GONE else View.VISIBLE
        announceErrorState(targetVisibility == View.VISIBLE, warningText)
        val changed = targetVisibility != errorView.visibility
        animateVisibility(errorView, changed, targetVisibility)
        setHelperTextTextAppearance()
        // warning shown text.
        if (!TextUtils.isEmpty(warningText)) {
            // Non-empty helper text replaces the shared view's text and marks it as helper text.
            // Empty text only hides the view.
            errorView.text = warningText
            isHelperTextShown = true
        }
    }

    fun setInnerHelperTextEnabled(enabled: Boolean) {
        // not supported.
    }

    /**
     * The formatter is handed to the accessibility helper only; the EditText's own text is not
     * changed here.
     */
    fun setInputTextFormatter(formatter: InputFormatter?) {
        accessibilityHelper.setFormatter(formatter)
    }

    /**
     * The typeface is reset after every input type change, matching what the constructor does for
     * an inputType attribute.
     */
    fun setInputType(inputType: Int) {
        editText.inputType = inputType
        editText.setTypeface(Typeface.DEFAULT)
    }

    fun setPasswordIconActivated(endIconActivated: Boolean) {
        passwordToggleView.isActivated = endIconActivated
    }

    fun setPasswordIconCheckable(endIconCheckable: Boolean) {
        passwordToggleView.isCheckable = endIconCheckable
    }

    /**
     * A resource id of 0 clears the toggle's image. This does not change its visibility or its
     * click handler.
     */
    open fun setPasswordIconDrawable(drawableResId: Int) {
        passwordToggleView.setImageDrawable(
            if (drawableResId != 0) AppCompatResources.getDrawable(context, drawableResId) else null
        )
    }

    open fun setPasswordIconDrawable(drawable: Drawable?) {
        passwordToggleView.setImageDrawable(drawable)
    }

    fun setPasswordIconTintList(tintList: ColorStateList?) {
        if (tintList != null) {
            passwordToggleView.imageTintList = tintList
        }
    }

    /**
     * These placeholder settings are stored by the accessibility helper and take effect when the
     * EditText's node info is next built.
     */
    fun setPlaceholderTextForAccessibilityLabel(displayedInA11yLabel: Boolean) {
        accessibilityHelper.setPlaceholderForLabel(displayedInA11yLabel)
    }

    fun setPlaceholderTextImportantForAccessibility(important: Boolean) {
        accessibilityHelper.setPlaceholderImportant(important)
    }

    fun setPlaceholderTextLabel(placeholderText: CharSequence?) {
        accessibilityHelper.setPlaceholderText(placeholderText)
    }

    /**
     * get to end of text.
     */
    fun setSelectionEnd() {
        // Places the cursor after the last character. An empty field puts it at 0.
        val len = getText().length
        editText.setSelection(len)
    }

    /**
     * A resource id of 0 clears the start icon's image but does not hide the icon.
     */
    open fun setStartIconDrawable(drawableResId: Int) {
        startIconView.setImageDrawable(
            if (drawableResId != 0) AppCompatResources.getDrawable(context, drawableResId) else null
        )
    }

    open fun setStartIconDrawable(drawable: Drawable?) {
        startIconView.setImageDrawable(drawable)
    }

    fun setStartIconTintList(tintList: ColorStateList?) {
        if (tintList != null) {
            startIconView.imageTintList = tintList
        }
    }

    /**
     * Goes through the dispatching watcher, so registered watchers see the change subject to its
     * duplicate check.
     */
    fun setText(text: String?) {
        editText.setText(text)
    }

    /**
     * Recolours the EditText text without showing any message. It does nothing while the error
     * view is visible or when textColorAutoError is off; false restores the colours captured at
     * construction.
     */
    fun setError(error: Boolean) {
        if (isErrorShown()) {
            return
        }

        if (!textColorAutoError) {
            return
        }

        if (error) {
            errorViewTextColor?.let {
                editText.setTextColor(it)
            }
        } else {
            editText.setTextColor(defaultTextColors)
        }
    }

    /**
     * follow TextField'counter setting.
     */
    fun setCounterMaxLength(counterMaxLength: Int) {
        // inner EditText not support counter.
    }

    /**
     * update padding of password icon and clearIcon
     */
    private fun updatePadding() {
        // With both end icons visible, their facing sides use tpds_all_dp_4 and their outer sides
        // tpds_all_dp_12, and top and bottom padding are copied between them. A single visible
        // icon gets tpds_all_dp_12 on both sides. With neither visible, padding is left as it is.
        if (clearIconView.visibility == View.VISIBLE && passwordToggleView.visibility == View.VISIBLE) {
            passwordToggleView.setPaddingRelative(
                resources.getDimensionPixelSize(DimenIds.tpds_all_dp_4), clearIconView.paddingTop,
                resources.getDimensionPixelSize(DimenIds.tpds_all_dp_12), clearIconView.paddingBottom
            )

            clearIconView.setPaddingRelative(
                resources.getDimensionPixelSize(DimenIds.tpds_all_dp_12), passwordToggleView.paddingTop,
                resources.getDimensionPixelSize(DimenIds.tpds_all_dp_4), passwordToggleView.paddingBottom
            )
        } else if (clearIconView.visibility == View.VISIBLE) {                  //清除文本图标
            clearIconView.setPaddingRelative(
                resources.getDimensionPixelSize(DimenIds.tpds_all_dp_12), clearIconView.paddingTop,
                resources.getDimensionPixelSize(DimenIds.tpds_all_dp_12), clearIconView.paddingBottom
            )
        } else if (passwordToggleView.visibility == View.VISIBLE) {
            passwordToggleView.setPaddingRelative(
                resources.getDimensionPixelSize(DimenIds.tpds_all_dp_12), passwordToggleView.paddingTop,
                resources.getDimensionPixelSize(DimenIds.tpds_all_dp_12), passwordToggleView.paddingBottom
            )
        }

    }

    /**
     * extra label for the accessibility info; none by default.
     */
    open val extrasLabel: CharSequence?
        get() = null

    /**
     * event listener of ClearIcon
     */
    private fun onClearIconClick(view: View) {
        // Does nothing when the EditText is disabled.
        if (editText.isEnabled) {
            // Clearing the text runs the clear-icon watcher, which already hides the icon because
            // the text is empty. The explicit hide below keeps the icon hidden however the
            // watchers behave.
            editText.setText("")
            clearIconView.visibility = View.GONE
            // Accessibility focus is refreshed only when an accessibility service is running.
            if (AccessibilityUtils.isAccessibilityEnabled(context)) {
                refreshAccessibilityHelper()
            }

            updatePadding()
        }
    }

    private fun onEditTextFocusChange(view: View, hasFocus: Boolean) {
        // Same visibility rule as the clear-icon watcher: focused and not empty.
        clearIconView.visibility = (if (hasFocus && !TextUtils.isEmpty(getText())) View.VISIBLE else View.GONE)

        // Re-applies the accessibility setup from initializeAccessibilityInfo on every focus
        // change, so only the EditText stays exposed.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
        editText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)

        // Moves the cursor to the end only on gaining focus.
        if (hasFocus) {
            setSelectionEnd()
        }

        updatePadding()
    }

    companion object {

        /**
         * Passed to the theme wrapper in the constructor; it is the same style used as defStyleRes
         * when the dropdown flag is off.
         */
        private val DEFAULT_STYLE = StyleIds.Widget_TPDesign_TextInputLayout_InnerError
    }

    /**
     * Installed on the inner EditText, so host is that EditText. It fills in the standard node
     * first and then lets the layout override it through its open initializeAccessibilityInfo.
     */
    open class InnerErrorAccessibilityDelegate(
        private val layout: TPInnerErrorTextField
    ) : AccessibilityDelegateCompat() {

        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            layout.initializeAccessibilityInfo(host, info)
        }
    }
}
