/*
 * Keeps a page indicator in step with a RecyclerView. A scroll listener passes the snapped item
 * position to setCurrentPosition, and an adapter data observer funnels every change callback into
 * one refresh that recomputes the page count. Both paths go through findSnapPosition, which
 * answers -1 when no position is found. If snapHelper is null, every position comes back as -1; if
 * recyclerView is null, the refresh returns at once.
 */
package com.jaltatia.design.indicator

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n_2
import app.res.AttrIds
import app.res.StyleIds

open class RecyclerViewPageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.pageIndicatorStyle,
    defStyleRes: Int = StyleIds.Widget_TPDesign_PageIndicator
) : TPPageIndicator(context, attrs, defStyleAttr, defStyleRes) {

    private var recyclerView: RecyclerView? = null
    private var snapHelper: n_2? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val snapPosition = findSnapPosition(recyclerView.layoutManager)
            // -1 means no snapped item, so returning here keeps the indicator on its previous
            // position instead of passing -1 on.
            if (snapPosition == -1) return
            setCurrentPosition(snapPosition)
        }
    }

    /**
     * Each override below calls a(), whose override runs refreshIndicator, so every change
     * notification, including payload and move variants, takes the same path.
     */
    val adapterDataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun f(positionStart: Int, itemCount: Int) {
            super.f(positionStart, itemCount)
            a()
        }

        override fun b(positionStart: Int, itemCount: Int) {
            super.b(positionStart, itemCount)
            a()
        }

        override fun d(positionStart: Int, itemCount: Int) {
            super.d(positionStart, itemCount)
            a()
        }

        override fun a() {
            super.a()
            refreshIndicator()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            a()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            a()
        }

        private fun refreshIndicator() {
            if (recyclerView == null) return
            val pageCount = recyclerView!!.adapter?.itemCount ?: 0
            // Skips the rebuild when the adapter's item count already equals childCount, so
            // notifications that leave the count unchanged do nothing.
            if (pageCount == childCount) return
            // lastPosition is recomputed only while it is still inside the new range: lastPosition
            // 4 with pageCount 3 gives -1, while lastPosition 1 with pageCount 3 gives the current
            // snap position.
            lastPosition =
                if (lastPosition < pageCount) findSnapPosition(recyclerView!!.layoutManager) else -1
            updatePageCount()
        }
    }

    /**
     * Relies on recyclerView being non-null; its caller checks that first.
     */
    private fun updatePageCount() {
        val itemCount = recyclerView!!.adapter?.itemCount ?: 0
        val layoutManager = recyclerView!!.layoutManager
        val snapPosition = findSnapPosition(layoutManager)
        setPageCount(itemCount, snapPosition)
    }

    /**
     * Returns -1 for a null layout manager, a null snapHelper or a null result from its f call;
     * otherwise returns the layout manager's k0 result for that view.
     */
    fun findSnapPosition(layoutManager: RecyclerView.LayoutManager?): Int {
        if (layoutManager == null) return -1
        val snapView = snapHelper?.f(layoutManager) ?: return -1
        return layoutManager.k0(snapView)
    }
}
