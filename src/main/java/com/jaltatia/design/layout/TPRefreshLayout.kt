/*
 * Pull-to-refresh layout that announces a configurable message to accessibility services when
 * refreshing starts and when it finishes. It keeps the header and footer views invisible except in
 * particular refresh states. The two messages come from styled attributes and can be replaced
 * through the setters. Every non-null listener passed to setOnMultiListener is wrapped so that
 * state changes first toggle header and footer visibility and then reach the caller's listener,
 * and init registers DefaultListener so the wrapper is active from the start.
 */
package com.jaltatia.design.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.annotation.StringRes
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.refresh.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnMultiListener
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import res.R

open class TPRefreshLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {
    private var refreshContentDescription: CharSequence? = null
    private var refreshFinishContentDescription: CharSequence? = null

    init {
        val array = getContext().obtainStyledAttributes(attrs, R.styleable.TPRefreshLayout)
        refreshContentDescription = array.getText(R.styleable.TPRefreshLayout_refreshContentDescription)
        refreshFinishContentDescription = array.getText(R.styleable.TPRefreshLayout_refreshFinishContentDescription)
        array.recycle()

        setOnMultiListener(DefaultListener())
    }

    /**
     * Both the service and touch exploration must be enabled, so nothing is announced while
     * accessibility is on but touch exploration is off.
     */
    private fun isAccessibilityEnabled(): Boolean {
        val manager = getContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }

    override fun finishRefresh(delayed: Int, success: Boolean, noMoreData: Boolean?): RefreshLayout {
        // Routes this overload through the announcing variant, so the finish message is announced
        // before the refresh is finished.
        return finishRefreshWithAnnounce(delayed, success, noMoreData!!)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The header starts invisible; the listener wrapper makes it visible on the matching state
        // change.
        refreshHeader?.view?.visibility = View.INVISIBLE
    }

    fun setRefreshContentDescription(@StringRes resId: Int) {
        // The string is resolved at call time and stored, so later resource changes do not update
        // the stored message.
        setRefreshContentDescription(getContext().getText(resId))
    }

    fun setRefreshFinishContentDescription(@StringRes resId: Int) {
        setRefreshFinishContentDescription(getContext().getText(resId))
    }

    override fun setStateRefreshing(notify: Boolean) {
        // The state change runs first and the start message follows it; with no message set,
        // nothing is announced.
        super.setStateRefreshing(notify)
        if (isAccessibilityEnabled()) {
            refreshContentDescription?.let {
                announceForAccessibility(it)
            }
        }
    }

    final override fun setOnMultiListener(listener: OnMultiListener?): RefreshLayout {
        // Passing null removes the wrapper too, so header and footer visibility is no longer
        // toggled.
        return if (listener == null) super.setOnMultiListener(null)
        else super.setOnMultiListener(object : OnMultiListener {
            override fun a(refreshLayout: RefreshLayout) {
                listener.a(refreshLayout)
            }

            override fun onStateChanged(
                refreshLayout: RefreshLayout,
                oldState: RefreshState,
                newState: RefreshState
            ) {
                // The header is made visible on one state and invisible on two others; every other
                // state leaves its visibility unchanged, and this happens before the caller's
                // listener runs.
                refreshLayout.refreshHeader?.view?.let { headerView ->
                    if (newState == RefreshState.b) {
                        headerView.visibility = View.VISIBLE
                    } else if (newState == RefreshState.d || newState == RefreshState.a) {
                        headerView.visibility = View.INVISIBLE
                    }
                }
                // The footer follows the same pattern with its own pair of states, sharing one
                // hiding state with the header.
                refreshLayout.refreshFooter?.view?.let { footerView ->
                    if (newState == RefreshState.c) {
                        footerView.visibility = View.VISIBLE
                    } else if (newState == RefreshState.e || newState == RefreshState.a) {
                        footerView.visibility = View.INVISIBLE
                    }
                }
                listener.onStateChanged(refreshLayout, oldState, newState)
            }

            // The remaining callbacks forward to the wrapped listener unchanged.
            override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {
                listener.onHeaderFinish(header, success)
            }

            override fun m(header: RefreshHeader?, headerHeight: Int, maxDragHeight: Int) {
                listener.m(header, headerHeight, maxDragHeight)
            }

            override fun q(header: RefreshHeader?, headerHeight: Int, maxDragHeight: Int) {
                listener.q(header, headerHeight, maxDragHeight)
            }

            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                listener.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight)
            }

            override fun onFooterFinish(footer: RefreshFooter?, success: Boolean) {
                listener.onFooterFinish(footer, success)
            }

            override fun k(footer: RefreshFooter?, footerHeight: Int, maxDragHeight: Int) {
                listener.k(footer, footerHeight, maxDragHeight)
            }

            override fun c(footer: RefreshFooter?, footerHeight: Int, maxDragHeight: Int) {
                listener.c(footer, footerHeight, maxDragHeight)
            }

            override fun onFooterMoving(
                footer: RefreshFooter?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                footerHeight: Int,
                maxDragHeight: Int
            ) {
                listener.onFooterMoving(footer, isDragging, percent, offset, footerHeight, maxDragHeight)
            }

            override fun g(refreshLayout: RefreshLayout) {
                listener.g(refreshLayout)
            }
        })
    }

    /**
     * The message is announced before super.finishRefresh is called with the same arguments.
     */
    fun finishRefreshWithAnnounce(delayed: Int, success: Boolean, noMoreData: Boolean): RefreshLayout {
        if (isAccessibilityEnabled()) {
            refreshFinishContentDescription?.let {
                announceForAccessibility(it)
            }
        }
        return super.finishRefresh(delayed, success, noMoreData)
    }

    fun setRefreshContentDescription(refreshContentDescription: CharSequence?) {
        // Null turns off the start announcement.
        this.refreshContentDescription = refreshContentDescription
    }

    fun setRefreshFinishContentDescription(refreshFinishContentDescription: CharSequence?) {
        this.refreshFinishContentDescription = refreshFinishContentDescription
    }

    /**
     * Adds nothing to SimpleMultiListener; it gives init a listener for the visibility wrapper to
     * wrap.
     */
    private class DefaultListener: SimpleMultiListener() {
    }
}
