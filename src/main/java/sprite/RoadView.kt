package sprite

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import com.jaltatia.lib.networktoolsbox.ui.speedTest.view.game.view.GameView

/** The road: three lanes whose dashes scroll down by the game's speed each frame. */
class RoadView : GameItem() {
    private var offset = 0f
    private var dash = 0f

    override fun loadBitmaps(gameView: GameView, context: Context) {
        dash = 32 * context.resources.displayMetrics.density
    }

    override fun initPosition(gameView: GameView, context: Context) {}

    fun scroll(gameView: GameView) {
        offset = (offset + gameView.pxSpeed) % (dash * 2)
    }

    override fun update(gameView: GameView) = scroll(gameView)

    override fun draw(gameView: GameView, canvas: Canvas?) {
        canvas ?: return
        canvas.drawColor(ROAD_COLOR)
        spritePaint.color = Color.WHITE
        spritePaint.strokeWidth = dash / 8
        for (lane in 1..2) {
            val x = gameView.width * lane / 3f
            var y = offset - dash * 2
            while (y < gameView.height) {
                canvas.drawLine(x, y, x, y + dash, spritePaint)
                y += dash * 2
            }
        }
    }
}
