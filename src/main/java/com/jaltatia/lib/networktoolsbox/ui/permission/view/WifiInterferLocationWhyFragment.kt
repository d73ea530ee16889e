/*
 * Screen that explains a location permission request and offers one action: the next button, which
 * sends a back press to the host activity. Its PermissionViewModel comes from Koin as a shared
 * instance, so it is the same one the other permission screens use.
 */
package com.jaltatia.lib.networktoolsbox.ui.permission.view

import android.view.View
import com.jaltatia.lib.networktoolsbox.common.base.BaseChildFragment
import com.jaltatia.lib.networktoolsbox.ui.permission.viewModel.PermissionViewModel
import databinding.ToolsWifiInterferPermissionWhyFragmentBinding
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import res.Id
import res.Layout

class WifiInterferLocationWhyFragment :
    BaseChildFragment<ToolsWifiInterferPermissionWhyFragmentBinding, PermissionViewModel>() {

    companion object {

    }

    override fun initData() {

    }

    override fun onViewClick(view: View) {
        when (view.id) {
            // The safe call makes the button do nothing while the fragment is detached from its
            // activity.
            Id.next_btn -> activity?.onBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return Layout.tools_wifi_interfer_permission_why_fragment
    }

    override fun createViewModel(): PermissionViewModel {
        return getSharedViewModel()
    }

    override fun initView() {
        initData2()
    }

    fun initData2() {

    }


}
