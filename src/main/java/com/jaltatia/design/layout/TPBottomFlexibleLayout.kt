/*
 * Hosts a content view and a bottom view, both named by required id attributes, inside an inflated
 * scroll area. After layout it decides whether the bottom view scrolls with the content or stays
 * pinned beneath the scroll area. initView reads the ids and calls updateLayout, which posts its
 * work so the children and their measurements exist, then compares the bottom view's measured
 * height with getTargetHeight. The height mode and target height from the public setters are read
 * only when that posted block runs, and a configuration change repeats the whole pass.
 */
package com.jaltatia.design.layout

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import res.R

/**
 * 底部固定视图布局，自适应屏幕高度调整内容区域高度
 */

class TPBottomFlexibleLayout @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var contentViewId: Int = 0
    private var bottomViewId: Int = 0

    // Selects how getTargetHeight computes its threshold; any value other than the two constants
    // makes it return targetHeight.
    private var heightMode: Int = HEIGHT_MODE_MATCH_PARENT_VALUE
    // Threshold in pixels, used only when heightMode is neither constant; it stays 0 until
    // setTargetHeight is called, and with 0 every bottom view height passes the comparison.
    private var targetHeight: Int = 0

    init {
        initView(attrs)
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class HeightMode

    companion object {
        private const val HEIGHT_MODE_MATCH_PARENT_VALUE = 0
        private const val HEIGHT_MODE_WINDOW_VALUE = 1
    }

    // Above API level R it takes the height of the current window bounds from WindowManager; on R
    // and below it falls back to the display metrics height.
    private fun getWindowHeight(context: Context): Int {
        val windowHeight: Int
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            val windowMetrics = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics
            windowHeight = windowMetrics.bounds.height()
        } else {
            val dm = context.resources.displayMetrics
            windowHeight = dm.heightPixels
        }
        return windowHeight
    }

    private fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // Looks up the platform dimension by name; a resource id of 0 means it was not found, so
        // the result stays 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    private fun initView(attrs: AttributeSet?) {
        orientation = VERTICAL
        // The inflated template must supply the layout_scroll and layout_content views that
        // updateLayout looks up with a non-null assertion.
        LayoutInflater.from(context).inflate(R.layout.tpds_layout_bottom_flexible, this, true)

        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TPBottomFlexibleLayout, 0, 0
        )
        contentViewId = a.getResourceId(R.styleable.TPBottomFlexibleLayout_contentViewId, 0)
        bottomViewId = a.getResourceId(R.styleable.TPBottomFlexibleLayout_bottomViewId, 0)
        a.recycle()

        // Both ids are mandatory; if either attribute is absent the constructor throws
        // IllegalArgumentException.
        require(!(contentViewId == 0 || bottomViewId == 0)) { "No contentViewId or bottomViewId in TPBottomFlexibleLayout!" }

        updateLayout()
    }

    private fun updateLayout() {
        // bottomView 高度达到目标高度时放入滚动区域，否则固定在滚动区域下方
        post {
            val sv = findViewById<NestedScrollView>(R.id.layout_scroll)!!
            val ll = findViewById<LinearLayout>(R.id.layout_content)!!
            // If either id is not found in this hierarchy, the pass is skipped and the layout
            // stays as it was.
            val contentView = findViewById<View>(contentViewId) ?: return@post
            val bottomView = findViewById<View>(bottomViewId) ?: return@post
            // The bottom view is hidden while it is moved between parents and shown again at the
            // end.
            bottomView.visibility = View.GONE
            // Clearing the inner container and detaching both views from their current parents
            // lets the pass run again, because addView rejects a view that already has a parent.
            ll.removeAllViews()
            if (contentView.getParent() is ViewGroup) {
                (contentView.getParent() as ViewGroup).removeView(contentView)
            }
            if (bottomView.getParent() is ViewGroup) {
                (bottomView.getParent() as ViewGroup).removeView(bottomView)
            }
            ll.addView(contentView)

            // With this layout measured at 2000 px the threshold is 500, so a 600 px bottom view
            // goes inside the scroll content and the scroll view fills the layout, while a 300 px
            // one is appended below the scroll view.
            if (bottomView.measuredHeight >= getTargetHeight()) {
                ll.addView(bottomView)
                sv.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT)

            } else {
                addView(bottomView)
                // Zero height plus weight 1 makes the scroll view take whatever space is left
                // after the pinned bottom view.
                sv.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
                    weight = 1f
                }
            }

            bottomView.visibility = View.VISIBLE
        }
    }

    fun getTargetHeight(): Int {
        var childHeight = 0
        @HeightMode
        val mode = heightMode
        when (mode) {
            HEIGHT_MODE_MATCH_PARENT_VALUE -> {
                // A quarter of this layout's last measured height, which is 0 before the first
                // measure.
                childHeight = measuredHeight / 4
            }
            HEIGHT_MODE_WINDOW_VALUE -> {
                // A quarter of the window height minus the status bar, for example (2400 - 100) /
                // 4 = 575.
                childHeight = (getWindowHeight(context) - getStatusBarHeight(context)) / 4
            }
            else -> {
                childHeight = targetHeight
            }
        }
        return childHeight
    }

    fun setHeightMode(@HeightMode heightMode: Int) {
        this.heightMode = heightMode
    }

    fun setTargetHeight(targetHeight: Int) {
        this.targetHeight = targetHeight
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        //配置变化后延迟刷新布局
        updateLayout()
    }
}
