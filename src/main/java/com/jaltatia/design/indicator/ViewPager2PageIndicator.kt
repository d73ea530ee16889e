/*
 * Keeps a TPPageIndicator in step with a ViewPager2 and lets accessibility services page through
 * it. setViewPager sizes the indicator from the adapter and registers a callback that forwards
 * selected pages to setCurrentPosition. The public adapterDataObserver resizes the indicator when
 * the item count changes, once it is registered on the adapter.
 */
package com.jaltatia.design.indicator

import accessibility.AccessibilityUtils
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.res.AttrIds
import app.res.StringIds
import app.res.StyleIds

open class ViewPager2PageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.pageIndicatorStyle,
    defStyleRes: Int = StyleIds.Widget_TPDesign_PageIndicator
) : TPPageIndicator(context, attrs, defStyleAttr, defStyleRes) {

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Skips a position the indicator already shows, as well as a missing or empty adapter;
            // viewPager is always set before this callback is registered.
            if (position != lastPosition && viewPager!!.adapter != null && viewPager!!.adapter!!.itemCount > 0) {
                this@ViewPager2PageIndicator.setCurrentPosition(position)
            }
        }
    }
    private var viewPager: ViewPager2? = null
    /**
     * Resizes only when the adapter's item count differs from the indicator's child count, and
     * every range event funnels into onChanged.
     */
    val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            if (viewPager == null) {
                return
            }

            val count = viewPager!!.adapter?.itemCount ?: 0
            if (count != childCount) {
                //源页码不再有效，重置
                if (lastPosition >= count) {
                    lastPosition = -1
                } else {
                    lastPosition = viewPager!!.currentItem
                }
                refreshPageCount()
            }
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            onChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            onChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            onChanged()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            onChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            onChanged()
        }
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        super.setContentDescription(contentDescription)
        // Also hands the same text to AccessibilityUtils, turning null into an empty string.
        AccessibilityUtils.builder(this)
                .reDesc {
                    contentDescription?.toString() ?: ""
                }
    }

    fun setViewPager(viewPager: ViewPager2?) {
        isFocusable = true
        // Detaches from the previous pager first so that it no longer drives this indicator.
        this.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        this.viewPager = viewPager
        // Without an adapter the pager is stored, but no callback or accessibility setup happens.
        if (viewPager != null && viewPager.adapter != null) {
            // Cleared so that a position left over from an earlier pager cannot match the first
            // selection below.
            lastPosition = -1
            refreshPageCount()
            // Removing before adding keeps a repeated call with the same pager from registering
            // the callback twice.
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
            viewPager.registerOnPageChangeCallback(pageChangeCallback)
            // Pushes the current page at once instead of waiting for the next swipe.
            pageChangeCallback.onPageSelected(viewPager.currentItem)
            initAccessibility(viewPager)
        }
    }

    private fun refreshPageCount() {
        val count = viewPager!!.adapter?.itemCount ?: 0
        setPageCount(count, viewPager!!.currentItem)
    }

    private fun initAccessibility(viewpager: ViewPager2) {
        AccessibilityUtils.builder(this)
                .reDesc {
                    // The tips string takes a 1-based page number and the total, so current item 2
                    // of 5 pages gives "3" and "5".
                    AccessibilityUtils.joinDescriptions(arrayOf(viewpager.context.getString(StringIds.tpds_page_control),
                            viewpager.context.getString(StringIds.tpds_page_control_tips, (viewpager.currentItem + 1).toString(), viewpager.adapter!!.itemCount.toString())))
                }
                .onScrollBackward {
                    moveToPreviousPage(viewpager)
                }
                .onScrollForward {
                    moveToNextPage(viewpager)
                }
    }

    private fun moveToNextPage(viewpager: ViewPager2) {
        // Stops at the last index, for example index 4 of 5 pages; otherwise it moves both the
        // pager and the indicator forward by one.
        if (viewpager.currentItem == viewpager.adapter!!.itemCount - 1) {
            return
        }
        val next = viewpager.currentItem + 1
        viewpager.currentItem = next
        setCurrentPosition(next)
    }

    private fun moveToPreviousPage(viewpager: ViewPager2) {
        // Stops at the first page; otherwise it steps both the pager and the indicator back by
        // one.
        if (viewpager.currentItem <= 0) {
            return
        }
        val previous = viewpager.currentItem - 1
        viewpager.currentItem = previous
        setCurrentPosition(previous)
    }

}
