package sprite

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import com.jaltatia.lib.networktoolsbox.ui.speedTest.view.game.view.GameView

/** The speed-up effect when the upload begins: streaks along the road for about a second. */
class SpeedUpView : GameItem() {
    private var frames = 0

    override fun loadBitmaps(gameView: GameView, context: Context) {}

    override fun initPosition(gameView: GameView, context: Context) {
        setFinished(true)
    }

    fun start() {
        frames = FRAMES
        setFinished(false)
    }

    override fun update(gameView: GameView) {
        if (isDone()) return
        if (--frames <= 0) setFinished(true)
    }

    override fun draw(gameView: GameView, canvas: Canvas?) {
        canvas ?: return
        spritePaint.color = Color.argb(255 * frames / FRAMES, 0xFF, 0xFF, 0xFF)
        spritePaint.strokeWidth = 4f
        for (i in 0 until 6) {
            val x = gameView.width * (i + 0.5f) / 6
            val y = (gameView.height * ((frames * 7 + i * 13) % 20)) / 20f
            canvas.drawLine(x, y, x, y + gameView.height / 6f, spritePaint)
        }
    }

    companion object {
        private const val FRAMES = 60
    }
}
