/*
 * Shows the game score in a centered, full-width dialog with a medal image chosen from the score
 * band and a Lottie animation. The caller sets score, and optionally onDismissAction, before
 * calling show(). show() fills the views once the dialog is up. The listener attached in onCreate
 * closes the dialog when the animation ends, running the caller's action first and then
 * dismissing.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest.view

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieAnimationView
import resources.R

class GameResultDialog(context: Context
) : Dialog(context, R.style.Widget_NetworkTools_SpeedTestResultDialog), View.OnClickListener {

    /**
     * Read only by showResult, so it must be set before show() for the text and medal to match.
     */
    var score: Int = 0
    private val backAnim by lazy {
        requireViewById<LottieAnimationView>(R.id.back_anim)
    }
    /**
     * Called from the animation's end callback just before dismiss().
     */
    var onDismissAction: (() -> Unit)? = null

    /**
     * The content view is set here, so views can be looked up before onCreate runs.
     */
    init {
        setContentView(R.layout.tools_dialog_game_result)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backAnim.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // The animation finishing is what closes the dialog.
            override fun onAnimationEnd(animation: Animator) {
                onDismissAction?.invoke()
                dismiss()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })

    }

    override fun onClick(v: View?) {
    }

    /**
     * The dialog is shown before the views are filled.
     */
    override fun show() {
        super.show()
        showResult()
    }

    fun showResult() {
        requireViewById<TextView>(R.id.result_text).text = score.toString()
        requireViewById<ImageView>(R.id.back_img).setImageDrawable(
            ResourcesCompat.getDrawable(context.resources, getMedalRes(), null)
        )
        backAnim.playAnimation()
    }

    // Copper for 0..300, silver for 301..700, gold otherwise
    @DrawableRes
    private fun getMedalRes(): Int {
        // Worked bands: 300 gives copper, 301 gives silver, and 701 reaches the else branch for
        // gold.
        return when (score) {
            in 0..300 -> {
                R.drawable.tools_copper_rtl
            }
            in 301..700 -> {
                R.drawable.tools_silver_rtl
            }
            else -> {
                R.drawable.tools_gold_rtl
            }
        }
    }
}
