package anim

import android.animation.TimeInterpolator
import kotlin.math.PI
import kotlin.math.cos

/** Ease in and out: slow at both ends, fastest in the middle (a half cosine). */
class EaseInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float = ((1 - cos(input * PI)) / 2).toFloat()
}
