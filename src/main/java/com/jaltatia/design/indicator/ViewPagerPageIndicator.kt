/*
 * Keeps a TPPageIndicator in step with a ViewPager. setViewPager detaches the listener from any
 * previous pager, sizes the indicator from the adapter, and registers a listener that forwards
 * each selected page to setCurrentPosition. The public dataSetObserver resizes the indicator when
 * the page count changes, once it is registered on the adapter.
 */
package com.jaltatia.design.indicator

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import app.res.AttrIds
import app.res.StyleIds

open class ViewPagerPageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.pageIndicatorStyle,
    defStyleRes: Int = StyleIds.Widget_TPDesign_PageIndicator
) : TPPageIndicator(context, attrs, defStyleAttr, defStyleRes) {

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            // There is no lastPosition check here, so any selected page with a non-empty adapter
            // is forwarded.
            if (viewPager!!.adapter != null && viewPager!!.adapter!!.count > 0) {
                this@ViewPagerPageIndicator.setCurrentPosition(position)
            }
        }
    }

    private var viewPager: ViewPager? = null
    val dataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            if (viewPager == null) {
                return
            }

            val count = viewPager!!.adapter?.count ?: 0
            // Example: dropping from 5 pages to 2 with lastPosition 3 sets it to -1; otherwise it
            // takes the pager's current item.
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
    }

    fun setViewPager(viewPager: ViewPager?) {
        this.viewPager?.removeOnPageChangeListener(pageChangeListener)
        this.viewPager = viewPager
        // A null pager, or one without an adapter, is stored but left unobserved.
        if (viewPager == null || viewPager.adapter == null) {
            return
        }
        lastPosition = -1
        refreshPageCount()
        viewPager.removeOnPageChangeListener(pageChangeListener)
        viewPager.addOnPageChangeListener(pageChangeListener)
        pageChangeListener.onPageSelected(viewPager.currentItem)
    }

    private fun refreshPageCount() {
        val count = viewPager!!.adapter?.count ?: 0
        setPageCount(count, viewPager!!.currentItem)
    }

}
