package com.jaltatia.design.card

import android.content.Context
import android.content.res.ColorStateList

/**
 * Strategy the card delegates to; every method acts on the given host, and the implementation
 * shown expects it to be non-null.
 */
internal interface CardViewImpl {

    /**
     * One-time setup before any card is initialized; it may be empty.
     */
    fun initStatic()

    fun initialize(
        cardView: CardViewHost?,
        context: Context?,
        backgroundColor: ColorStateList?,
        backgroundColorHighContrast: ColorStateList?,
        radius: Float,
        elevation: Float,
        maxElevation: Float,
    )

    /**
     * Change corner radius of the card.
     */
    fun setRadius(cardView: CardViewHost?, radius: Float)

    /**
     * Return current corner radius of the card.
     */
    fun getRadius(cardView: CardViewHost?): Float

    /**
     * Elevation of the card's shadow, kept apart from the max elevation used for padding.
     */
    fun setElevation(cardView: CardViewHost?, elevation: Float)

    /**
     * Return current elevation value of Card.
     */
    fun getElevation(cardView: CardViewHost?): Float

    /**
     * Changes the max elevation of the card.
     *
     * @param maxElevation the new max elevation to set.
     */
    fun setMaxElevation(cardView: CardViewHost?, maxElevation: Float)

    /**
     * @return Minimum width required to contain rounded corners of this CardView.
     */
    fun getMinWidth(cardView: CardViewHost?): Float

    /**
     * @return Minimum height required to contain rounded corners of this CardView.
     */
    fun getMinHeight(cardView: CardViewHost?): Float

    /**
     * Returns the max elevation.
     */
    fun getMaxElevation(cardView: CardViewHost?): Float

    /**
     * Reapplies the current max elevation so padding follows changed card flags.
     */
    fun resetElevationLimit(cardView: CardViewHost?)

    fun resetMaxElevation(cardView: CardViewHost?)

    /**
     * Sets background of the card.
     */
    fun setBackgroundColor(cardView: CardViewHost?, color: ColorStateList?)

    /**
     * Chooses the contrast color when high contrast is on and it is non-null.
     */
    fun setHighContrastBackgroundColor(
        cardView: CardViewHost?,
        color: ColorStateList?,
        colorHighContrast: ColorStateList?
    )

    /**
     * Returns the color currently set on the background drawable.
     */
    fun getBackgroundColor(cardView: CardViewHost?): ColorStateList?

    fun updatePadding(cardView: CardViewHost?)

}
