package pag

import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * Plays a PAG animation in a PAGView, looping, and frees it again.
 */
object PagUtils {
    @JvmStatic
    fun bind(pagFile: PAGFile, pagView: PAGView) {
        pagView.setComposition(pagFile)
        pagView.setRepeatCount(0)
        pagView.play()
    }

    @JvmStatic
    fun release(pagView: PAGView) {
        pagView.stop()
        pagView.freeCache()
    }
}
