/*
 * Wraps one SoundPool that tracks a single sound: create builds a player, loadSound stores the id
 * that play uses, and release frees the pool.
 */
package app.sound

import android.content.Context
import android.media.SoundPool
import androidx.annotation.RawRes

/**
 * Sound effect player based on SoundPool.
 */
class SoundEffectPlayer private constructor() {
    private val soundPool = SoundPool.Builder().build()
    private var soundId = 0
    var volume = 0f
        set(value) {
            // Clamps to the 0–1 range, so 1.5 becomes 1 and -0.2 becomes 0; the default of 0 keeps
            // playback silent until a volume is set.
            field = Math.min(1f, Math.max(value, 0f))
        }

    /**
     * Load a sound resource.
     *
     * @param resId   id of the sound resource.
     */
    fun loadSound(context: Context, @RawRes resId: Int) {
        soundId = soundPool.load(context, resId, 1)
    }

    fun play() {
        // An id of 0 means nothing has been loaded, and each loadSound replaces the id, so only
        // the latest sound plays, once and at normal rate.
        if (soundId != 0) {
            soundPool.play(soundId, volume, volume, 1, 0, 1.0f)
        }
    }

    fun release() {
        soundPool.release()
    }

    companion object {
        @JvmStatic
        fun create(): SoundEffectPlayer {
            return SoundEffectPlayer()
        }
    }
}
