/*
 * Shows a guide bottom sheet whose text links open the privacy policy, terms of use and user
 * experience improvement web pages. The sheet can be dismissed by tapping outside it and can be
 * dragged. onCreateView inflates the binding, then attaches a once-click listener to the root view
 * and to each of the three links. Every click is handled in onViewClicked. There, a tap on the
 * root view closes the sheet. Each link opens the shared "/about/CommonWeb" route with a localized
 * toolbar title and a fixed URL, then logs a tracker event under the "CategoryToolBoxGuiding"
 * category.
 */
package com.jaltatia.lib.networktoolsbox.ui.guiding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setOnceClickListener

import databinding.ToolsGuideBottomSheetBinding

import com.jaltatia.lib.networktoolsbox.common.base.BaseDialogFragment

import res.R

import tracker.Tracker

class GuideBottomDialogFragment : BaseDialogFragment() {
    lateinit var binding: ToolsGuideBottomSheetBinding

    /**
     * Returning true here and in isDraggable switches on those behaviours in the base dialog.
     */
    override fun isOutsideCancelable(): Boolean = true

    override fun isDraggable(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.tools_guide_bottom_sheet, container,false)
        // This call must follow the binding assignment, because setupClickListeners reads
        // binding's views.
        setupClickListeners()
        return binding.root
    }

    private fun setupClickListeners() {
        binding.rootView.setClick()
        binding.tvPrivacy.setClick()
        binding.tvTerms.setClick()
        binding.tvUser.setClick()
    }

    /**
     * Inside the lambda, this is the receiver view, so onViewClicked gets the clicked view and can
     * match on its id.
     */
    private fun View.setClick(){
        setOnceClickListener{ onViewClicked(this) }
    }

    private fun onViewClicked(view: View) {
        when (view.id) {
            // Tapping the root view closes the sheet.
            R.id.root_view -> dismiss()
            R.id.tv_privacy -> {
                // Navigation starts before the tracker event is logged, and the sheet is not
                // dismissed here.
                ARouter.getInstance().build("/about/CommonWeb", "TpTools")
                    .withString("toolbar_title", getString(R.string.tools_privacy_policy))
                    .withString("url", "https://www.vendor.example/en/privacy?app=wifi-toolkit#sec_a")
                    .navigation()
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxGuiding",
                    "ActionEnterPrivacyPolicyWeb"
                )
            }
            R.id.tv_terms -> {
                ARouter.getInstance().build("/about/CommonWeb", "TpTools")
                    .withString("toolbar_title", getString(R.string.tools_terms_of_use))
                    .withString("url", "https://www.vendor.example/en/privacy?app=wifi-toolkit#sec_b")
                    .navigation()
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxGuiding",
                    "ActionEnterTermOfUseWeb"
                )
            }
            R.id.tv_user-> {
                ARouter.getInstance().build("/about/CommonWeb", "TpTools")
                    .withString(
                        "toolbar_title",
                        getString(R.string.tools_user_experience_improvement_program)
                    )
                    .withString(
                        "url",
                        "https://www.vendor.example/app/page/user-improvement-plan/wifi-toolkit/en/?app=wifi-toolkit"
                    ).navigation()
                // Each link logs its own action name under the same category.
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxGuiding",
                    "ActionEnterUEImprovementProgramWeb"
                )
            }
        }
    }


}
