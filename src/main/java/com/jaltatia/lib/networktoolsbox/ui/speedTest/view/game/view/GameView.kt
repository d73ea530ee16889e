/*
 * Runs a tilted endless-road mini game whose scroll speed follows network speed readings. On each
 * frame, onDraw attaches the sprites once and spawns coins or diamonds. It then draws the road,
 * effects, car and items through a rotated canvas, and calls advance and posts another invalidate
 * while running. The speed setters turn the summed download and upload speeds into a per-frame
 * pixel step, which the sprites read through pxSpeed. Collisions found in the pools' update
 * lambdas raise the score and coin count, reported through the callbacks; start begins a round and
 * endGame lets the end line slow it down.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest.view.game.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import util.ObjectPool
import util.SoundPlayer
import sprite.CarView
import sprite.CoinItem
import sprite.DiamondItem
import sprite.EndLineView
import sprite.RoadView
import sprite.SpeedUpView
import kotlin.math.roundToInt

class GameView: View {
    /**
     * UPLOAD raises the speed cap and is entered by setUploadSpeed; setDownloadSpeed switches back
     * to DOWNLOAD.
     */
    enum class GameState {
        UPLOAD,
        DOWNLOAD
    }

    companion object {}

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initViews()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * Sum of both readings; each keeps its last value until start zeroes it, so during upload the
     * download value still adds to the speed.
     */
    private val netSpeed get() = downloadSpeed + uploadSpeed
    private var downloadSpeed = 0.0f
    private var uploadSpeed = 0.0f
    /**
     * When false, pxSpeed is pinned at 3dp and onDraw stops spawning items.
     */
    private var autoSpeed = true
    lateinit var mRoadView: RoadView
    private lateinit var mCarView: CarView
    lateinit var mSpeedUpView: SpeedUpView

    private var gameState = GameState.DOWNLOAD

    private val coinManager = CoinManager()
    private val diamondManager = DiamondManager()
    /**
     * Cycles 0, 1, 2 with each spawn; a diamond can only come when it is 2.
     */
    private var spawnCounter = 0

    // minimal distance the last item must travel before the next one is spawned
    private val spawnGap = context.dpToPx(180.0f)
    /**
     * Records the kind of the last spawned item, which decides the pool canSpawn inspects.
     */
    private var diamondSpawned = false

    private val soundPlayer = SoundPlayer(context, 3)
    private var touchX = 0.0f
    var coinCountBlock: ((Int) ->Unit)? = null
    var scoreBlock: ((Int) ->Unit)? = null
    /**
     * Setter reports the new count only while a round is running and not finished, so changes
     * after endGame are silent.
     */
    private var mCoinCount: Int = 0
        set(value) {
            field = value
            if (running && !finished) {
                coinCountBlock?.invoke(value)
            }
        }
    private var mScore = 0
        set(value) {
            field = value
            if (running && !finished) {
                scoreBlock?.invoke(value)
            }
        }
    private val scoreEffectManager = ScoreEffectManager()
    lateinit var mEndLineView: EndLineView

    fun setMuted(muted: Boolean) {
        soundPlayer.muted = muted
    }

    fun initViews() {
        mCarView = CarView()
        mRoadView = RoadView()
        mSpeedUpView = SpeedUpView()
        mEndLineView = EndLineView()
        soundPlayer.load("sound/coin_collision.mp3")
        soundPlayer.load("sound/diamond_collision.mp3")
        soundPlayer.load("sound/speed_up.mp3")
    }

    /**
     * Maps speed to a per-frame step: 320 plus 10 per unit, capped at 800 in download or 1000 in
     * upload, divided by 50, then converted to px. Example: netSpeed 20 gives 520, so 10.4dp,
     * which at density 2 truncates to 20px; netSpeed 60 hits the 800 cap in download, giving 16dp.
     */
    fun computeSpeedPx(netSpeed: Float): Float {
        val speedDp = (320 + 10f*netSpeed).coerceAtMost(
            if (gameState == GameState.DOWNLOAD) 800f
            else
                1000f
        )
        return context.dpToPx(speedDp / 50)
            .toFloat()
    }

    /**
     * Rounds the pixel step and converts it back to dp, e.g. 20.8px at density 2 becomes 21 and
     * then 10.5.
     */
    val dpSpeed get(): Float {
        val speed = pxSpeed.roundToInt()
        return pxToDpOfView(speed)
    }

    /**
     * Example for the end phase: with the end line at half the view height the factor is 0.5, so a
     * 20px step drops to 10px.
     */
    val pxSpeed get(): Float {
        return if (finished) {
            // slow down while the end line approaches, but never below 3dp
            val factor = 1 - mEndLineView.y() / height.toFloat()
            (speedPx * factor).coerceAtLeast(
                context.dpToPxInt(3).toFloat()
            )
        } else if (!autoSpeed) context.dpToPxInt(3).toFloat()
        else speedPx
    }

    /**
     * Set only by updateSpeed; stays 0 until a speed setter is called, and start does not clear
     * it.
     */
    private var speedPx = 0.0f

    fun spawnItem() {
        if (running && !finished && canSpawn()) {
            // every third item has a 1 in 10 chance to be a diamond
            val roll = (1..10).random()
            if (spawnCounter == 2 && roll == 10) {
                diamondManager.obtain()
                diamondSpawned = true
            }
            else {
                coinManager.obtain()
                diamondSpawned = false
            }
            spawnCounter = (spawnCounter + 1) % 3
        }
    }

    /**
     * Looks at the first active item of the last spawned kind: spawning waits until its y exceeds
     * spawnGap, or goes ahead at once when that pool is empty.
     */
    fun canSpawn(): Boolean = if (diamondSpawned) {
            diamondManager.activeItems().isEmpty() || diamondManager.activeItems()[0].y() > spawnGap
        } else {
            coinManager.activeItems().isEmpty() || coinManager.activeItems()[0].y() > spawnGap
        }

    /**
     * camera builds the tilt, matrix holds it and inverseMatrix is its inverse, which mapY uses.
     */
    private val camera = Camera()
    private val matrix = Matrix()
    private val inverseMatrix = Matrix()
    private var running = false
    private var needsSetup = true

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Sprites are attached on the first draw rather than in the constructor, so the view
        // already has its size.
        if (needsSetup) {
            needsSetup = false
            mRoadView.attach(this, context)
            mCarView.attach(this, context)
            mSpeedUpView.attach(this, context)
            mEndLineView.attach(this, context)
        }
        if (mCarView.isReady() && autoSpeed) {
            spawnItem()
        }

        // The tilt is concatenated before any drawing, so every sprite below is rendered in the
        // rotated plane.
        setCameraRotate(canvas)
        mRoadView.draw(this, canvas)

        if (!mSpeedUpView.isDone()) {
            mSpeedUpView.draw(this, canvas)
        }

        if (!mEndLineView.isDone()) {
            mEndLineView.draw(this, canvas)
        }

        mCarView.draw(this, canvas)

        // Coins, diamonds and score pop-ups are drawn only while a round is active, so they vanish
        // from the screen at endGame even though the pools still hold them.
        if (running && !finished) {
            for (item in coinManager.activeItems()) {
                item.draw(this, canvas)
            }

            for (item in diamondManager.activeItems()) {
                item.draw(this, canvas)
            }

            for (item in scoreEffectManager.activeItems()) {
                item.draw(this, canvas)
            }
        }
        needsSetup = false

        // advance plus postInvalidate keeps the frame loop going; after stop, the current frame is
        // the last.
        if (running) {
            advance()
            postInvalidate()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // Outside an active round, touches go to the default View handling.
        return if (running && !finished) {
            when (e?.action) {
                // Horizontal drag: the car moves by the x change since the last event and is
                // clamped between 0 and width minus its own width.
                MotionEvent.ACTION_MOVE -> {
                    val dx = e!!.x - touchX
                    mCarView.move(dx, 0.0f)
                    if (mCarView.x() + mCarView.width() > width) {
                        mCarView.setX(width - mCarView.width().toFloat())
                    } else if (mCarView.x() < 0) {
                        mCarView.setX(0.0f)
                    }
                }
                // DOWN only falls through to record touchX, so the first MOVE measures from where
                // the finger landed.
                MotionEvent.ACTION_DOWN -> {
                }
                // other actions keep the last touch position
                else -> return true
            }
            touchX = e!!.x
            true
        } else super.onTouchEvent(e)
    }

    /**
     * Rotates 10 degrees about the X axis around the view centre: preTranslate moves the centre to
     * the origin and postTranslate moves it back; the inverse is kept for mapY.
     */
    private fun setCameraRotate(canvas: Canvas?) {
        matrix.reset()
        camera.save()
        camera.rotateX(
            10.0f
        )
        camera.getMatrix(matrix)
        camera.restore()
        matrix.preTranslate(-width/2.0f, -height/2.0f)
        matrix.postTranslate(width/2.0f, height/2.0f)
        matrix.invert(inverseMatrix)
        canvas?.concat(matrix)
    }

    /**
     * Resets scores, pools and car for a new round and starts the draw loop; the speed readings
     * are zeroed, but speedPx keeps its last value until a speed setter runs.
     */
    fun start() {
        running = true
        mEndLineView.setFinished(true)
        mScore = 0
        mCoinCount = 0
        finished = false
        downloadSpeed = 0.0f
        uploadSpeed = 0.0f
        coinManager.releaseAll()
        diamondManager.releaseAll()
        scoreEffectManager.releaseAll()
        mCarView.reset()
        postInvalidate()
    }

    fun stop() {
        running = false
    }

    fun pause() {
        stop()
    }

    /**
     * Maps a screen y back through the inverse tilt and returns the resulting y, with x fixed at
     * 0.
     */
    fun mapY(y: Float): Float {
        val pts = floatArrayOf(0.0f, y)
        inverseMatrix.mapPoints(pts)
        return pts[1]
    }

    /**
     * One frame step: scroll and update the sprites at the current speed, then call
     * recycleFinished on each pool.
     */
    fun advance() {
        mRoadView.scroll(this)
        mSpeedUpView.update(this)
        mEndLineView.update(this)
        mCarView.applySpeed(this)
        coinManager.recycleFinished()
        diamondManager.recycleFinished()
        scoreEffectManager.recycleFinished()
    }

    fun setDownloadSpeed(speed: Float) {
        downloadSpeed = speed
        gameState = GameState.DOWNLOAD
        updateSpeed()
    }

    /**
     * The speed-up animation and sound fire only on the first upload reading after a download
     * phase while running; later upload readings find the state already UPLOAD.
     */
    fun setUploadSpeed(speed: Float) {
        uploadSpeed = speed
        if (running && gameState == GameState.DOWNLOAD) {
            mSpeedUpView.start()
            soundPlayer.play("sound/speed_up.mp3")
        }
        gameState = GameState.UPLOAD
        updateSpeed()
    }

    fun setAutoSpeed(auto: Boolean) {
        autoSpeed = auto
    }

    fun updateSpeed() {
        speedPx = computeSpeedPx(netSpeed)
    }

    /**
     * Hiding with GONE stops the loop; INVISIBLE does not, and nothing here restarts it.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == GONE) {
            pause()
        }
    }

    /**
     * Setting finished stops spawning, item drawing, touch handling and callbacks, and makes
     * pxSpeed depend on the end line position.
     */
    fun endGame() {
        mEndLineView.show()
        finished = true
    }

    /**
     * Converts by density and truncates, so 180dp at density 2.75 gives 495.
     */
    fun Context.dpToPx(value: Float): Int = (value * resources.displayMetrics.density).toInt()

    fun Context.dpToPxInt(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    fun Context.pxToDp(px: Int): Float = px / resources.displayMetrics.density

    fun View.pxToDpOfView(px: Int): Float = context.pxToDp(px)

    /**
     * The second lambda handles one item: with no intersection the item keeps moving; a hit
     * finishes it, starts a score pop-up at the hit point and adds 100 for a diamond, or 10 plus
     * one coin for a coin. DiamondManager reuses this lambda, hence the type check.
     */
    open inner class CoinManager : ObjectPool<CoinItem>({ !it.isDone() },
        { item ->
        val intersection = item.collide(mCarView)
        if (intersection == null) {
            item.update(this@GameView)
        } else {
            item.setFinished(true)
            val effect = scoreEffectManager.obtain()
            effect.setPosition(intersection)
            val scoreType: ScoreView.ScoreType
            if (item is DiamondItem) {
                soundPlayer.play("sound/diamond_collision.mp3")
                mScore += 100
                scoreType = ScoreView.ScoreType.SCORE_100
            } else {
                soundPlayer.play("sound/coin_collision.mp3")
                mScore += 10
                mCoinCount += 1
                scoreType = ScoreView.ScoreType.SCORE_10
            }
            effect.setScoreType(scoreType)
        }

    }) {
        override fun createItem(): CoinItem {
            val coin = CoinItem()
            coin.attach(this@GameView, context)
            return coin
        }
    }

    /**
     * Same collision and scoring as coins, but this pool creates DiamondItem instances.
     */
    inner class DiamondManager: CoinManager() {
        override fun createItem(): CoinItem {
            val item = DiamondItem()
            item.attach(this@GameView, context)
            return item
        }
    }

    /**
     * Score pop-ups only grow and fade; there are no collision checks here.
     */
    inner class ScoreEffectManager: ObjectPool<ScoreView>({ !it.isDone() }, { it.update(this@GameView) }) {
        override fun createItem(): ScoreView {
            val v = ScoreView()
            v.attach(this@GameView, context)
            return v
        }

    }

    /**
     * Set by endGame and cleared by start.
     */
    var finished = false
}
