package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs block when the animation it listens to ends (or is cancelled, which also ends it). */
class AnimatorEndListener(private val block: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = block()
}

/** The end listener of a module's exit animations. */
typealias ModuleAnimatorEndListener = AnimatorEndListener
