/*
 * Plays a short score pop-up at a collision point: a 10 or 100 image that grows and fades in on
 * each update, then marks itself done. GameView obtains it from its effect pool, sets its position
 * and score type, and draws it each frame while a round is active. reset returns it to zero size
 * and opacity so it can play again.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest.view.game.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import util.BitmapLoader
import com.jaltatia.base.util.DisplayUtils
import util.Poolable
import sprite.GameItem

class ScoreView: GameItem(), Poolable {
    enum class ScoreType {
        SCORE_10,
        SCORE_100
    }

    companion object

    private var scale = 0.0f
    private var progress = 0.0f
    private lateinit var mScore10Bitmap: Bitmap
    private lateinit var mScore100Bitmap: Bitmap
    private val position = PointF()
    private val paint = Paint()

    override fun reset() {
        scale = 0.0f
        progress = 0.0f
        setFinished(false)
    }

    /**
     * Both images are loaded up front at 111dp, so setScoreType can swap them without reloading;
     * the 10 image is the default.
     */
    override fun loadBitmaps(gameView: GameView, context: Context){
        val dimen = DisplayUtils.dp2px(111f)
        mScore10Bitmap = BitmapLoader.scale(BitmapLoader.loadAsset(context, "pic/score_10.png"), dimen)!!
        mScore100Bitmap = BitmapLoader.scale(BitmapLoader.loadAsset(context, "pic/score_100.png"), dimen)!!
        setBitmap(mScore10Bitmap)
    }

    override fun initPosition(gameView: GameView, context: Context) {
    }

    override fun draw(gameView: GameView, canvas: Canvas?) {
        if (canvas != null) {
            // Opacity follows progress and size follows scale, drawn centred on position.
            paint.alpha = (255 * progress).toInt()
            val width = width() * scale
            val height = height() * scale
            val left = position.x - width / 2.0f
            val right = left + width
            val top = position.y - height / 2.0f
            val bottom = top + height
            val rect = RectF(left, top, right, bottom)
            canvas.drawBitmap(bitmap(), null, rect, paint)
        }
    }

    /**
     * Each call adds 0.06, so the effect is done on the 17th update, when progress reaches 1.02.
     */
    override fun update(gameView: GameView) {
        if (!isDone()) {
            scale += 0.06f
            progress += 0.06f
            if (progress > 1.0f)
                setFinished(true)
        }
    }

    /**
     * Sets both the base item position and the local centre used by draw.
     */
    fun setPosition(point: PointF) {
        moveTo(point.x, point.y)
        position.set(point)
    }

    fun setScoreType(type: ScoreType) {
        if (type == ScoreType.SCORE_10)
            setBitmap(mScore10Bitmap)
        else
            setBitmap(mScore100Bitmap)
    }
}
