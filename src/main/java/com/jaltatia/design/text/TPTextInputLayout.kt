/*
 * Extends the Material text field so the prefix and suffix labels share one length budget. Each
 * setter keeps the caller's full text, trims what is shown to fit with an end ellipsis, and sets
 * the other label again when one is cleared so that label regains the whole budget. The getters
 * return the kept full text rather than the trimmed copy shown on screen. Before each layout,
 * reflection reaches the superclass's collapsing text helper and turns its RTL heuristics off.
 */
package com.jaltatia.design.text

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import app.resid.MaterialAttr
import com.google.android.material.internal.CollapsingTextHelper
import com.google.android.material.textfield.TextInputLayout

open class TPTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = MaterialAttr.textInputStyle
) :
    TextInputLayout(context, attrs, defStyleAttr) {

    /**
     * Full, untrimmed text last passed to setPrefixText, or null when that was null or empty; the
     * superclass receives only the trimmed display copy.
     */
    private var prefixText: CharSequence? = null
    private var suffixText: CharSequence? = null

    var prefixTextDescription: CharSequence? = null
    var suffixTextDescription: CharSequence? = null

    /**
     * Returns the full text, so callers and setSuffixText see the untrimmed length; when nothing
     * is kept here it falls back to the superclass value.
     */
    override fun getPrefixText(): CharSequence? {
        return prefixText ?: super.getPrefixText()
    }

    override fun getSuffixText(): CharSequence? {
        return suffixText ?: super.getSuffixText()
    }

    // Looks up TextInputLayout's private collapsingTextHelper by reflection and turns its RTL text heuristics off before layout.
    @SuppressLint("RestrictedApi")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var classC: Class<*>? = javaClass
        // Walks up from the runtime class to TextInputLayout, which declares the field.
        // LinearLayout acts as a stop; if the walk ends there, the field lookup throws and the
        // catch only logs it.
        while (classC?.name != TextInputLayout::class.java.name && classC?.name != LinearLayout::class.java.name) {
            classC = classC?.superclass
        }
        try {
            val declaredField =
                classC?.getDeclaredField("collapsingTextHelper")
            declaredField?.isAccessible = true
            val collapsingTextHelper: CollapsingTextHelper = declaredField?.get(this) as CollapsingTextHelper
            collapsingTextHelper.setRtlTextDirectionHeuristicsEnabled(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after the helper change, so this layout pass already uses the disabled heuristics.
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun setPrefixText(prefix: CharSequence?) {
        // Empty text is stored as null, so getPrefixText falls back to the superclass.
        this.prefixText = if (TextUtils.isEmpty(prefix)) null else prefix
        val suffixText = getSuffixText()
        // Character budget is 20 when there is no suffix and 10 when a suffix shares the row; with
        // a suffix, a 15-character prefix is cut to the width of its first 10 characters.
        val count =
            if (suffixText == null || suffixText.isEmpty()) PLACEHOLDER_TEXT_MAX_LENGTH else PLACEHOLDER_TEXT_MAX_LENGTH / 2
        val ellipsize: CharSequence?
        if (prefix != null && prefix.length > count) {
            val textPaint = prefixTextView.paint
            // The limit is a pixel width measured from the leading count characters in the prefix
            // view's paint, and TextUtils.ellipsize fits the full text into it with a trailing
            // ellipsis.
            val maxWidth = textPaint.measureText(prefix.subSequence(0, count).toString())
            ellipsize = TextUtils.ellipsize(prefix, textPaint, maxWidth, TextUtils.TruncateAt.END)
        } else {
            ellipsize = prefix
        }
        super.setPrefixText(ellipsize)

        // When the prefix is cleared, the suffix is set again so it is re-trimmed against the full
        // 20-character budget; that call sees a non-null suffix and does not call back, so the
        // pair stops after one step.
        if (this.prefixText == null && this.suffixText != null) {
            setSuffixText(this.suffixText)
        }
    }

    override fun setSuffixText(suffix: CharSequence?) {
        // Mirrors setPrefixText: empty is stored as null, and the full text is kept here.
        this.suffixText = if (TextUtils.isEmpty(suffix)) null else suffix
        val prefixText = getPrefixText()
        // Budget is 20 characters with no prefix and 10 when a prefix is present.
        val count =
            if (prefixText == null || prefixText.isEmpty()) PLACEHOLDER_TEXT_MAX_LENGTH else PLACEHOLDER_TEXT_MAX_LENGTH / 2
        val ellipsize: CharSequence?
        if (suffix != null && suffix.length > count) {
            val textPaint = suffixTextView.paint
            val maxWidth = textPaint.measureText(suffix.subSequence(0, count).toString())
            ellipsize = TextUtils.ellipsize(suffix, textPaint, maxWidth, TextUtils.TruncateAt.END)
        } else {
            ellipsize = suffix
        }
        super.setSuffixText(ellipsize)

        // When the suffix is cleared, the prefix is set again to win back the full budget; that
        // call does not return here because the prefix is non-null.
        if (this.suffixText == null && this.prefixText != null) {
            setPrefixText(this.prefixText)
        }
    }

    companion object {
        private const val PLACEHOLDER_TEXT_MAX_LENGTH = 20
    }

}
