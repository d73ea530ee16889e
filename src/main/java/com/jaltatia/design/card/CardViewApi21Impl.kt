/*
 * Lollipop-and-later card strategy that keeps the card's color, radius and maximum elevation in a
 * RoundRectDrawable set as the host's background, and its real elevation on the host's content
 * view. initialize must run first, because every other method casts getCardBackground to
 * RoundRectDrawable. Maximum elevation is stored as the drawable's padding value and is read back
 * from there. Setting it also recomputes the host padding through updatePadding.
 */
package com.jaltatia.design.card

import accessibility.HighContrast
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import androidx.annotation.RequiresApi
import kotlin.math.ceil

/**
 * API strategy for CardView v21.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal class CardViewApi21Impl : CardViewImpl {

    /**
     * Both the !! and the cast throw if the host is null or its background is not the drawable set
     * by initialize.
     */
    private fun getRoundRectDrawable(cardView: CardViewHost?): RoundRectDrawable {
        return cardView!!.getCardBackground() as RoundRectDrawable
    }

    override fun initStatic() {
    }

    override fun initialize(
        cardView: CardViewHost?,
        context: Context?,
        backgroundColor: ColorStateList?,
        backgroundColorHighContrast: ColorStateList?,
        radius: Float,
        elevation: Float,
        maxElevation: Float,
    ) {
        // The high-contrast color is used only when high contrast is on and that color is
        // non-null; otherwise the normal color is used.
        val rrBackground = if (HighContrast.isEnable() && backgroundColorHighContrast != null) {
            RoundRectDrawable(backgroundColorHighContrast, radius)
        } else {
            RoundRectDrawable(backgroundColor, radius)
        }
        cardView!!.setCardBackground(rrBackground)
        val contentView = cardView.getContentView()
        // Clipping to the outline and setting elevation are done on the content view, which
        // getElevation later reads back.
        contentView.setClipToOutline(true)
        contentView.setElevation(elevation)
        // Must follow setCardBackground, since it writes into the drawable just installed.
        setMaxElevation(cardView, maxElevation)
    }

    override fun setRadius(cardView: CardViewHost?, radius: Float) {
        getRoundRectDrawable(cardView).setRadius(radius)
    }

    override fun getRadius(cardView: CardViewHost?): Float {
        return getRoundRectDrawable(cardView).getRadius()
    }

    override fun setElevation(cardView: CardViewHost?, elevation: Float) {
        cardView!!.getContentView().setElevation(elevation)
    }

    override fun getElevation(cardView: CardViewHost?): Float {
        return cardView!!.getContentView().elevation
    }

    override fun setMaxElevation(cardView: CardViewHost?, maxElevation: Float) {
        getRoundRectDrawable(cardView).setPadding(
            maxElevation, cardView!!.getUseCompatPadding(), cardView.getPreventCornerOverlap()
        )
        updatePadding(cardView)
    }

    override fun getMinWidth(cardView: CardViewHost?): Float {
        // A card must fit both corners, e.g. radius 8 gives a minimum width of 16.
        return getRadius(cardView) * 2
    }

    override fun getMinHeight(cardView: CardViewHost?): Float {
        return getRadius(cardView) * 2
    }

    override fun getMaxElevation(cardView: CardViewHost?): Float {
        return getRoundRectDrawable(cardView).getPadding()
    }

    /**
     * Both reset methods re-apply the stored value, so the drawable padding and host padding are
     * recomputed after the host's compat-padding or corner-overlap flags change.
     */
    override fun resetElevationLimit(cardView: CardViewHost?) {
        setMaxElevation(cardView, getMaxElevation(cardView))
    }

    override fun resetMaxElevation(cardView: CardViewHost?) {
        setMaxElevation(cardView, getMaxElevation(cardView))
    }

    override fun setBackgroundColor(cardView: CardViewHost?, color: ColorStateList?) {
        getRoundRectDrawable(cardView).setColor(color)
    }

    override fun setHighContrastBackgroundColor(
        cardView: CardViewHost?,
        color: ColorStateList?,
        colorHighContrast: ColorStateList?,
    ) {
        // Same choice as in initialize, so high-contrast state is rechecked on each call.
        if (HighContrast.isEnable() && colorHighContrast != null) {
            setBackgroundColor(cardView, colorHighContrast)
        } else {
            setBackgroundColor(cardView, color)
        }
    }

    override fun getBackgroundColor(cardView: CardViewHost?): ColorStateList? {
        return getRoundRectDrawable(cardView).getColor()
    }

    override fun updatePadding(cardView: CardViewHost?) {
        // Without compat padding, any padding left from earlier calls is cleared to zero.
        if (!cardView!!.getUseCompatPadding()) {
            cardView.setPadding(0, 0, 0, 0)
            return
        }
        val elevation: Float = getMaxElevation(cardView)
        val radius: Float = getRadius(cardView)
        // Rounded up so the pixel padding is never smaller than the computed value, e.g. 3.2
        // becomes 4.
        val horizontal = ceil(
            ShadowPaddingCalculator.calculateHorizontalPadding(elevation, radius, cardView.getPreventCornerOverlap())
        ).toInt()
        val vertical = ceil(
            ShadowPaddingCalculator.calculateVerticalPadding(elevation, radius, cardView.getPreventCornerOverlap())
        ).toInt()
        cardView.setPadding(horizontal, vertical, horizontal, vertical)
    }
}
