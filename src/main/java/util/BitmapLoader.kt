package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Bitmaps from the assets. */
object BitmapLoader {
    fun loadAsset(context: Context, path: String): Bitmap? =
        try {
            context.assets.open(path).use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }

    /** Scaled to the given width, keeping the aspect ratio. */
    fun scale(bitmap: Bitmap?, width: Int): Bitmap? {
        if (bitmap == null || bitmap.width == 0) return bitmap
        return Bitmap.createScaledBitmap(bitmap, width, maxOf(1, bitmap.height * width / bitmap.width), true)
    }
}
