/*
 * Collapsing toolbar layout that, during construction, obtains an accessibility delegate helper
 * for itself from AccessibilityUtils and installs it.
 */
package com.jaltatia.design.layout

import app.accessibility.AccessibilityUtils
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.CollapsingToolbarLayout

open class TPCollapsingToolbarLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.google.android.material.R.attr.collapsingToolbarLayoutStyle
) :
    CollapsingToolbarLayout(context, attrs, defStyleAttr) {

    init {
        initWindowInsets()
    }

    private fun initWindowInsets() {
        // Runs once from init, so the helper is in place before the view is attached.
        val helper = AccessibilityUtils.ensureAccessibilityDelegate(this)
        helper.install()
    }
}
