/*
 * Runs the guide's privacy step: a list of consent items, an agree button gated on the first item,
 * and a link that opens a bottom sheet with the privacy policy and terms of use. Checking an item
 * writes straight into the shared GuideViewModel list and republishes agreeAndContinueBtnEnable.
 * The observer turns that flag into the button's enabled state and its overlay mask. Time on the
 * page is measured from view creation to the agree tap and sent to Tracker as JSON. Agreeing moves
 * on to the first share step through a navigation action, then resets the flag to false.
 */
package com.jaltatia.lib.networktoolsbox.ui.guiding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import tracker.Tracker
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment
import com.jaltatia.lib.networktoolsbox.common.utils.ui.BottomSheetMenuBuilder
import com.jaltatia.lib.networktoolsbox.common.utils.ui.MenuItemClickCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.jaltatia.lib.networktoolsbox.common.utils.extend.navigateToDestination
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GATimeMSec
import com.jaltatia.lib.networktoolsbox.ui.guiding.viewModel.GuideViewModel
import databinding.GuideIntroPrivacyBinding
import com.jaltatia.lib.networktoolsbox.common.utils.ui.decoration.SpaceItemDecoration
import com.jaltatia.lib.networktoolsbox.ui.guiding.PrivacyListAdapter
import res.DimenRes
import res.ToolsColors
import res.ToolsIds
import res.ToolsMenus
import res.ToolsStrings

class GuideIntroPrivacyFragment : BaseBindingFragment<GuideIntroPrivacyBinding>() {

    private val mViewModel by lazy {
        ViewModelProvider(requireActivity()).get(GuideViewModel::class.java)
    }

    /**
     * Only item 0 gates the agree button. Other items update their own checked flag but never
     * change enablement. For example, toggling item 1 on while item 0 is off keeps the button
     * disabled.
     */
    val adapter by lazy {
        PrivacyListAdapter(mViewModel.privacyItemList) { isChan, adapterPosition ->
            mViewModel.privacyItemList[adapterPosition].checked = isChan
            mViewModel.agreeAndContinueBtnEnable.value =
                mViewModel.privacyItemList[0].checked
        }
    }

    /**
     * The start time is reset in onViewCreated, so every new view restarts the timer. It stays 0
     * until then.
     */
    private var startTime = 0L

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): GuideIntroPrivacyBinding {
        return GuideIntroPrivacyBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startTime = System.currentTimeMillis()
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        initViews()
        subscribeToViewModel()
    }

    private fun initRecyclerView() {
        // Unlike the permission step, this list sets its own LinearLayoutManager below.
        binding.recyclerView.adapter = adapter
        val space = resources.getDimension(DimenRes.tools_margin_16).toInt()
        val colorResId = ResourcesCompat.getColor(resources, ToolsColors.tools_transparent, null)

        //添加间隙
        val itemDecoration =
            SpaceItemDecoration.Builder().setDivider(space, colorResId, 0).build()
        binding.recyclerView.let {
            it.addItemDecoration(itemDecoration)
            it.layoutManager = LinearLayoutManager(activity)
        }
    }

    private fun initViews() {
        bindClickListeners()
        initRecyclerView()
    }

    private fun subscribeToViewModel() {
        mViewModel.agreeAndContinueBtnEnable.observe(viewLifecycleOwner) { enable ->
            binding.agreeButtonMask.visibility = if (enable) View.GONE else View.VISIBLE
            binding.agreeButton.isEnabled = enable
        }

    }

    private fun bindClickListeners() {
        binding.agreeButton.setOnClickListener {
            // Navigation is requested first, so the tracked duration ends at the tap itself.
            navigateToDestination(ToolsIds.action_guideIntroPrivacyFragment_to_guideIntroFirstShareFragment)
            val endTime = System.currentTimeMillis()
            // The event is skipped when the clock did not advance or went backwards. For example,
            // a startTime of 1000 and an endTime of 1000 give 0, and nothing is sent.
            if (endTime - startTime > 0) {
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxGuiding",
                    "ActionStayPrivacyGuidingPage", Gson().toJson(
                        GATimeMSec(
                            endTime - startTime
                        )
                    )
                )
            }
            //禁用同意并继续变灰
            mViewModel.agreeAndContinueBtnEnable.value = false
        }

        binding.policyEntry.setOnClickListener {
            //底部弹出SheetDialog
            showBottomSheet()
        }
    }

    private fun showBottomSheet() {
        val bottomSheet = BottomSheetMenuBuilder(requireContext(), binding.root).apply {
            setMode(0)
            setMenu(ToolsMenus.tools_menu_guide_bottom_sheet)
            setBackgroundColor(ToolsColors.tools_colorBackground)
            setTextColor(ToolsColors.tools_textColorPrimary)
            setItemClickListener(object : MenuItemClickCallback() {
                // Only the two known item ids open a page. Any other id does nothing.
                override fun onMenuItemClick(item: MenuItem) {
                    // Handle item selection
                    when (item.itemId) {
                        ToolsIds.tools_bottom_pp_item ->
                            openWebPage(
                                getString(ToolsStrings.tools_privacy_policy),
                                "https://privacy.vendor.example/app/toolkit/privacy-policy",
                                "ActionEnterPrivacyPolicyWeb"
                            )

                        ToolsIds.tools_bottom_tou_item ->
                            openWebPage(
                                getString(ToolsStrings.tools_terms_of_use),
                                "https://privacy.vendor.example/app/toolkit/terms-of-use",
                                "ActionEnterTermOfUseWeb"
                            )
                    }
                }
            })
        }.createDialog()
        bottomSheet.setOnCancelListener {

        }

        bottomSheet.show()
    }

    private fun openWebPage(title: String, url: String, action: String) {
        // Opens the in-app web route with the title and url extras, then logs the given action
        // under the guiding category. The event is logged whether or not the route is found.
        ARouter.getInstance().build("/about/CommonWeb")
            .withString("toolbar_title", title)
            .withString("url", url)
            .navigation()
        val tracker = Tracker.getInstance()
        tracker.trackEvent("CategoryToolBoxGuiding", action)
    }
}
