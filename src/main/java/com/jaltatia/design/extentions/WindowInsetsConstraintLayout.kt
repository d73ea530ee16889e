/*
 * A ConstraintLayout that hands the same window insets to each child without consuming them.
 * Whenever a child is added, it asks for insets to be applied again, so the new child receives
 * them too.
 */
package com.jaltatia.design.extentions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout

class WindowInsetsConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                requestApplyInsets()
            }

            override fun onChildViewRemoved(parent: View, child: View) {
            }
        })
    }

    /**
     * Each child gets the full insets, not what an earlier sibling left over, and the unchanged
     * insets are returned to the caller.
     */
    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets? {
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            // 只分发，不消费
            childView.dispatchApplyWindowInsets(insets)
        }
        // 返回给系统继续往下分发
        return insets
    }
}
