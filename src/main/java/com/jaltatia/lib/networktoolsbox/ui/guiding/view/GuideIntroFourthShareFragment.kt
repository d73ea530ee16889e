/*
 * Fourth guide page, where the user picks concerns from a list held in an activity‑scoped
 * GuideViewModel. The adapter draws the view model's concern items and writes every edit back. The
 * view model's concernsChecked value enables or dims the next button. Next and the toolbar's skip
 * item both leave this page. The standalone build goes on to the permission page through the
 * graph. The embedded build saves the user config and opens the landing route, finishing the
 * activity once it arrives. Each exit records a tracking event carrying the places and concerns as
 * JSON.
 */
package com.jaltatia.lib.networktoolsbox.ui.guiding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltatia.lib.networktoolsbox.common.utils.ui.decoration.SpaceItemDecoration
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.common.utils.extend.navigateToDestination
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GAGuideInfo
import com.jaltatia.lib.networktoolsbox.ui.guiding.viewModel.GuideViewModel
import databinding.FragmentGuideIntroFourthShareBinding
import res.DimenRes
import res.DrawableResources
import res.R
import res.ToolsColors
import res.ToolsStrings
import com.jaltatia.lib.networktoolsbox.ui.guiding.GuideListAdapter
import tracker.Tracker
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment

class GuideIntroFourthShareFragment : BaseBindingFragment<FragmentGuideIntroFourthShareBinding>() {
    /**
     * Scoped to the activity, not the fragment, so every guide page shares one instance and its
     * selections.
     */
    private val mViewModel: GuideViewModel by lazy {
        ViewModelProvider(requireActivity())[GuideViewModel::class.java]
    }
    /**
     * Built lazily on first use in setupRecyclerView, from the list the view model holds at that
     * moment. The callback pushes each edited list back with updateConcernsItemList.
     */
    private val adapter: GuideListAdapter by lazy {
        GuideListAdapter(requireContext(), mViewModel.concernsItemList) { list ->
            mViewModel.updateConcernsItemList(list)
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        setupUi()
        subscribeToViewModel()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentGuideIntroFourthShareBinding =
        FragmentGuideIntroFourthShareBinding.inflate(inflater, container, false)

    private fun setupUi() {
        setupRecyclerView()
        updateNextIcon()
        setupToolbar()
        setupNextButton()
    }

    private fun subscribeToViewModel() {
        mViewModel.concernsChecked.observe(viewLifecycleOwner) {
            // While concernsChecked is false, the button is disabled and drawn at 30% opacity, so
            // taps do nothing. When it turns true, full opacity returns.
            binding.nextButton.isEnabled = it
            binding.nextButton.alpha = if (it) 1f else 0.3f
        }
    }

    /**
     * There are two cases. Independent shows the next icon and a "next" description; otherwise,
     * the done icon and a "done" description are used.
     */
    private fun updateNextIcon() {
        binding.nextButton.setImageResource(
            if (mViewModel.independent) DrawableResources.tools_guide_3_next
            else DrawableResources.tools_guide_4_ok
        )
        binding.nextButton.contentDescription =
            if (mViewModel.independent) getString(ToolsStrings.tools_action_next)
            else getString(ToolsStrings.tools_action_done)
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            adapter = this@GuideIntroFourthShareFragment.adapter
            // The divider uses a transparent colour with the 10dp dimension and 10dp start and end
            // margins, so rows are separated by space rather than a visible line.
            val divider = SpaceItemDecoration.Builder()
                .setDivider(
                    this@GuideIntroFourthShareFragment.resources.getDimension(DimenRes.tools_dp_10).toInt(),
                    ResourcesCompat.getColor(this@GuideIntroFourthShareFragment.resources, ToolsColors.tools_transparent, null),
                    this@GuideIntroFourthShareFragment.resources.getDimension(DimenRes.tools_dp_10).toInt()
                )
                .setStartSpace(this@GuideIntroFourthShareFragment.resources.getDimension(DimenRes.tools_dp_10).toInt())
                .setEndSpace(this@GuideIntroFourthShareFragment.resources.getDimension(DimenRes.tools_dp_10).toInt())
                .build()
            addItemDecoration(divider)

            layoutManager = LinearLayoutManager(activity)
        }
    }

    private fun setupToolbar() {
        // The options menu must be requested for onCreateOptionsMenu to add the skip item. The
        // title is blanked so the toolbar shows only the icons.
        setHasOptionsMenu(true)
        setSupportActionBar(binding.toolbar)
        (activity as? AppCompatActivity)?.supportActionBar?.title = ""
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.tools_menu_guide_skip, menu);
    }

    /**
     * Skip throws away the picks. In the embedded case, initConcernsItemList runs before
     * navigateToLanding, so the reset list is what saveUserConfig stores. The adapter is then
     * refreshed with the reset list. The tracking event reports the view model's places and
     * concerns after the reset.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_guide_skip -> {
                if (NetworkToolsBox.isIndependent()) {
                    navigateToDestination(
                        this@GuideIntroFourthShareFragment,
                        R.id.action_guideIntroFourthShareFragment_to_guideIntroPermissionFragment
                    )
                    mViewModel.initConcernsItemList()
                } else {
                    mViewModel.initConcernsItemList()
                    navigateToLanding()
                }
                adapter.updateItems(mViewModel.concernsItemList)
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxGuiding",
                    "ActionSkip",
                    Gson().toJson(GAGuideInfo(mViewModel.placesList, mViewModel.concernList))
                )
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The config is saved before routing, so it is stored even if the route is lost or
     * interrupted. In those cases the activity stays open, because only onArrival finishes it.
     */
    private fun navigateToLanding() {
        mViewModel.saveUserConfig()
        ARouter.getInstance().build("/landing/Main")
            .navigation(activity, object : NavigationCallback {
                override fun onFound(postcard: Postcard?) {

                }

                override fun onLost(postcard: Postcard?) {

                }

                override fun onArrival(postcard: Postcard?) {
                    activity?.finish()
                }

                override fun onInterrupt(postcard: Postcard?) {

                }

            })
    }

    /**
     * Unlike skip, next keeps the current selection as it is. The standalone build defers saving;
     * the embedded build saves in navigateToLanding.
     */
    private fun setupNextButton() {
        binding.nextButton.setOnClickListener {
            if (NetworkToolsBox.isIndependent()) {
                navigateToDestination(
                    this@GuideIntroFourthShareFragment,
                    R.id.action_guideIntroFourthShareFragment_to_guideIntroPermissionFragment
                )
            } else {
                navigateToLanding()
            }
            Tracker.getInstance().trackEvent(
                "CategoryToolBoxGuiding",
                "ActionNext",
                Gson().toJson(GAGuideInfo(mViewModel.placesList, mViewModel.concernList))
            )
        }
    }

    companion object
}
