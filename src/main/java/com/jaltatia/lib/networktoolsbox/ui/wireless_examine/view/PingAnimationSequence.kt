/*
 * Plays the ping stage as a timed suspend sequence on the activity's binding, so it must run
 * inside a coroutine. It ends the ping module first. Then, 500 ms apart, it swaps each placeholder
 * animation for its result text, gateway first and then webpage. Animator sets are started without
 * being awaited, so only the delays set the pacing.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import kotlinx.coroutines.delay

/**
 * Ping 动画序列协程
 */
suspend fun playPingAnimations(activity: WirelessExamineActivity) {
    val binding = activity.mViewBinding

    activity.playModuleEndAnimations(arrayOf<View>(binding.pingAnim), arrayOf<View>(binding.pingContentTv))
    binding.pingGatewayAnim.cancelAnimation()

    delay(500)
    binding.pingGatewayContentTv.let { pingGatewayContentTv ->
        val showAlpha = ObjectAnimator.ofFloat(pingGatewayContentTv, "alpha", 0.0f, 0.3f, 1.0f)
        val showScaleX = ObjectAnimator.ofFloat(pingGatewayContentTv, "scaleX", 0.0f, 0.3f, 1.0f)
        val showScaleY = ObjectAnimator.ofFloat(pingGatewayContentTv, "scaleY", 0.0f, 0.3f, 1.0f)
        val showSet = AnimatorSet()
        showSet.play(showAlpha).with(showScaleX).with(showScaleY)
        showSet.start()

        val gatewayAnim = binding.pingGatewayAnim
        // This mirrors the show set and shrinks the gateway animation from full size to invisible
        // at the same time.
        val hideAlpha = ObjectAnimator.ofFloat(gatewayAnim, "alpha", 1.0f, 0.3f, 0.0f)
        val hideScaleX = ObjectAnimator.ofFloat(gatewayAnim, "scaleX", 1.0f, 0.3f, 0.0f)
        val hideScaleY = ObjectAnimator.ofFloat(gatewayAnim, "scaleY", 1.0f, 0.3f, 0.0f)
        val hideSet = AnimatorSet()
        hideSet.play(hideAlpha).with(hideScaleX).with(hideScaleY)
        hideSet.start()

        // The next placeholder starts here, so it plays during the following 500 ms delay.
        binding.pingWebpageAnim.cancelAnimation()
    }

    delay(500)
    binding.pingWebpageContentTv.let { pingWebpageContentTv ->
        val showAlpha = ObjectAnimator.ofFloat(pingWebpageContentTv, "alpha", 0.0f, 0.3f, 1.0f)
        val showScaleX = ObjectAnimator.ofFloat(pingWebpageContentTv, "scaleX", 0.0f, 0.3f, 1.0f)
        val showScaleY = ObjectAnimator.ofFloat(pingWebpageContentTv, "scaleY", 0.0f, 0.3f, 1.0f)
        val showSet = AnimatorSet()
        showSet.play(showAlpha).with(showScaleX).with(showScaleY)
        showSet.start()

        val webBtnAnim = binding.pingWebpageAnim
        val hideAlpha = ObjectAnimator.ofFloat(webBtnAnim, "alpha", 1.0f, 0.3f, 0.0f)
        val hideScaleX = ObjectAnimator.ofFloat(webBtnAnim, "scaleX", 1.0f, 0.3f, 0.0f)
        val hideScaleY = ObjectAnimator.ofFloat(webBtnAnim, "scaleY", 1.0f, 0.3f, 0.0f)
        val hideSet = AnimatorSet()
        hideSet.play(hideAlpha).with(hideScaleX).with(hideScaleY)
        hideSet.start()
    }
    // The last pause lets the webpage animators finish before the caller continues.
    delay(500)
}
