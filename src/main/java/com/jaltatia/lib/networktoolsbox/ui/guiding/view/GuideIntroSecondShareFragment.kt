/*
 * Shows the second guide page: it plays a Lottie animation picked by day or night mode, logs an
 * enter event, and moves to the third page when the next button is tapped. The animation's start
 * callback sets lottieAnimReady in the activity-scoped GuideViewModel. The observer registered
 * after that hides the hint view once the flag is true. Because the model outlives this fragment,
 * a true value already stored is delivered as soon as the observer becomes active, so the hint can
 * be hidden before this page's animation starts.
 */
package com.jaltatia.lib.networktoolsbox.ui.guiding.view

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.lib.networktoolsbox.common.utils.extend.isNightMode
import com.jaltatia.lib.networktoolsbox.common.utils.extend.navigateToDestination
import com.jaltatia.lib.networktoolsbox.ui.guiding.viewModel.GuideViewModel
import databinding.FragmentGuideIntroSecondShareBinding
import tracker.Tracker
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment
import toolbox.R

class GuideIntroSecondShareFragment : BaseBindingFragment<FragmentGuideIntroSecondShareBinding>() {

    /**
     * Taken from the activity's provider, so every guide page that asks the same way shares this
     * instance and its flags.
     */
    private val mViewModel: GuideViewModel by lazy {
        ViewModelProvider(requireActivity()).get(GuideViewModel::class.java)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentGuideIntroSecondShareBinding {
        return FragmentGuideIntroSecondShareBinding.inflate(inflater, container, false)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        setupView()
        subscribeToViewModel()
    }

    private fun startLottieAnimation() {
        // The listener is attached before playAnimation so the start callback is not missed. Each
        // call adds one more listener, and all of them set the same flag.
        binding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                mViewModel.lottieAnimReady.value = true
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        with(binding.lottieView) {
            // Stops any playback already running before the assets are swapped.
            cancelAnimation()
            // The image folder and the JSON file are switched together, so the animation loads its
            // images from the matching set.
            if (requireContext().isNightMode()) {
                setImageAssetsFolder("lottie_files/images/guide_second_night/")
                setAnimation("lottie_files/guide_second_anim_night.json")
            } else {
                setImageAssetsFolder("lottie_files/images/guide_second/")
                setAnimation("lottie_files/guide_second_anim.json")
            }
            playAnimation()
        }
    }

    private fun setupView() {
        startLottieAnimation()
        setupListeners()
        // Track the enter event
        Tracker.getInstance().trackEvent(
            "CategoryToolBoxGuiding",
            "ActionEnter",
            "GuidingPage2Enter"
        )
    }

    private fun setupListeners() {
        with(binding.nextButton) {
            setOnClickListener {
                // Follows the action to the third page, then logs the next event, on every tap.
                navigateToDestination(
                    this@GuideIntroSecondShareFragment,
                    R.id.action_guideIntroSecondShareFragment_to_guideIntroThirdShareFragment
                )
                // Track the guiding event
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxGuiding",
                    "ActionNext",
                    "GuidingPage2Begin"
                )
            }
        }
    }

    private fun subscribeToViewModel() {
        mViewModel.apply {
            // Observed with the view's lifecycle as owner. A false value leaves visibility
            // unchanged, so once the hint is hidden it stays hidden for this view.
            lottieAnimReady.observe(viewLifecycleOwner) {
                if (it) {
                    binding.hintView.visibility = View.INVISIBLE
                }
            }
        }
    }

    companion object
}
