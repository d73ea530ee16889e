package sprite

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import com.jaltatia.lib.networktoolsbox.ui.speedTest.view.game.view.GameView

/** A sprite of the speed test's game: a bitmap at a position, finished once it has played its part. */
abstract class GameItem {
    private var x = 0f
    private var y = 0f
    private var bitmap: Bitmap? = null
    private var finished = false
    protected val spritePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    abstract fun loadBitmaps(gameView: GameView, context: Context)
    abstract fun initPosition(gameView: GameView, context: Context)
    abstract fun update(gameView: GameView)

    open fun draw(gameView: GameView, canvas: Canvas?) {
        bitmap?.let { canvas?.drawBitmap(it, x, y, spritePaint) }
    }

    fun attach(gameView: GameView, context: Context) {
        loadBitmaps(gameView, context)
        initPosition(gameView, context)
    }

    fun x() = x
    fun y() = y
    fun width() = bitmap?.width ?: 0
    fun height() = bitmap?.height ?: 0
    fun bitmap(): Bitmap = bitmap!!
    fun setBitmap(bitmap: Bitmap) { this.bitmap = bitmap }
    fun setX(x: Float) { this.x = x }
    fun moveTo(x: Float, y: Float) { this.x = x; this.y = y }
    fun move(dx: Float, dy: Float) { x += dx; y += dy }
    fun isDone() = finished
    open fun setFinished(finished: Boolean) { this.finished = finished }

    fun rect() = RectF(x, y, x + width(), y + height())

    /** Centre of the overlap with the other sprite, or null when they don't touch. */
    fun collide(other: GameItem): PointF? {
        val r = rect()
        return if (r.intersect(other.rect())) PointF(r.centerX(), r.centerY()) else null
    }

    companion object {
        /** A plain placeholder sprite: a filled oval or rectangle of the given size and colour. */
        fun shape(width: Int, height: Int, color: Int, oval: Boolean): Bitmap {
            val bitmap = Bitmap.createBitmap(maxOf(1, width), maxOf(1, height), Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            Canvas(bitmap).apply { if (oval) drawOval(rect, paint) else drawRoundRect(rect, width / 5f, width / 5f, paint) }
            return bitmap
        }

        val ROAD_COLOR = Color.rgb(0x3C, 0x3F, 0x48)
    }
}
