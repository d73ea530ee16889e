/*
 * Providers report whether they support a closeable image, then convert it to a drawable or null.
 */
package app.image.loader

import android.graphics.drawable.Drawable
import image.CloseableImage

interface ImageDrawableProvider {
    fun supports(image: CloseableImage): Boolean
    fun createDrawable(image: CloseableImage): Drawable?
}
