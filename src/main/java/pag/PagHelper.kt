package pag

import android.content.Context
import org.libpag.PAGFile
import org.libpag.PAGView

/** Plays PAG animations from the app's assets in a PAGView. */
object PagHelper {
    @JvmStatic
    fun play(path: String, view: PAGView, context: Context) {
        val file = PAGFile.Load(context.assets, path.trim()) ?: return
        view.composition = file
        view.setRepeatCount(0)
        view.play()
    }

    @JvmStatic
    fun stop(view: PAGView) {
        view.stop()
    }
}
