package toast

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** A short tip at the bottom of the screen. */
object ToastUtils {
    @JvmStatic
    fun show(view: View, text: String) = Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
}
