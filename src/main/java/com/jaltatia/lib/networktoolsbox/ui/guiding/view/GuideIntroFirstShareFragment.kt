/*
 * First guide page. Once its view is ready, it wires the next button and records a page‑enter
 * tracking event. A tap on next follows the navigation graph's action to the second page and
 * records a next event. It keeps no state of its own.
 */
package com.jaltatia.lib.networktoolsbox.ui.guiding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jaltatia.lib.networktoolsbox.common.utils.extend.navigateToDestination
import databinding.FragmentGuideIntroFirstShareBinding
import res.R
import tracker.Tracker
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment

class GuideIntroFirstShareFragment : BaseBindingFragment<FragmentGuideIntroFirstShareBinding>() {
    override fun onViewReady(savedInstanceState: Bundle?) {
        initViews()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentGuideIntroFirstShareBinding =
        FragmentGuideIntroFirstShareBinding.inflate(inflater, container, false)

    private fun initViews() {
        setupNextButton()
        // The enter event is sent every time onViewReady runs, not just once per guide session.
        Tracker.getInstance().trackEvent(
            "CategoryToolBoxGuiding",
            "ActionEnter",
            "GuidingPage1Enter"
        )
    }

    private fun setupNextButton() {
        binding.nextButton.setOnClickListener {
            // This action id must be defined in whichever graph the activity loaded, standalone or
            // embedded, because navigation resolves it from the current destination.
            navigateToDestination(
                this@GuideIntroFirstShareFragment,
                R.id.action_guideIntroFirstShareFragment_to_guideIntroSecondShareFragment
            )
            Tracker.getInstance().trackEvent(
                "CategoryToolBoxGuiding",
                "ActionNext",
                "GuidingPage1Next"
            )
        }
    }

    companion object
}
