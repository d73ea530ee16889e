/*
 * Hosts the Wi-Fi interference channel test screen, which is reached through the router path
 * declared on the class. On a fresh start it adds the channel test fragment into
 * nav_host_fragment. It owns an activity-scoped WifiInterferViewModel, which the hosted fragments
 * also obtain from the activity. It follows the view model's status bar colour and finishes when
 * an error is reported. On destroy it releases the view model's wireless module, unless the
 * activity is only changing configuration.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.Fragment

import logging.Logger

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltatia.base.util.StatusBarUtil
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel.WifiInterferViewModel

import databinding.WifiInterferChannelBinding

import res.Id
import res.Layout


@Route(group = "TpTools", path = "/wifiInterfer/ChannelTest")
class WifiInterferChannelActivity :
    BaseActivity<WifiInterferChannelBinding>() {
    private val viewModel by lazy { createViewModel() }

    override fun createViewBinding(savedInstanceState: Bundle?) = WifiInterferChannelBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        // A restored activity already holds its fragment in the fragment manager, so adding one
        // here would create a duplicate.
        if (savedInstanceState == null) addFragment(
            Id.nav_host_fragment,
            WifiInterferChannelTestShareFragment(),
            WifiInterferChannelTestShareFragment.javaClass.name
        )
        observeStatusBarColor()

        viewModel.observeError(this) {
            finish()
        }
    }

    fun addFragment(@IdRes containerId: Int, fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .add(containerId, fragment, tag)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeWifiChange()
    }

    fun initData() {

    }

    fun setOnClick(v: View) {

    }

    fun getLayoutId(): Int {
        return Layout.tools_activity_wifi_channel_interfer
    }

    fun createViewModel():WifiInterferViewModel  = ViewModelProvider(this)[WifiInterferViewModel::class.java]

    fun observeStatusBarColor() {
        viewModel.statusBarColor.observe(this) { statusBarColor ->
                StatusBarUtil.setStatusBarColor2(this@WifiInterferChannelActivity, statusBarColor)
        }

    }

    /**
     * Only the connect and disconnect callbacks do anything, and they only log; the first and last
     * callbacks are empty.
     */
    fun observeWifiChange() {
       this.observeLocationEvents(
            {

            },
            { Logger.d("ktq","wifi connect") },
            { Logger.d("ktq","wifi disconnect") },
            { }
        )
    }

    override fun onDestroy() {
       // Releases the wireless module before the base teardown, unless the activity is only being
       // recreated, while the view model is still reachable from this activity.
       if (!isChangingConfigurations) viewModel.wirelessModule.release()
        super.onDestroy()
    }
}
