/*
 * WebView subclass that, at construction, runs a shared hardening step on its settings and then
 * sets password saving, file access and content access from XML attributes that default to false.
 * Every constructor funnels into applyAttributes. After the access flags, it turns on JavaScript,
 * marks the view important for accessibility and sets UTF-8 as the default text encoding. The
 * three setters can change the access flags afterwards.
 */
package com.jaltatia.design.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.jaltatia.design.extentions.hardenWebSettings
import app.res.StyleableIndices

/**
 * WebView with hardened default settings. Password saving, file access and content access
 * stay off unless enabled through XML attributes or the setters.
 */
open class TPSecurityWebView : WebView {

    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Runs first, so any value it gives the three access flags, JavaScript or the text
        // encoding is replaced by the assignments below.
        settings.hardenWebSettings()

        // Reads through the view's own context rather than the parameter, and each flag below
        // falls back to false when no attribute supplies it.
        val styleable = this.context.obtainStyledAttributes(attrs, StyleableIndices.TPSecurityWebView)
        val isSavePasswordEnable = styleable.getBoolean(
            StyleableIndices.TPSecurityWebView_savePasswordEnable,
            false
        )
        val isFileAccessEable = styleable.getBoolean(
            StyleableIndices.TPSecurityWebView_fileAccessEnable,
            false
        )

        val isContentEnable = styleable.getBoolean(
            StyleableIndices.TPSecurityWebView_contentAccessEnable,
            false
        )

        settings.apply {
            savePassword = isSavePasswordEnable
            allowFileAccess = isFileAccessEable
            allowContentAccess = isContentEnable
        }

        styleable.recycle()

        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        settings.javaScriptEnabled = true
        settings.defaultTextEncodingName = "UTF-8"
    }

    /**
     * Writes the live settings directly and overrides whatever the XML attribute set at
     * construction.
     */
    fun setSavePasswordEnable(enable: Boolean) {
        settings.savePassword = enable
    }

    fun setFileAccessEnable(enable: Boolean) {
        settings.allowFileAccess = enable
    }

    fun setContentAccessEnable(enable: Boolean) {
        settings.allowContentAccess = enable
    }

}
