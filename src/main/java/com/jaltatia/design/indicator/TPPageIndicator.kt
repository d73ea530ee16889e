/*
 * Builds a row or column of small indicator views, one per page, and marks one of them as
 * selected. The constructor reads size, margin, drawable, tint, orientation, gravity and animator
 * resources from styled attributes, then optionally creates the starting indicators. setPageCount
 * adds or removes children and snaps every indicator to its final state with zero-duration
 * animators, while setCurrentPosition animates only the old and new indicator, or hands them to
 * the registered callbacks. lastPosition is shared by both paths and by updateIndicators, which
 * reapplies drawable and tint after they change.
 */
package com.jaltatia.design.indicator

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.widget.LinearLayout
import androidx.annotation.AnimatorRes
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import app.compat.CompatResources
import app.core.AppConstants
import app.function.ValueConsumer
import app.res.AnimatorIds
import app.res.AttrIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.StyleIds
import app.res.StyleableIndices
import app.theme.ThemeContextWrapper
import kotlin.jvm.JvmOverloads

open class TPPageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.pageIndicatorStyle, defStyleRes: Int = StyleIds.Widget_TPDesign_PageIndicator) : LinearLayout(ThemeContextWrapper.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes) {
    /**
     * Index of the selected child, or -1 when none is selected; it decides which child
     * updateIndicators marks as selected.
     */
    protected var lastPosition: Int
    /**
     * The immediate pair are the same animators as selectAnimator and deselectAnimator but with
     * duration set to zero in init, so starting and ending them jumps straight to the final frame.
     */
    private var selectImmediateAnimator: Animator? = null
    private var deselectImmediateAnimator: Animator? = null
    private var selectAnimator: Animator? = null
    private var deselectAnimator: Animator? = null
    /**
     * When set, these replace the built-in animators in setCurrentPosition for the view being left
     * and the view being entered.
     */
    private var animateOutCallback: ValueConsumer<View, AppConstants>? = null
    private var animateInCallback: ValueConsumer<View, AppConstants>? = null
    private var context: Context
    /**
     * Pixel size and margin of each indicator child; init replaces the -1 placeholders with
     * attribute values or the default indicator size dimension.
     */
    private var indicatorWidth: Int = 0
    private var indicatorHeight: Int = 0
    private var indicatorMargin: Int = 0
    private var indicatorDrawable: Drawable? = null
    private var indicatorTint: ColorStateList? = null

    private fun updateIndicators() {
        val childCount: Int = childCount
        // With no children there is nothing to restyle.
        if (childCount <= 0) {
            return
        }
        for (i in 0 until childCount) {
            val childAt: View = getChildAt(i)
            // As in setPageCount, each child gets its own copy of the drawable.
            applyIndicator(childAt, this.indicatorDrawable?.mutate()?.constantState?.newDrawable()?.mutate(), this.indicatorTint)
            // Selection is restored from lastPosition without running any animator, so a value of
            // -1 leaves every child deselected.
            childAt.isSelected = i == this.lastPosition
        }
    }

    // Without a reverse animator resource, the forward animator is played backwards.
    private fun loadDeselectAnimator(@AnimatorRes animatorResId: Int, @AnimatorRes animatorReverseResId: Int): Animator {
        return if (animatorReverseResId == 0) {
            val loadAnimator: Animator = AnimatorInflater.loadAnimator(this.context, animatorResId)
            // ReverseInterpolator maps 0 to 1 and 1 to 0, so the select animation runs from its
            // end back to its start.
            loadAnimator.interpolator = ReverseInterpolator()
            loadAnimator
        } else {
            AnimatorInflater.loadAnimator(this.context, animatorReverseResId)
        }
    }

    private fun addIndicatorView(orientation: Int) {
        val view = View(this.context)
        val generateDefaultLayoutParams: LayoutParams = generateDefaultLayoutParams()
        generateDefaultLayoutParams.width = this.indicatorWidth
        generateDefaultLayoutParams.height = this.indicatorHeight
        // Orientation 0 spaces indicators along the horizontal axis; any other value puts the
        // margin above and below each one.
        if (orientation == 0) {
            generateDefaultLayoutParams.leftMargin = this.indicatorMargin
            generateDefaultLayoutParams.rightMargin = this.indicatorMargin
        } else {
            generateDefaultLayoutParams.topMargin = this.indicatorMargin
            generateDefaultLayoutParams.bottomMargin = this.indicatorMargin
        }
        addView(view, generateDefaultLayoutParams)
    }

    private fun applyIndicator(view: View, drawable: Drawable?, tintColor: ColorStateList?) {
        // The tint list is applied after the background, so it affects the drawable copy just set.
        ViewCompat.setBackground(view, drawable)
        ViewCompat.setBackgroundTintList(view, tintColor)
    }

    fun setPageCount(count: Int, currentPosition: Int) {
        // end() is called before cancel() so a running animation leaves its target at the final
        // value rather than at a midway frame.
        if (this.selectImmediateAnimator!!.isRunning) {
            this.selectImmediateAnimator!!.end()
            this.selectImmediateAnimator!!.cancel()
        }
        if (this.deselectImmediateAnimator!!.isRunning) {
            this.deselectImmediateAnimator!!.end()
            this.deselectImmediateAnimator!!.cancel()
        }
        val childCount: Int = childCount
        // Example: with 3 children, count 5 adds 2 views and count 2 removes 1 view starting at
        // index 2.
        if (count < childCount) {
            removeViews(count, childCount - count)
        } else if (count > childCount) {
            val missingCount = count - childCount
            val orientation: Int = getOrientation()
            for (added in 0 until missingCount) {
                addIndicatorView(orientation)
            }
        }
        // Every child gets a fresh drawable copy and tint, and is snapped to selected or
        // deselected; a copy chain that yields null clears the background.
        for (index in 0 until count) {
            val childAt: View = getChildAt(index)
            childAt.isSelected = currentPosition == index
            applyIndicator(childAt, this.indicatorDrawable?.mutate()?.constantState?.newDrawable()?.mutate(), this.indicatorTint)
            if (currentPosition == index) {
                // start() followed at once by end() applies the zero-duration animation's end
                // values synchronously to this child.
                this.selectImmediateAnimator!!.target = childAt
                this.selectImmediateAnimator!!.start()
                this.selectImmediateAnimator!!.end()
            } else {
                this.deselectImmediateAnimator!!.target = childAt
                this.deselectImmediateAnimator!!.start()
                this.deselectImmediateAnimator!!.end()
            }
        }
        // Recorded so that a later setCurrentPosition with the same index does nothing.
        this.lastPosition = currentPosition
    }

    open fun setTintIndicator(indicatorColor: ColorStateList) {
        this.indicatorTint = indicatorColor
        updateIndicators()
    }

    open fun setIndicatorResource(@DrawableRes indicatorResId: Int) {
        this.indicatorDrawable = CompatResources.getDrawable(this.context, indicatorResId)
        updateIndicators()
    }

    fun setIndicator(indicatorRes: Drawable?) {
        this.indicatorDrawable = indicatorRes
        updateIndicators()
    }

    fun setAnimateInCallback(animateInCallback: ValueConsumer<View, AppConstants>) {
        this.animateInCallback = animateInCallback
    }

    fun setAnimateOutCallback(animateOutCallback: ValueConsumer<View, AppConstants>) {
        this.animateOutCallback = animateOutCallback
    }

    fun setIndicatorCreatedListener(indicatorCreatedListener: PageIndicatorMarker?) {}

    fun setCurrentPosition(position: Int) {
        // Same position: no animation and no callback.
        if (this.lastPosition == position) {
            return
        }
        // Finishing the previous transition first keeps a single target per animator, since the
        // targets are replaced below.
        if (this.deselectAnimator!!.isRunning) {
            this.deselectAnimator!!.end()
            this.deselectAnimator!!.cancel()
        }
        if (this.selectAnimator!!.isRunning) {
            this.selectAnimator!!.end()
            this.selectAnimator!!.cancel()
        }
        val previousPosition: Int = this.lastPosition
        // getChildAt returns null for an index outside the children, so a stale or too-large
        // position is skipped instead of throwing.
        if (previousPosition >= 0) {
            val childAt: View? = getChildAt(previousPosition)
            if (childAt != null) {
                // If a callback is registered, it alone handles the previous view; the view's
                // selected flag is then not changed here.
                val inCallback: ValueConsumer<View, AppConstants>? = this.animateInCallback
                if (inCallback != null) {
                    inCallback.invoke(childAt)
                } else {
                    this.deselectAnimator!!.target = childAt
                    this.deselectAnimator!!.start()
                    childAt.isSelected = false
                }
            }
        }
        // The new view is marked selected before its animator starts, unless a callback takes
        // over.
        val currentChild: View? = getChildAt(position)
        if (currentChild != null) {
            val outCallback: ValueConsumer<View, AppConstants>? = this.animateOutCallback
            if (outCallback != null) {
                outCallback.invoke(currentChild)
            } else {
                currentChild.isSelected = true
                this.selectAnimator!!.target = currentChild
                this.selectAnimator!!.start()
            }
        }
        // Stored even if no child exists at this index.
        this.lastPosition = position
    }

    /**
     * Mirrors the animation's progress: input 0.25 gives 0.75, input 1 gives 0.
     */
    private class ReverseInterpolator : Interpolator {
        override fun getInterpolation(value: Float): Float {
            return Math.abs(1.0f - value)
        }
    }

    init {
        // Fields are given placeholder values first; the real values come from the styled
        // attributes below.
        this.lastPosition = -1
        this.indicatorWidth = -1
        this.indicatorHeight = -1
        this.indicatorMargin = -1
        this.context = context
        // Keeps the context of the view itself, which is the theme-wrapped context passed to the
        // superclass, not the raw constructor argument.
        this.context = getContext()
        val dimensionPixelSize: Int = getResources().getDimensionPixelSize(DimenIds.tpds_page_indicator_size)
        // All attributes are read before recycle(), after which the TypedArray must not be used.
        val obtainStyledAttributes: TypedArray = getContext().obtainStyledAttributes(attrs, StyleableIndices.TPPageIndicator, defStyleAttr, defStyleRes)
        this.indicatorWidth = obtainStyledAttributes.getDimensionPixelSize(StyleableIndices.TPPageIndicator_indicatorWidth, dimensionPixelSize)
        this.indicatorHeight = obtainStyledAttributes.getDimensionPixelSize(StyleableIndices.TPPageIndicator_indicatorHeight, dimensionPixelSize)
        this.indicatorMargin = obtainStyledAttributes.getDimensionPixelSize(StyleableIndices.TPPageIndicator_indicatorMargin, dimensionPixelSize)
        this.indicatorDrawable = CompatResources.getDrawable(this.context, obtainStyledAttributes.getResourceId(StyleableIndices.TPPageIndicator_indicatorIcon, DrawableIds.tpds_page_indicator_icon))
        this.indicatorTint = obtainStyledAttributes.getColorStateList(StyleableIndices.TPPageIndicator_indicatorIconTint)
        val indicatorOrientation: Int = obtainStyledAttributes.getInt(StyleableIndices.TPPageIndicator_indicatorOrientation, -1)
        val indicatorGravity: Int = obtainStyledAttributes.getInt(StyleableIndices.TPPageIndicator_indicatorGravity, -1)
        val resourceId: Int = obtainStyledAttributes.getResourceId(StyleableIndices.TPPageIndicator_indicatorAnimator, AnimatorIds.tpds_page_indicator_icon)
        val reverseResourceId: Int = obtainStyledAttributes.getResourceId(StyleableIndices.TPPageIndicator_indicatorAnimatorReverse, 0)
        val indicatorCount: Int = obtainStyledAttributes.getInt(StyleableIndices.TPPageIndicator_indicatorCount, 0)
        val indicatorPosition: Int = obtainStyledAttributes.getInt(StyleableIndices.TPPageIndicator_indicatorPosition, 0)
        obtainStyledAttributes.recycle()
        // Only orientation 1 is honoured as such; any other value, including a missing one,
        // becomes 0.
        setOrientation(if (indicatorOrientation == 1) 1 else 0)
        setGravity(if (indicatorGravity < 0) 17 else indicatorGravity)
        // Each animator is inflated separately, because select and deselect, animated and
        // immediate, run on different targets at the same time.
        this.selectAnimator = AnimatorInflater.loadAnimator(this.context, resourceId)
        this.selectImmediateAnimator = AnimatorInflater.loadAnimator(this.context, resourceId)
        this.selectImmediateAnimator!!.duration = 0
        this.deselectAnimator = loadDeselectAnimator(resourceId, reverseResourceId)
        this.deselectImmediateAnimator = loadDeselectAnimator(resourceId, reverseResourceId)
        this.deselectImmediateAnimator!!.duration = 0
        // Example: count 4 with position 9 starts with 4 indicators and index 3 selected.
        if (indicatorCount > 0) {
            setPageCount(indicatorCount, Math.min(indicatorCount - 1, indicatorPosition))
        }
    }
}
