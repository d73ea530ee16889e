package com.jaltatia.design.card

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Card view that a [CardViewImpl] works on.
 */
interface CardViewHost {
    /**
     * Sets padding of the card.
     */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int): Unit

    /**
     * Sets the background of card. It may be a [RoundRectDrawable].
     */
    fun setCardBackground(drawable: Drawable?): Unit

    /**
     * Whether the padding keeps content clear of the rounded corners.
     */
    fun getPreventCornerOverlap(): Boolean

    /**
     * Whether the card adds inner padding for its shadow.
     */
    fun getUseCompatPadding(): Boolean

    /**
     * The [Drawable] used as card background.
     */
    fun getCardBackground(): Drawable?

    /**
     * Main container view.
     */
    fun getContentView(): View
}
