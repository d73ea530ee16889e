/*
 * Implements a framed text input widget. It inflates a layout holding two EditText views and keeps
 * one of them as the active editor, depending on whether decimal input was requested. Around that
 * editor it manages a title, postfix label, warning text, eye icon, delete icon and top and bottom
 * lines. The constructor reads XML attributes first, then looks up views, binds listeners and adds
 * a text watcher, in that order. Gaining focus restyles the lines and clears any warning; losing
 * focus runs the optional InputChecker and shows the message it returns. Warning state is held in
 * the warningText field and the warning view's visibility, and each show or clear notifies both
 * warning listeners.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.ui.simple_Editor;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.jaltatia.base.util.DisplayUtil;

import checker.InputChecker;
import checker.TextChecker;

import resources.Color;
import resources.DrawableResources;
import resources.Id;
import resources.Layout;
import resources.StyleableResources;

public class SimpleEditor extends FrameLayout {
    public EditText editor;
    public ImageView eyeIcon;
    public TextView titleTextView;
    public TextView warningTextView;
    public TextView postfixTextView;
    /**
     * The secondary text and line colors are read from the same color resource, so they start out
     * equal.
     */
    public final int secondaryTextColor;
    public final int primaryTextColor;
    public final int secondaryLineColor;
    /**
     * Stays 0 when the view is built without attributes; otherwise it is the android:imeOptions
     * value with the no-fullscreen flag always added.
     */
    public int imeOptions;
    /**
     * When passwordVisible is true, the masked password input type is applied and the hide icon is
     * shown; toggling flips both together.
     */
    public boolean passwordVisible, isPassword, hasTitle, requireNumber, requireDecimalNumber, requireSignedNumber, deletable, warningTextEnabled;
    public String warningText, title;
    public ImageView deleteIcon;
    public View bottomLine, topLine;
    public String postfix;
    public String hintText;
    public static final int seePasswordIconRes = DrawableResources.tools_icon_seepassword;
    public static final int hidePasswordIconRes = DrawableResources.tools_icon_hidepassword;
    public final String androidNamespace = "http://schemas.android.com/apk/res/android";
    public EditorFocusChangedListener editorFocusChangedListener;
    public InputChecker inputChecker;
    /**
     * A value of zero or below disables the length limit enforced by the text watcher; -1 is the
     * default when the attribute is absent.
     */
    public int maxInputLength = -1;

    public ContentChangeListener contentChangeListener;
    /**
     * Both warning listeners are called after every showWarning and clearWarningState, with no
     * argument, so receivers must read getWarningText themselves.
     */
    public WarningTextListener warningTextInverseBindingListener;
    public WarningTextListener warningTextChangeListener;


    public SimpleEditor(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        secondaryTextColor = ResourcesCompat.getColor(getResources(), Color.tools_textColorSecondary, null);
        primaryTextColor = ResourcesCompat.getColor(getResources(), Color.tools_textColorPrimary, null);
        secondaryLineColor = ResourcesCompat.getColor(getResources(), Color.tools_textColorSecondary, null);
        isPassword = false;
        passwordVisible = true;
        hasTitle = false;
        deletable = false;
        hintText = null;
        warningTextEnabled = true;
        // The layout must be inflated before initViews runs, because every findViewById lookup
        // there depends on its children.
        View.inflate(context, Layout.tools_layout_simple_editor, this);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.ToolsSimpleEditor);
        isPassword = a.getBoolean(StyleableResources.ToolsSimpleEditor_tools_is_pwd, false);
        title = a.getString(StyleableResources.ToolsSimpleEditor_tools_title);
        float textSize = a.getDimension(StyleableResources.ToolsSimpleEditor_tools_textSize, DisplayUtil.dpToPx(16));
        maxInputLength = a.getInteger(StyleableResources.ToolsSimpleEditor_tools_maxInputLen, -1);

        hasTitle = a.getBoolean(StyleableResources.ToolsSimpleEditor_tools_has_title, false);
        requireNumber = a.getBoolean(StyleableResources.ToolsSimpleEditor_tools_require_number, false);
        requireSignedNumber = a.getBoolean(StyleableResources.ToolsSimpleEditor_tools_require_number_signed, false);
        deletable = a.getBoolean(StyleableResources.ToolsSimpleEditor_tools_delete_able, true);
        hintText = a.getString(StyleableResources.ToolsSimpleEditor_tools_hint);
        requireDecimalNumber = a.getBoolean(StyleableResources.ToolsSimpleEditor_tools_require_decimal_number, false);
        // A non-editable widget gets no focus, click or editor-action listeners and is disabled,
        // but it still receives the text watcher.
        boolean isEditable = a.getBoolean(StyleableResources.ToolsSimpleEditor_tools_editable, true);
        postfix = a.getString(StyleableResources.ToolsSimpleEditor_tools_postfix);

        // imeOptions is not part of the custom styleable, so it is read directly from the android
        // namespace on the raw attribute set.
        if (attrs != null) {
            imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN | (attrs.getAttributeIntValue(androidNamespace, "imeOptions", 0));
        }
        // initViews relies on the attribute fields read above (decimal, number, password, title,
        // postfix, hint), so it must come after them.
        initViews();
        // The editor keeps its layout text size unless the attribute was given explicitly; the
        // 16dp fallback is never applied.
        if (a.hasValue(StyleableResources.ToolsSimpleEditor_tools_textSize)) {
            editor.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (isEditable) {
            bindListeners();
        } else {
            setEnableFocus(false);
        }
        addTextWatcher();
        a.recycle();
    }

    /**
     * Returns null rather than an empty string when the editor holds no characters.
     */
    public String getText() {
        String text = null;
        if (editor.getText() != null && editor.getText().length() > 0) {
            text = editor.getText().toString();
        }
        return text;

    }

    private void handleFocusChange(View v, boolean hasFocus) {
        // The delete icon shows only while focused, deletable and non-empty; the text watcher
        // keeps it in sync while typing.
        boolean deleteVis = hasFocus && deletable && !TextUtils.isEmpty(editor.getText());
        deleteIcon.setVisibility(deleteVis ? VISIBLE : GONE);
        if (hasFocus) {
            // Gaining focus also clears any visible warning, through updateFocusState.
            updateFocusState(true);
        } else if (editor.isEnabled()) {
            // Validation runs on blur only for an enabled editor, so a disabled field never shows
            // a checker warning.
            validateAndShowWarning();
        }
        if (this.editorFocusChangedListener != null) {
            this.editorFocusChangedListener.onFocusChanged(hasFocus);
        }
    }

    private void togglePasswordVisibility(View v) {
        passwordVisible = !passwordVisible;
        eyeIcon.setImageResource(passwordVisible ? hidePasswordIconRes : seePasswordIconRes);
        editor.setInputType(passwordVisible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Changing the input type resets the cursor, so it is moved back to the end of the text.
        editor.setSelection(editor.getText().length());
    }

    private void onEditorClick(View v) {
        clearWarningState();
    }

    private void clickClear(View v) {
        // Passing null empties the editor, which fires the text watcher and so clears warnings and
        // hides the delete icon.
        setText(null);
    }

    /**
     * Only the Done action is consumed: it hides the soft keyboard and returns true so no default
     * handling follows; other actions return false.
     */
    public static boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return true;
        }
        return false;
    }

    /**
     * The parameter controls enabled, focusable and touch-focusable state together; the delete
     * icon is hidden in both cases.
     */
    private void setEnableFocus(boolean noFocus) {
        editor.setEnabled(noFocus);
        editor.clearFocus();
        deleteIcon.setVisibility(GONE);
        editor.setFocusable(noFocus);
        editor.setFocusableInTouchMode(noFocus);
    }

    public void clearWarningState() {
        warningText = null;
        warningTextView.setVisibility(GONE);
        // The line colors depend on focus: a fixed color integer when focused, the secondary line
        // color otherwise.
        topLine.setBackgroundColor(editor.isFocused() ? -13903636 : secondaryLineColor);
        bottomLine.setVisibility(editor.isFocused() ? VISIBLE : GONE);
        bottomLine.setBackgroundColor(editor.isFocused() ? -13903636 : GONE);
        if (warningTextInverseBindingListener != null) {
            warningTextInverseBindingListener.onWarningChanged();
        }
        if (warningTextChangeListener != null) {
            warningTextChangeListener.onWarningChanged();
        }
    }

    public EditText getEditor() {
        return editor;
    }

    public String getWarningText() {
        return warningText;
    }

    /**
     * 验证输入内容合法性
     */
    public boolean validateInput() {
        return this.validateAndShowWarning();
    }

    /**
     * When no checker is set, any warningText already stored (for example from setWarningText)
     * decides the result. Example: a checker returning a message shows it and yields false;
     * returning null restyles as unfocused, which also nulls warningText, and yields true.
     */
    public final boolean validateAndShowWarning() {
        if (inputChecker != null) {
            warningText = inputChecker.check(editor.getText().toString());
        }
        if (warningText != null) {
            showWarning(warningText);
            return false;
        }
        updateFocusState(false);
        return true;
    }

    /**
     * Two editors exist in the layout; the one not chosen is hidden and every later call goes
     * through the editor field.
     */
    public final void initViews() {
        EditText textEditor = findViewById(Id.simple_edit_editor);
        EditText decimalEditor = findViewById(Id.simple_edit_editor_decimal);
        if (requireDecimalNumber) {
            editor = decimalEditor;
            textEditor.setVisibility(GONE);
        } else {
            editor = textEditor;
            decimalEditor.setVisibility(GONE);
        }
        topLine = findViewById(Id.top_line);
        bottomLine = findViewById(Id.bottom_line);
        eyeIcon = findViewById(Id.simple_edit_eye);
        deleteIcon = findViewById(Id.simple_edit_delete);
        titleTextView = findViewById(Id.simple_edit_title);
        warningTextView = findViewById(Id.waring_text);
        titleTextView.setText(title);
        titleTextView.setVisibility(hasTitle ? VISIBLE : GONE);
        postfixTextView = findViewById(Id.postfix_text);
        setPostfixText(postfix);
        setImeOpt();
        // Number input types are set first, so a password field later overrides them with its own
        // text input type.
        if (requireNumber) {
            editor.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (requireSignedNumber) {
            editor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        bottomLine.setVisibility(editor.isFocused() ? VISIBLE : GONE);
        deleteIcon.setVisibility(GONE);
        if (isPassword) {
            editor.setInputType(passwordVisible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            eyeIcon.setVisibility(GONE);
        }
        // Hint handling comes last, once the editor field has been chosen.
        setHintText(hintText);
    }


    public final void bindListeners() {
        // Lambdas forward to private handlers, so the static editor-action handler needs no
        // instance.
        editor.setOnFocusChangeListener((v, hasFocus) -> SimpleEditor.this.handleFocusChange(v, hasFocus));
        if (isPassword) {
            eyeIcon.setImageResource(passwordVisible ? hidePasswordIconRes : seePasswordIconRes);
            eyeIcon.setOnClickListener(view -> SimpleEditor.this.togglePasswordVisibility(view));
        }
        editor.setOnClickListener(view -> SimpleEditor.this.onEditorClick(view));
        editor.setOnEditorActionListener((view, i, e) -> SimpleEditor.handleEditorAction(view, i, e));
        deleteIcon.setOnClickListener(view -> SimpleEditor.this.clickClear(view));
    }

    public void setEnable(boolean enabled) {
        // Returns early when the state is unchanged, which avoids clearing or restyling a warning
        // twice.
        if (enabled == editor.isEnabled()) {
            return;
        }
        setEnableFocus(enabled);
        // updateTextColors repaints the top line, so a warning still showing is drawn again
        // afterwards to restore its colors.
        updateTextColors(enabled);
        if (isWarningShowing() && enabled) {
            showWarning(warningText);
        }
        // Disabling always drops the warning and its text.
        if (!enabled) {
            clearWarningState();
        }
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        if (!TextUtils.isEmpty(hintText)) {
            SpannableString spannableString = new SpannableString(hintText);
            // The hint is always drawn at 12dp whatever the editor text size; an empty or null
            // hint leaves the previous hint in place.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
            spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            editor.setHint(spannableString);
        }
    }

    public void setPostfixText(String postfix) {
        this.postfix = postfix;
        if (!TextUtils.isEmpty(postfix)) {
            postfixTextView.setText(postfix);
            postfixTextView.setVisibility(VISIBLE);
        } else {
            postfixTextView.setVisibility(GONE);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String newTitle) {
        title = newTitle;
        titleTextView.setText(newTitle);
    }

    /**
     * 设置警告文本
     */
    public void setWarningText(String newWarningText) {
        warningText = newWarningText;
        warningTextView.setText(newWarningText);
        // An empty string is treated like null and clears the warning.
        if (newWarningText != null && newWarningText.length() > 0) {
            showWarning(newWarningText);
        } else {
            clearWarningState();
        }
    }

    /**
     * Line and title colors change only while enabled, but bottom-line visibility, cursor position
     * and warning clearing apply in either state.
     */
    public final void updateFocusState(boolean hasFocus) {
        if (editor.isEnabled()) {
            topLine.setBackgroundColor(hasFocus ? -13903636 : secondaryLineColor);
            titleTextView.setTextColor(hasFocus ? primaryTextColor : secondaryTextColor);
        }
        bottomLine.setVisibility(hasFocus ? VISIBLE : GONE);
        editor.setSelection(editor.getText().length());
        clearWarningState();
    }

    public void moveCursorToEnd() {
        if (editor != null) {
            editor.setSelection(editor.length());
        }
    }

    /**
     * 显示警告文本和样式
     */
    public void showWarning(String newWarningText) {
        if (this.warningTextEnabled) {
            this.warningTextView.setVisibility(VISIBLE);
        }
        warningTextView.setText(newWarningText);
        topLine.setBackgroundColor(-14954517);
        bottomLine.setVisibility(VISIBLE);
        bottomLine.setBackgroundColor(-14954517);
        if (warningTextInverseBindingListener != null) {
            warningTextInverseBindingListener.onWarningChanged();
        }
        if (warningTextChangeListener != null) {
            warningTextChangeListener.onWarningChanged();
        }
    }

    public final void updateTextColors(boolean isEnabled) {
        // The same enabled or disabled color resource is used for title, text and top line.
        titleTextView.setTextColor(getResources().getColor(isEnabled ? Color.tools_textColorPrimary : Color.tools_common_tplink_light_gray));
        editor.setTextColor(getResources().getColor(isEnabled ? Color.tools_textColorPrimary : Color.tools_common_tplink_light_gray));
        topLine.setBackgroundColor(getResources().getColor(isEnabled ? Color.tools_textColorPrimary : Color.tools_common_tplink_light_gray));
    }

    public final void addTextWatcher() {
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with a limit of 5, pasting to reach 7 characters resets the text to the
                // first 5 and puts the cursor at 5; that setText re-enters this watcher with
                // length 5, so no further trimming happens.
                if (maxInputLength > 0) {
                    if (s.length() > maxInputLength) {
                        editor.setText(s.subSequence(0, maxInputLength));
                        editor.setSelection(maxInputLength);
                    }
                }
                // Any edit, including trimming and clearing, removes the current warning.
                clearWarningState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != contentChangeListener) {
                    contentChangeListener.onContentChanged();
                }
                // The icon is toggled only while deletable, enabled and focused, matching the
                // focus handler's rule.
                if (deletable && editor.isEnabled() && editor.isFocused()) {
                    if (editor.getText().length() > 0) {
                        deleteIcon.setVisibility(VISIBLE);
                    } else {
                        deleteIcon.setVisibility(GONE);
                    }
                }
            }
        });
    }

    /**
     * Reflects only the warning view's visibility, not whether warningText is non-null.
     */
    public boolean isWarningShowing() {
        return warningTextView.getVisibility() == VISIBLE;
    }

    public void setEditorFocusChangedListener(EditorFocusChangedListener listener) {
        this.editorFocusChangedListener = listener;
    }

    /**
     * Must be called after the editor field is chosen, as initViews does.
     */
    public void setImeOpt() {
        editor.setImeOptions(imeOptions);
    }

    public void setInputChecker(InputChecker inputChecker) {
        this.inputChecker = inputChecker;
    }

    /**
     * Takes effect on the next text change; text already longer than the new limit is not trimmed
     * until then.
     */
    public void setMaxInputLen(int maxInputLen) {
        this.maxInputLength = maxInputLen;
    }

    public void setOnContentChangeListener(ContentChangeListener contentChangeListener) {
        this.contentChangeListener = contentChangeListener;
    }

    public void setOnWarningTextInverseBindingListener(WarningTextListener warningTextInverseBindingListener) {
        this.warningTextInverseBindingListener = warningTextInverseBindingListener;
    }

    public void setText(String text) {
        editor.setText(text);
    }

    public void setTextChecker(TextChecker textChecker) {

    }

    public void setWarningTextChangeListener(WarningTextListener warningTextChangeListener) {
        this.warningTextChangeListener = warningTextChangeListener;
    }

    public void setWarningTextEnable(boolean warningTextEnabled) {
        this.warningTextEnabled = warningTextEnabled;
    }


    /**
     * Static accessors expose widget state to callers outside the instance; each reads the field
     * directly and can return null if views were not bound.
     */
    public static int getMaxInputLength(SimpleEditor editor) {
        return editor.maxInputLength;
    }

    public static EditText getEditorView(SimpleEditor editor) {
        return editor.editor;
    }

    public static ContentChangeListener getContentChangeListener(SimpleEditor editor) {
        return editor.contentChangeListener;
    }

    public static boolean isDeletable(SimpleEditor editor) {
        return editor.deletable;
    }

    public static ImageView getDeleteIcon(SimpleEditor editor) {
        return editor.deleteIcon;
    }


    public interface WarningTextListener {
        void onWarningChanged();
    }

    public interface ContentChangeListener {
        void onContentChanged();
    }

    /**
     * Called after the focus styling and any blur validation have been applied.
     */
    public interface EditorFocusChangedListener {
        void onFocusChanged(boolean hasFocus);
    }
}
