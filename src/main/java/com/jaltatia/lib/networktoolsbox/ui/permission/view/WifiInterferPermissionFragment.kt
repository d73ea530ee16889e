/*
 * Shows a location-permission prompt for a Wi-Fi tool and picks its texts and next screen from the
 * int "from" extra on the host activity's intent. It shares one PermissionViewModel with its
 * activity, so "from", the prompt texts and Wi-Fi availability live in one place. Tapping grant
 * opens the system location settings if location services are off. If they are on, it requests
 * fine and coarse location, fetches the current Wi-Fi info, then routes by "from" and finishes the
 * activity. The no-Wi-Fi and Wi-Fi layouts swap whenever the view model's isWifiAvailable changes.
 */
package com.jaltatia.lib.networktoolsbox.ui.permission.view

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.base.util.StatusBarUtil
import com.jaltatia.lib.networktoolsbox.common.utils.extend.askPermission
import com.jaltatia.lib.networktoolsbox.common.utils.extend.navigateToDestination
import com.jaltatia.lib.networktoolsbox.ui.permission.viewModel.PermissionViewModel
import databinding.FragmentWifiInterferPermissionBinding
import logging.Logger
import res.R

class WifiInterferPermissionFragment : BaseBindingFragment<FragmentWifiInterferPermissionBinding>() {

    /**
     * Scoped to the activity, so this is the same instance the host activity refreshes through
     * checkWifiAvailable.
     */
    private val mViewModel: PermissionViewModel by lazy {
        ViewModelProvider(requireActivity())[PermissionViewModel::class.java]
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        initView()
        initData()
        subscribeToViewModel()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentWifiInterferPermissionBinding {
        return FragmentWifiInterferPermissionBinding.inflate(layoutInflater)
    }

    private fun navigateNext() {
        // A "from" of 0 routes to the Wi-Fi interference screen without a context, and 1 routes to
        // the Wi-Fi screen with the activity as context. Any other value returns before finish, so
        // the activity stays open.
        when (mViewModel.from) {
            0 -> {
                ARouter.getInstance().build("/wifiInterfer/Main").navigation()
            }
            1 -> {
                ARouter.getInstance().build("/wifi/Main").navigation(requireActivity()) }
            else -> return
        }
        (activity ?: return).finish()
    }

    private fun setupToolbar() {
        (activity as? AppCompatActivity)?.let { activity ->
            setHasOptionsMenu(true)
            setSupportActionBar(binding.toolbar)
            activity.supportActionBar?.title = ""
        }
    }

    private fun initView() {
        setupToolbar()
        // launchWhenCreated defers the status bar colour until the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            StatusBarUtil.setStatusBarColor2(
                activity,
                ResourcesCompat.getColor(resources, R.color.tools_common_background, null)
            )
        }
        setOnClick()
    }

    private fun initData() {
        // With no extra, "from" is 0, so the interference texts and route are used.
        val from = requireActivity().intent.getIntExtra("from", 0)
        mViewModel.from = from
        // Must run before the reads below, because title, content, the no-Wi-Fi text and the
        // continue flag are read from the view model right after it.
        mViewModel.showTips(from)
        binding.tvTitle.text = mViewModel.title
        binding.tvContent.text = mViewModel.content
        binding.tvNoWifiContent.text = mViewModel.noWifiContent
        binding.tvContinueWithoutPermission.visibility = if (mViewModel.showContinueWithoutPermission) View.VISIBLE else View.GONE
        Logger.i(mViewModel.title)
    }

    private fun setOnClick() {
        binding.btnGrantLocation.setOnClickListener { onLocationClick() }
        // Continuing without permission uses the same routing as a grant but makes no permission
        // request.
        binding.tvContinueWithoutPermission.setOnClickListener { navigateNext() }
        binding.tvWhyLocation.setOnClickListener {
            navigateToDestination(R.id.locationPermission_to_locationWhy)
        }
    }

    private fun onLocationClick() {
        // Permission is only requested while location services are on; otherwise the user is sent
        // to the system location settings instead.
        if (mViewModel.isLocationEnable(context)) {
            requestLocationPermission(
                successBlock = {
                    mViewModel.getCurrentWifiInfo {
                        // Navigation waits for the Wi-Fi info callback rather than running as soon
                        // as permission is granted.
                        navigateNext()
                    }
                },
                errorBlock = { }
            )
        } else {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

            startActivityForResult(intent, 0)
        }
    }

    private fun subscribeToViewModel() {
        mViewModel.isWifiAvailable.observe(viewLifecycleOwner) { isAvailable ->
            handleWifiAvailability(isAvailable)
        }
    }

    private fun handleWifiAvailability(isAvailable: Boolean) {
        binding.layoutNoWifi.visibility = if (isAvailable) View.GONE else View.VISIBLE
        binding.layoutWifiAvailable.visibility = if (isAvailable) View.VISIBLE else View.GONE
    }

    private fun requestLocationPermission(
        successBlock: () -> Unit,
        errorBlock: (() -> Unit)?
    ) {
        val isMarshmallowOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        // Captured before the request so it can be compared with the value afterwards. Below API
        // 23 it is always true, so the app-settings branch is never taken there.
        val shouldShowDialog = if (isMarshmallowOrLater) shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) else true
        askPermission(
            permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            successBlock()
        }.onDenied {
            // Reads the rationale flag again after the request, for comparison with the value
            // captured before it.
            val showRationaleAfterRequest =
                if (isMarshmallowOrLater) shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) else true
            // No rationale before or after the request: the permission is permanently denied, so open the app settings
            if (shouldShowDialog || showRationaleAfterRequest) {
                errorBlock?.invoke()
            } else {
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // Builds a package URI from the host activity's package name, so the details
                    // page for this app opens.
                    data = Uri.fromParts("package", activity?.packageName, null)
                }.let {
                    startActivity(it)
                }
            }
        }
    }

    companion object
}
