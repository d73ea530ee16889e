/*
 * Checkable image button that keeps the superclass's checkable and checked behavior but installs
 * its own accessibility delegate from each of its three constructors. As a result, the node it
 * exposes to accessibility services always reports itself as not checkable.
 */
package com.jaltatia.design.text

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.internal.CheckableImageButton

/**
 * 自定义可勾选图片按钮，修改无障碍节点信息
 */
@SuppressLint("RestrictedApi")
class TPCheckableImageButton : CheckableImageButton {
    constructor(context: Context?) : super(context) {
        initAccessibilityDelegate()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initAccessibilityDelegate()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAccessibilityDelegate()
    }

    private fun initAccessibilityDelegate() {
        ViewCompat.setAccessibilityDelegate(this, AccessibilityDelegate())
    }

    /**
     * These overrides only delegate, so checked-state logic stays in the superclass; only the
     * accessibility node differs.
     */
    override fun isChecked(): Boolean {
        return super.isChecked()
    }

    override fun setCheckable(checkable: Boolean) {
        super.setCheckable(checkable)
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
    }

    class AccessibilityDelegate : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Applied after the default node setup, so the node is non-checkable even when the
            // button itself is checkable.
            info.isCheckable = false
        }
    }
}
