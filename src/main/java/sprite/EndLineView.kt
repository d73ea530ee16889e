package sprite

import android.content.Context
import android.graphics.Color
import com.jaltatia.lib.networktoolsbox.ui.speedTest.view.game.view.GameView

/** The finish line: shown at the top when the test ends, it comes down the road and is done once past the view. */
class EndLineView : GameItem() {
    override fun loadBitmaps(gameView: GameView, context: Context) {
        setBitmap(shape(maxOf(1, gameView.width), (12 * context.resources.displayMetrics.density).toInt(), Color.WHITE, false))
    }

    override fun initPosition(gameView: GameView, context: Context) {
        setFinished(true)
    }

    fun show() {
        moveTo(0f, 0f)
        setFinished(false)
    }

    override fun update(gameView: GameView) {
        if (isDone()) return
        move(0f, gameView.pxSpeed)
        if (y() > gameView.height) setFinished(true)
    }
}
