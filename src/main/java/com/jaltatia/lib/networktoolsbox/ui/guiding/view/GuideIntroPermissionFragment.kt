/*
 * Shows the guide's permission step: a list of permission items backed by the activity-scoped
 * GuideViewModel, a Next button that is enabled only while the view model reports
 * permissionChecked, and a Skip toolbar action. Toggling an item goes from the adapter callback
 * into updatePermissionItemList. The view model then drives the button state through LiveData.
 * Next either asks for location permissions, when the first item is checked, or goes straight to
 * the main screen. Both routes end in navigateToMain, which saves the user config and calls
 * setPPDialogShowed before routing and closing the activity.
 */
package com.jaltatia.lib.networktoolsbox.ui.guiding.view

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.common.utils.extend.askPermission
import com.jaltatia.lib.networktoolsbox.ui.guiding.viewModel.GuideViewModel
import databinding.GuideIntroPermissionBinding
import com.jaltatia.lib.networktoolsbox.common.utils.ui.decoration.SpaceItemDecoration
import com.jaltatia.lib.networktoolsbox.ui.guiding.GuideListAdapter
import res.DimenRes
import res.ToolsColors
import res.ToolsIds
import res.ToolsMenus

class GuideIntroPermissionFragment : BaseBindingFragment<GuideIntroPermissionBinding>() {

    /**
     * The view model is scoped to the activity, not the fragment, so every fragment of the host
     * activity that asks for GuideViewModel gets this same instance and its item lists.
     */
    private val mViewModel: GuideViewModel by lazy {
        ViewModelProvider(requireActivity()).get(GuideViewModel::class.java)
    }

    /**
     * The adapter reads the view model's list directly and reports each toggle back through
     * updatePermissionItemList. It is created on first use in setupRecyclerView, once the fragment
     * is attached, because requireContext throws before that.
     */
    private val adapter by lazy {
        GuideListAdapter(requireContext(), mViewModel.permissionItemList, singleChoice = true) { result ->
            mViewModel.updatePermissionItemList(result)
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): GuideIntroPermissionBinding {
        val view = GuideIntroPermissionBinding.inflate(inflater, container, false)
        // This call is required for onCreateOptionsMenu to run and add the Skip item. The title is
        // blanked so the toolbar shows only that action.
        setHasOptionsMenu(true)
        view.toolbar.title = ""
        setSupportActionBar(view.toolbar)
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(ToolsMenus.tools_menu_guide_skip, menu)
    }

    /**
     * Only the Skip item is handled here, and it leaves the guide without asking for permissions.
     * Any other id falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ToolsIds.menu_guide_skip) {
            navigateToMain()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun subscribeToViewModel() {
        mViewModel.permissionChecked.observe(viewLifecycleOwner) { enabled ->
            binding.nextButton.isEnabled = enabled
            // The Next button is dimmed to 30% opacity while disabled and restored to full opacity
            // when enabled.
            binding.nextButton.alpha = when (enabled) {
                true -> 1f
                false -> 0.3f
            }
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        // Views are wired before observing, so the first LiveData value finds the button and
        // adapter already set up.
        initViews()
        subscribeToViewModel()
    }

    //初始化RecycleView格式与Adapter
    private fun setupRecyclerView() {
        //设置Adapter
        binding.recyclerView.adapter = adapter
        // Each gap is a float pixel size truncated to an int. For example, 10dp at density 2.625
        // gives 26.25, which becomes 26px.
        val space_1 = resources.getDimension(DimenRes.tools_dp_10).toInt()
        val space_2 = resources.getDimension(DimenRes.tools_dp_10).toInt()
        val space_3 = resources.getDimension(DimenRes.tools_dp_10).toInt()
        val space_4 = resources.getDimension(DimenRes.tools_dp_10).toInt()
        // The color is transparent, so the divider is only empty space.
        val colorResId = ResourcesCompat.getColor(resources, ToolsColors.tools_transparent, null)

        //添加间隙
        val itemDecoration =
            SpaceItemDecoration.Builder().setDivider(space_1, colorResId, space_2).setTopMargin(space_3)
                .setBottomMargin(space_4).build()
        binding.recyclerView.let {
            it.addItemDecoration(itemDecoration)
        }
    }

    private fun initViews() {
        setupRecyclerView()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.nextButton.setOnClickListener {
            // This assumes the list has at least one item. The checked state of item 0 alone
            // decides whether the system permission dialog is shown.
            if (mViewModel.permissionItemList[0].checked) {
                requestPermission()
            } else {
                navigateToMain()
            }
        }
    }

    //申请定位权限
    private fun requestPermission() {
        // The rationale flag is read before the request. Below API 23 both flags stay true, so the
        // settings fallback never runs.
        var shouldShowDialog = true
        if (Build.VERSION.SDK_INT >= 23) {
            shouldShowDialog =
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // On grant, the user goes straight to the main screen. On denial, the user stays on this
        // step unless the settings page is opened.
        askPermission(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            navigateToMain()
        }.onDenied {
            var canShowAppSetting = true
            if (Build.VERSION.SDK_INT >= 23) {
                canShowAppSetting =
                    shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            // No rationale before or after the request: the user blocked the dialog, so open the settings
            if (!shouldShowDialog && !canShowAppSetting) {
                openAppSettings()
            }
        }
    }

    private fun navigateToMain() {
        // The config is persisted before routing, so the guide's choices are saved even if
        // navigation never arrives.
        mViewModel.saveUserConfig()
        mViewModel.setPPDialogShowed()
        // The activity is finished only in onArrival. If the route is lost or interrupted, the
        // guide stays open.
        ARouter.getInstance().build("/landing/Main").navigation(activity, object :
            NavigationCallback {
            override fun onLost(postcard: Postcard?) {
            }

            override fun onFound(postcard: Postcard?) {
            }

            override fun onInterrupt(postcard: Postcard?) {
            }

            override fun onArrival(postcard: Postcard?) {
                activity?.finish()
            }
        })
    }

    private fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val packageName = "package"
        // This builds a package-scheme URI for this app so the settings screen opens on its own
        // details page. The context is null if the fragment is detached.
        val uri = Uri.fromParts(packageName, context?.packageName, null)
        intent.data = uri
        startActivity(intent)
    }
}
