/*
 * Extends MaterialButton so its text either acts as a link or shows as plain text with an optional
 * underline. updateLinkState does the switch and runs again after every setText and every setter
 * of the three flags. In link mode the text becomes a clickable span that forwards to
 * performClick, and the view is announced as a TextView with a visited state and tips. Otherwise
 * the text takes the theme link color, and the underline paint flag follows the TalkBack or normal
 * underline setting.
 */
package com.jaltatia.design.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton

import com.jaltatia.design.R

import accessibility.forView
import accessibility.joinStrings

import screenreader.ScreenReaderUtils

/**
 * A button that can underline its text or act as a link.
 */
open class TPUnderlineButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.borderlessButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    private var actAsLink = false
    private var showUnderline = false
    /**
     * Used instead of showUnderline whenever TalkBack is active.
     */
    private var highContrastUnderline = true
    /**
     * Set by a click in link mode and cleared each time the link text is rebuilt.
     */
    private var visited = false

    init {
        val ta = context.theme.obtainStyledAttributes(
            attrs, R.styleable.TPUnderlineButton, defStyleAttr, 0
        )
        try {
            actAsLink = ta.getBoolean(R.styleable.TPUnderlineButton_markAsLink, false)
            showUnderline = ta.getBoolean(R.styleable.TPUnderlineButton_buttonShowUnderline, false)
            highContrastUnderline = ta.getBoolean(R.styleable.TPUnderlineButton_buttonShowUnderlineHighContrast, true)

            // Bold is chosen only here, from the XML value; setButtonShowUnderline does not change
            // the typeface later.
            typeface = if(showUnderline) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            updateLinkState()
        } finally {
            ta.recycle()
        }
    }

    /**
     * Returns an empty string when not visited, so the visited part adds nothing to the joined
     * description.
     */
    private fun getVisitedState() = if(visited) context.getString(R.string.tpds_visited) else ""

    private fun buildLinkText(
        context: Context,
        sampleText: String,
        start: Int,
        end: Int,
        underline: Boolean,
        @ColorRes primaryColor: Int,
        @ColorRes secondaryColor: Int,
        listener: OnClickListener?
    ): SpannableString = SpannableString(sampleText).also { span ->
        listener?.apply {
            val colorActive = getResolvedColor(primaryColor)
            val colorPressed = getResolvedColor(secondaryColor)
            // With a listener the whole range gets a clickable span that draws its own colors and
            // underline.
            val clickSpan = ListenerClickableSpan(underline, this, colorActive, colorPressed)
            span.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } ?: run {
            if (underline)
                // Without a listener only an underline is added, and the text keeps its normal
                // color and click handling.
                span.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun shouldUnderline(): Boolean{
        // For example, with default attributes the text is underlined only while TalkBack is
        // active (true vs false).
        return if (ScreenReaderUtils.isTalkBackActive()) { highContrastUnderline } else { showUnderline }
    }

    private fun updateLinkState() {
        if (this.text.isNullOrEmpty()) return
        if (actAsLink) {
            // super.setText is used because the overridden setText calls back into this method and
            // would recurse without end.
            super.setText(
                buildLinkText(
                    context,
                    text.toString(),
                    0,
                    text.length,
                    true,
                    resolveThemeColor(android.R.attr.textColorLink),
                    resolveThemeColor(android.R.attr.textColorLink)
                ) { v -> performButtonClick(this, v) }, TextView.BufferType.NORMAL
            )

            visited = false
            forView(this)
                .withDescription { joinStrings(contentDescription?.toString() ?: text.toString(), getVisitedState()) }
                .withTips { context.getString(R.string.tpds_open_browser_tips) }
                .withClassName(TextView::class.java.name)

        } else {
            setTextColor(getTextColorStateList())
            // The flag is added or removed on each call, so turning either underline setting off
            // clears an underline drawn earlier.
            paintFlags = if(shouldUnderline()) paintFlags or Paint.UNDERLINE_TEXT_FLAG else paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }
    }

    private fun performButtonClick(button: TPUnderlineButton, v: View) {
        button.performClick()
    }

    override fun getAccessibilityClassName(): CharSequence {
            return if (actAsLink) TextView::class.java.name else super.getAccessibilityClassName()
    }

    protected open fun getTextColorStateList(): ColorStateList? {
        val colorId = resolveThemeColor(android.R.attr.textColorLink)
        // A resource id of 0 means textColorLink holds a plain color, which getResolvedColor then
        // reads from the theme.
        return if (colorId != 0) ContextCompat.getColorStateList(context, colorId) else ColorStateList.valueOf(getResolvedColor(colorId))
    }

    protected fun resolveThemeColor(attrId: Int): Int {
        // Returns the resource id, not the color; it is 0 when the attribute points straight at a
        // color value instead of a resource, and getResolvedColor then reads that value.
        return TypedValue().let { tv ->
            context.theme.resolveAttribute(attrId, tv, true)
            tv.resourceId
        }
    }

    protected open fun getResolvedColor(@ColorRes colorId: Int): Int {
        // An id of 0 always reads textColorLink, whatever attribute the caller resolved, because
        // that is the only one this class passes through resolveThemeColor.
        if (colorId == 0) return TypedValue().also { context.theme.resolveAttribute(android.R.attr.textColorLink, it, true) }.data
        return ContextCompat.getColor(context, colorId)
    }



    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        // The class name is set again here so link mode is reported as a TextView in events as
        // well as in node info.
        event.className = getAccessibilityClassName()
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = getAccessibilityClassName()
    }

    override fun performClick(): Boolean{
        // The visited flag is set before the click is dispatched, so the description the lambda
        // builds afterwards includes the visited text.
        if (actAsLink) visited = true
        return super.performClick()
    }

    fun setActionAsLink(isLink: Boolean) {
        this.actAsLink = isLink
        updateLinkState()
    }

    fun setButtonShowUnderline(showUnderLine: Boolean) {
        this.showUnderline = showUnderLine
        updateLinkState()
    }

    fun setButtonShowUnderlineHighContrast(showUnderLineHighContrast: Boolean) {
        this.highContrastUnderline = showUnderLineHighContrast
        updateLinkState()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        updateLinkState()
    }

    private abstract class ColorClickableSpan(
        private val normalColor: Int,
        private val pressedColor: Int,
        private val underlineText: Boolean
    ) :
        ClickableSpan() {
        private var pressed = false

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // This runs after the base class's link color and underline, so the colors and
            // underline flag given here replace them.
            ds.color = if (pressed) pressedColor else normalColor
            ds.isUnderlineText = underlineText
        }
    }

    private class ListenerClickableSpan(
        underline: Boolean,
        private val listener: OnClickListener,
        normal: Int,
        pressed: Int
    ) : ColorClickableSpan(normal, pressed, underline) {
        override fun onClick(widget: View) {
            listener.onClick(widget)
        }
    }
}
