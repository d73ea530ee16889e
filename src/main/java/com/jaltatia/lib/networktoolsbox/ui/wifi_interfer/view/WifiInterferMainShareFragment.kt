/*
 * Start page of the Wi-Fi interference tool. It shows whether Wi-Fi is available and which SSID is
 * current, and it leads to system Wi-Fi settings, the test parameter screen, the AP test screen
 * after an SDK check, or a history bottom sheet. The view model comes from the activity's
 * ViewModelProvider, so it is shared with the host activity and sibling fragments. onInit sets up
 * views and click listeners before subscribing to view model LiveData. Each button handler uses
 * the same 800 ms repeat-click guard, based on a last-click time stored on the view.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment
import com.jaltatia.design.topbar.TPTopBar
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.common.utils.extend.lastClickTime
import com.jaltatia.lib.networktoolsbox.common.utils.extend.navigateToDestination
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.history.HistoryModalFragment
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel.WifiInterferViewModel
import databinding.FragmentWifiInterferMainShareBinding
import kotlinx.coroutines.launch
import com.jaltatia.lib.networktoolsbox.R

class WifiInterferMainShareFragment : BaseBindingFragment<FragmentWifiInterferMainShareBinding>() {

    /**
     * A single lazily created sheet is reused, so the isShowing check in the top bar listener
     * always refers to the instance that was shown.
     */
    private val historyModalSheet by lazy {
        HistoryModalFragment()
    }

    val mViewModel by lazy {
        ViewModelProvider(requireActivity()).get(WifiInterferViewModel::class.java)
    }

    companion object {
    }

    private fun onSdkCheckClick(view: View) {
        val baseActivity = activity as BaseActivity<*>
        val curClickTime = System.currentTimeMillis()
        // Ignore repeated clicks within 800 ms unless the view is checkable
        if (curClickTime - view.lastClickTime <= 800L && view !is Checkable) return
        // The time is stored only for accepted clicks. Example: clicks at 1000 and 1500 ms drop
        // the second one (500 ≤ 800), but a click at 1900 passes, because 1900 − 1000 = 900 > 800.
        view.lastClickTime = curClickTime
        // The first callback passes the shared view model to checkSdk23, whose own callback
        // navigates to the AP test screen. The second callback closes the host activity.
        mViewModel.requireSdk23({
            baseActivity.askLocationPermission(mViewModel, {
                navigateToDestination(R.id.action_wifiInterferMainShareFragment_to_wifiInterferApTestFragment)
            })
        }, {
            baseActivity.setResult(Activity.RESULT_OK)
            baseActivity.finish()
        })


    }

    private fun onTestParamClick(view: View) {
        val curClickTime = System.currentTimeMillis()
        if (curClickTime - view.lastClickTime <= 800L && view !is Checkable) return
        view.lastClickTime = curClickTime
        navigateToDestination(R.id.action_wifiInterferMainShareFragment_to_wifiInterferTestParamSettingShareFragment)
    }


    private fun onWifiSettingsClick(view: View) {
        val curClickTime = System.currentTimeMillis()
        if (curClickTime - view.lastClickTime <= 800L && view !is Checkable) return
        view.lastClickTime = curClickTime

        // Opens the system Wi-Fi settings screen through the standard settings intent action.
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        startActivity(intent)
    }

    @SuppressLint("CommitTransaction")
    fun showHistory() {
        historyModalSheet.show(parentFragmentManager, "history")
    }


    fun subscribeToViewModel() {
        // With no Wi-Fi, the no-Wi-Fi layout and hint appear, the current Wi-Fi row is hidden and
        // the start button is disabled; available Wi-Fi reverses all four.
        mViewModel.isWifiAvailable.observe(viewLifecycleOwner) { isAvailable ->
            binding.noWifiLayout.visibility = if (isAvailable) View.GONE else View.VISIBLE
            binding.currentWifiItem.visibility = if (isAvailable) View.VISIBLE else View.GONE
            binding.noWifiHint.visibility = if (isAvailable) View.GONE else View.VISIBLE
            binding.startTestButton.isEnabled = isAvailable
        }

        // The current Wi-Fi row always shows the SSID from the latest apTestInfo value.
        mViewModel.apTestInfo.observe(viewLifecycleOwner) { data ->
            binding.currentWifiItem.text = data.ssid
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        initView()
        subscribeToViewModel()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentWifiInterferMainShareBinding {
        return FragmentWifiInterferMainShareBinding.inflate(inflater, container, false)
    }

    fun initView() {
        lifecycleScope.launchWhenStarted {
            mViewModel.statusBarColor.setValue(ResourcesCompat.getColor(resources, R.color.tools_common_background, null))
        }

        // Listeners are attached once per onInit, after the status bar colour work is queued on
        // the lifecycle scope.
        setOnClick()
    }

    fun setOnClick() {
        binding.wifiSettingsButton.setOnClickListener { view -> onWifiSettingsClick(view) }
        binding.startTestButton.setOnClickListener { view -> onSdkCheckClick(view) }
        binding.testParamButton.setOnClickListener { view -> onTestParamClick(view) }
        binding.topBar.setActionListener(object : TPTopBar.ActionListener {
            override fun onEndOptionClick() {
                // Taps are ignored while the sheet is already visible, so the same fragment
                // instance is never shown twice.
                if (!historyModalSheet.isAdded)
                    showHistory()
            }

            override fun onStartOptionClick() {
                lifecycleScope.launch {
                    // If the fragment is already detached, activity is null and the tap does
                    // nothing.
                    activity?.onBackPressed()
                }
            }

        })
    }
}
