/*
 * Hosts the permission screen at the ARouter path /permission/Permission and keeps Wi-Fi
 * availability current in its PermissionViewModel. It hands four callbacks to the base class's
 * location event observer. Two of them re-run checkWifiAvailable, and the fragment observing that
 * view model then swaps its layouts.
 */
package com.jaltatia.lib.networktoolsbox.ui.permission.view

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.ui.permission.viewModel.PermissionViewModel
import databinding.ActivityWifiLocationPermissionBinding
import logging.Logger

@Route(path = "/permission/Permission")
class WifiLocationPermissionActivity : BaseActivity<ActivityWifiLocationPermissionBinding>() {

    private val mViewModel: PermissionViewModel by lazy {
        ViewModelProvider(this)[PermissionViewModel::class.java]
    }

    override fun initViews(savedInstanceState: Bundle?) {
        observeWifiChange()
    }

    override fun createViewBinding(savedInstanceState: Bundle?): ActivityWifiLocationPermissionBinding {
        return ActivityWifiLocationPermissionBinding.inflate(layoutInflater)
    }

    private fun observeWifiChange() {
        super.observeLocationEvents(
            {
            }, {
                mViewModel.checkWifiAvailable()
            }, {
                // On a disconnect, availability is re-checked so the no-Wi-Fi layout can be shown.
                Logger.d("devlog" , "wifi disconnect")
                mViewModel.checkWifiAvailable()
            }, {
            })
    }

    override
    /**
     * Returning false leaves the selection unconsumed, so the fragment's handler, which maps home
     * to back, can act on it.
     */
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        return false
    }

    companion object
}
