package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.annotation.IdRes
import androidx.databinding.Observable
import androidx.fragment.app.Fragment

import logging.Logger

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltatia.base.util.StatusBarUtil
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel.WifiInterferViewModel

import l8.WifiInterferChannelBinding

import o7.Id
import o7.Layout

import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(group = "TpTools", path = "/wifiInterfer/ChannelTest")
class WifiInterferChannelActivity :
    BaseActivity<WifiInterferChannelBinding, WifiInterferViewModel>() {

    override fun initView() {
        addFragment(
            Id.nav_host_fragment,
            WifiInterferChannelTestShareFragment(),
            WifiInterferChannelTestShareFragment.javaClass.name
        )
        observeStatusBarColor()

        // Any error reported by the model closes the screen rather than leaving a half-loaded
        // test.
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
        // Wi-Fi state is watched from onCreate, so it is tracked for the whole life of the
        // activity and not tied to a view.
        observeWifiChange()
    }

    override fun initData() {

    }

    override fun setOnClick(v: View) {

    }

    override fun getLayoutId(): Int {
        return Layout.tools_activity_wifi_channel_interfer
    }

    override fun createViewModel():WifiInterferViewModel  = getViewModel<WifiInterferViewModel>()

    fun observeStatusBarColor() {
        viewModel.statusBarColor.addOnPropertyChangedCallback(object:
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Assumes the status bar colour is always a ColorDrawable; any other drawable
                // fails the cast here.
                val bg = viewModel.statusBarColor.get() as ColorDrawable
                val statusBarColor = bg.color
                StatusBarUtil.setColor(this@WifiInterferChannelActivity, statusBarColor)
            }
        })

    }

    fun observeWifiChange() {
       this.observeWifiState(
            {

            },
            { Logger.d("ktq","wifi connect") },
            { Logger.d("ktq","wifi disconnect") },
            { }
        )
    }

    override fun onDestroy() {
       // Releases the wireless module before the base teardown, while the view model is still
       // reachable from this activity.
       viewModel.wirelessModule.release()
        super.onDestroy()
    }
}
