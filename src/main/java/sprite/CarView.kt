package sprite

import android.content.Context
import android.graphics.Color
import com.jaltatia.lib.networktoolsbox.ui.speedTest.view.game.view.GameView

/** The player's car: drives in from below the view to its place near the bottom, then moves sideways with the finger. */
class CarView : GameItem() {
    private var targetY = 0f
    private var startY = 0f

    override fun loadBitmaps(gameView: GameView, context: Context) {
        val density = context.resources.displayMetrics.density
        setBitmap(shape((48 * density).toInt(), (80 * density).toInt(), Color.rgb(0xE5, 0x39, 0x35), false))
    }

    override fun initPosition(gameView: GameView, context: Context) {
        targetY = gameView.height - height() * 1.5f
        startY = gameView.height.toFloat()
        moveTo((gameView.width - width()) / 2f, startY)
    }

    fun reset() {
        moveTo(x(), startY)
    }

    fun isReady() = y() <= targetY

    /** Drives up towards its place at the game's speed. */
    fun applySpeed(gameView: GameView) {
        if (!isReady()) move(0f, -minOf(gameView.pxSpeed, y() - targetY))
    }

    override fun update(gameView: GameView) = applySpeed(gameView)
}
