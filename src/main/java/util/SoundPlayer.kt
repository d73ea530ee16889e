package util

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/** Short sounds from the assets, played by path; nothing plays while muted. */
class SoundPlayer(private val context: Context, maxStreams: Int) {
    var muted = false
    private val pool = SoundPool.Builder().setMaxStreams(maxStreams)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build()
    private val sounds = HashMap<String, Int>()

    fun load(path: String) {
        try {
            context.assets.openFd(path).use { sounds[path] = pool.load(it, 1) }
        } catch (e: Exception) {
            // an asset that can't be opened stays silent
        }
    }

    fun play(path: String) {
        if (muted) return
        sounds[path]?.let { pool.play(it, 1f, 1f, 1, 0, 1f) }
    }
}
