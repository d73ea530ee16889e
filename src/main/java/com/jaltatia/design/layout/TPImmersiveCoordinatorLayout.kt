/*
 * Coordinator layout that, when the isNeedFitsSystemWindows attribute is true, lays out under the
 * status bar and shifts its content down by the top system window inset itself. The constructor
 * reads the flag and the optional toolbar and content ids, then applyFitsSystemWindows either
 * installs or clears an insets listener. On each inset dispatch, applyWindowInsets either pads
 * this layout or adjusts the named toolbar and content view. It returns consumed insets, so
 * children do not receive them.
 */
package com.jaltatia.design.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import res.R

open class TPImmersiveCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.coordinatorlayout.R.attr.coordinatorLayoutStyle
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    private var insetsListener: androidx.core.view.OnApplyWindowInsetsListener? = null
    /**
     * The value -1 means unset; the insets code treats any id of 0 or less as absent.
     */
    private var toolbarId = -1
    private var contentLayoutId = -1
    private var needFitsSystemWindows = false

    init {
        toolbarId = -1
        contentLayoutId = -1
        // Without attributes the flag stays false, so the listener is cleared.
        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(attrs, R.styleable.TPImmersiveCoordinatorLayout)
            needFitsSystemWindows = a.getBoolean(
                R.styleable.TPImmersiveCoordinatorLayout_isNeedFitsSystemWindows, false
            )
            toolbarId = a.getResourceId(R.styleable.TPImmersiveCoordinatorLayout_toolbarId, -1)
            contentLayoutId =
                a.getResourceId(R.styleable.TPImmersiveCoordinatorLayout_contentLayoutId, -1)
            a.recycle()
        }
        applyFitsSystemWindows()
    }

    private fun applyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        // With neither id given, the whole layout is padded by the top inset; otherwise only the
        // named views are adjusted and this layout's own padding is left untouched.
        if (contentLayoutId <= 0 && toolbarId <= 0) {
            setPadding(0, insets.systemWindowInsetTop, 0, 0)
        } else {
            setToolBarMargin(insets)
            setContentLayoutPadding(insets)
        }
        return WindowInsetsCompat.CONSUMED
    }

    private fun applyFitsSystemWindows() {
        if (needFitsSystemWindows) {
            // Created once and reused if applyFitsSystemWindows runs again.
            if (insetsListener == null) {
                insetsListener =
                    OnApplyWindowInsetsListener { view: View?, insets: WindowInsetsCompat ->
                        applyWindowInsets(
                            insets
                        )
                    }
            }
            ViewCompat.setOnApplyWindowInsetsListener(this, insetsListener)
            // These flags let the layout extend under the status bar, so the top inset reaches the
            // listener to be applied by hand.
            setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(this, null)
        }
    }

    private fun setContentLayoutPadding(insets: WindowInsetsCompat) {
        if (contentLayoutId <= 0) {
            return
        }
        // A content view that is not found is ignored.
        findViewById<View>(contentLayoutId)?.setPadding(0, insets.systemWindowInsetTop, 0, 0)
    }

    private fun setToolBarMargin(insets: WindowInsetsCompat) {
        if (toolbarId <= 0) {
            return
        }
        val toolbar: View? = findViewById<View>(toolbarId)
        if (toolbar != null) {
            val lp = toolbar.layoutParams
            // Only margin-capable layout params get the top margin; other params leave the toolbar
            // as it is.
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin = insets.systemWindowInsetTop
            }
        }
    }

}
