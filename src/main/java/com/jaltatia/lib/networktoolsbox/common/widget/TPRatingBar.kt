/*
 * Shows an integer rating as a horizontal row of star images. The init block reads the drawables,
 * star count, initial rating and spacing from XML attributes. onFinishInflate then adds one
 * ImageView per star and paints them, so the stars exist only after inflation. updateRating and
 * setRating change the rating, repaint the stars and notify the registered listener.
 */
package com.jaltatia.lib.networktoolsbox.common.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import res.StyleableRes

class TPRatingBar @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val starEmptyDrawable: Drawable
    private val starFullDrawable: Drawable
    /**
     * Falls back to 5 when the attribute is missing, zero or negative.
     */
    private var starCount: Int
    /**
     * An initial rating above starCount is reset to 0, which shows every star empty.
     */
    private var rating: Int
    private val starDistance: Float
    private val starMargin: Int

    private var ratingChangeListener: OnRatingChangeListener? = null

    init {
        orientation = HORIZONTAL
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, StyleableRes.ToolsTPRatingBar)
        starEmptyDrawable = typedArray.getDrawable(StyleableRes.ToolsTPRatingBar_starEmpty) as Drawable
        starFullDrawable = typedArray.getDrawable(StyleableRes.ToolsTPRatingBar_starFull) as Drawable
        starCount = typedArray.getInteger(StyleableRes.ToolsTPRatingBar_starCount, 5)
        if (starCount <= 0) {
            starCount = 5
        }
        rating = typedArray.getInteger(StyleableRes.ToolsTPRatingBar_rating, 0)
        if (rating > starCount) {
            rating = 0
        }
        starDistance = typedArray.getDimension(StyleableRes.ToolsTPRatingBar_starDistance, 0f)
        // Each neighbour gets half of starDistance on its facing side, so adjacent stars end up
        // starDistance apart. The first star has no start margin and the last has no end margin.
        starMargin = (starDistance / 2).toInt()
        typedArray.recycle()
    }

    private fun setStarCount(count: Int) {
        for (i in 0 until count) {
            val starView = ImageView(context)
            val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            if (i != 0) {
                params.marginStart = starMargin
            }
            if (i != count - 1) {
                params.marginEnd = starMargin
            }
            setStarClickListener(starView, i)
            addView(starView, params)
        }
        updateStarImages()
    }
    fun setStarClickListener(starView: ImageView, index: Int) {
        starView.setOnClickListener {
        }
    }

    /**
     * Ignores an unchanged value and any value above starCount, so the listener fires only on an
     * accepted change. Values of 0 or below are accepted and leave every star empty.
     */
    fun updateRating(newRating: Int, fromUser: Boolean) {
        if (newRating != rating && newRating <= starCount) {
            rating = newRating
            updateStarImages()
            ratingChangeListener?.onRatingChanged(this, rating, fromUser)
        }
    }

    /**
     * Star i is full when i < rating, so with rating 3 and five stars, stars 0 to 2 are full and 3
     * to 4 are empty. The method returns early when rating - 1 exceeds the child count, as happens
     * before onFinishInflate adds the stars.
     */
    fun updateStarImages() {
        val fullStarCount = rating - 1
        val totalStarCount = childCount
        if (fullStarCount > totalStarCount) {
            return
        }
        for (i in 0 until childCount) {
            val starView = getChildAt(i) as ImageView
            starView.setImageDrawable(if (i <= fullStarCount) starFullDrawable else starEmptyDrawable)
            // Each star is hidden from accessibility services on its own.
            starView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }
    override fun onFinishInflate() {
        super.onFinishInflate()
        setStarCount(starCount)
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        ratingChangeListener = listener
    }
    /**
     * A programmatic change, so the listener receives fromUser = false.
     */
    fun setRating(rating: Int) {
        updateRating(rating, false)
    }

    interface OnRatingChangeListener {
        fun onRatingChanged(ratingBar: TPRatingBar?, rating: Int, fromUser: Boolean)
    }

    companion object
}
