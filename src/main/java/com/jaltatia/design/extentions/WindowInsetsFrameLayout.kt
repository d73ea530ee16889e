/*
 * A FrameLayout that hands the same incoming window insets to each child in turn, then returns
 * them unchanged. It requests a fresh inset pass whenever a child is added, so children added
 * later also receive insets.
 */
package com.jaltatia.design.extentions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import kotlin.jvm.JvmOverloads

class WindowInsetsFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Without this, a child added after the last inset pass would get no insets until
        // something else requested them.
        setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                requestApplyInsets()
            }

            override fun onChildViewRemoved(parent: View, child: View) {

            }

        })
    }

    /**
     * The children's return values are ignored, so one child consuming insets does not affect its
     * siblings.
     */
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        for (i in 0 until childCount) {
            getChildAt(i).dispatchApplyWindowInsets(insets)
        }
        return insets
    }
}
