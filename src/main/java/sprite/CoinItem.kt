package sprite

import android.content.Context
import android.graphics.Color
import com.jaltatia.lib.networktoolsbox.ui.speedTest.view.game.view.GameView
import util.Poolable

/** A coin in one of three lanes that rolls down the road at the game's speed until it leaves the view or is hit. */
open class CoinItem : GameItem(), Poolable {
    private var laneWidth = 0f

    protected open fun color() = Color.rgb(0xFF, 0xC1, 0x07)

    override fun loadBitmaps(gameView: GameView, context: Context) {
        val size = (36 * context.resources.displayMetrics.density).toInt()
        setBitmap(shape(size, size, color(), this !is DiamondItem))
    }

    override fun initPosition(gameView: GameView, context: Context) {
        laneWidth = gameView.width / 3f
        moveTo((0..2).random() * laneWidth + (laneWidth - width()) / 2, -height().toFloat())
    }

    override fun reset() {
        setFinished(false)
        moveTo((0..2).random() * laneWidth + (laneWidth - width()) / 2, -height().toFloat())
    }

    override fun update(gameView: GameView) {
        move(0f, gameView.pxSpeed)
        if (y() > gameView.height) setFinished(true)
    }
}
