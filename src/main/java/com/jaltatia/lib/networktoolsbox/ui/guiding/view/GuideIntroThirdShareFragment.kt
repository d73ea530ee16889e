/*
 * Shows the third guide page, where the user checks places in a list before going on to the fourth
 * page. The list lives in the activity-scoped GuideViewModel. The adapter starts from
 * placesItemList and hands every edit back through updatePlacesItemList, while the placesChecked
 * flag enables or disables the next button. A toolbar skip item also leads to the fourth page,
 * then rebuilds the list with initPlacesItemList and pushes it into the adapter. setupToolbar
 * turns the options menu on, so the skip item appears only after it has run.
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
import com.jaltatia.lib.networktoolsbox.common.utils.extend.navigateToDestination
import com.jaltatia.lib.networktoolsbox.ui.guiding.viewModel.GuideViewModel
import databinding.FragmentGuideIntroThirdShareBinding
import com.jaltatia.lib.networktoolsbox.ui.guiding.GuideListAdapter
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment
import toolbox.R

class GuideIntroThirdShareFragment : BaseBindingFragment<FragmentGuideIntroThirdShareBinding>() {

    private val mViewModel: GuideViewModel by lazy {
        ViewModelProvider(requireActivity()).get(GuideViewModel::class.java)
    }

    /**
     * Built on first use, which needs both a context and the view model, so the fragment must be
     * attached first. The callback writes the adapter's edited list back into the view model,
     * which keeps the shared copy current.
     */
    private val adapter: GuideListAdapter by lazy {
        GuideListAdapter(requireContext(), mViewModel.placesItemList) { items ->
            mViewModel.updatePlacesItemList(items)
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentGuideIntroThirdShareBinding {
        return FragmentGuideIntroThirdShareBinding.inflate(inflater, container, false)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        setupViews()
        subscribeToViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.tools_menu_guide_skip, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Skip navigates first, then calls initPlacesItemList and gives the resulting list to the
        // adapter, so the list is replaced rather than kept as the user left it. Returning true
        // marks the item as handled; any other item goes to the default handling.
        return if (item.itemId == R.id.menu_guide_skip) {
            navigateToDestination(
                this,
                R.id.action_guideIntroThirdShareFragment_to_guideIntroFourthShareFragment
            )
            (mViewModel.initPlacesItemList())
            adapter.updateItems(mViewModel.placesItemList)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
        // All four offsets read tools_dp_10 in pixels and truncate it to an int. The first two set
        // the gap between items, and the last two pad before the first item and after the last
        // one.
        val startOffset = resources.getDimension(R.dimen.tools_dp_10).toInt()
        val endOffset = resources.getDimension(R.dimen.tools_dp_10).toInt()
        // RecyclerView 上、下与第一条、最后一个条目的间隔
        val topOffsetSpace = resources.getDimension(R.dimen.tools_dp_10).toInt()
        val btmOffsetSpace = resources.getDimension(R.dimen.tools_dp_10).toInt()
        // Holds a color int, not a drawable, and this transparent color paints the gaps.
        val spaceDrawable =
            ResourcesCompat.getColor(resources, R.color.tools_transparent, null)
        val decor = SpaceItemDecoration.Builder()
            .setDivider(startOffset, spaceDrawable, endOffset)
            .setTopMargin(topOffsetSpace)
            .setBottomMargin(btmOffsetSpace)
            .build()
        binding.recyclerView.addItemDecoration(decor)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    private fun setupToolbar() {
        // A support action bar needs an AppCompatActivity. Under any other activity the options
        // menu is never enabled and skip does not show.
        if (activity is AppCompatActivity) {
            setHasOptionsMenu(true)
            val toolbar = binding.toolbar
            // Once the toolbar is the action bar, its title is cleared to an empty string.
            this.setSupportActionBar(toolbar)
            (activity as? AppCompatActivity)?.supportActionBar?.title = ""
        }
    }

    private fun setupViews() {
        setupToolbar()
        setupRecyclerView()
        setupNextButton()
    }

    private fun setupNextButton() {
        with(binding.nextButton) {
            setOnClickListener {
                navigateToDestination(
                    this@GuideIntroThirdShareFragment,
                    R.id.action_guideIntroThirdShareFragment_to_guideIntroFourthShareFragment
                )
            }
        }
    }

    private fun subscribeToViewModel() {
        mViewModel.apply {
            // true enables the button at full opacity, and false disables it and dims it to 0.3
            // alpha. Until a value arrives, the button keeps the state set by its layout.
            placesChecked.observe(this@GuideIntroThirdShareFragment.viewLifecycleOwner) {
                with(binding.nextButton) {
                    isEnabled = it
                    alpha = if (it) {
                        1f
                    } else {
                        0.3f
                    }
                }
            }
        }
    }

    companion object
}
