/*
 * Hosts the Wi-Fi interference tool screen. It inflates its view binding and creates a
 * WifiInterferViewModel scoped to itself, so fragments that ask the activity's ViewModelProvider
 * get this same instance. It tints the status bar from the model's statusBarColor, and it reads
 * currentSsid on start and on Wi-Fi location events. While an AP test is running, a back press is
 * answered with a quit confirmation dialog.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.lib.networktoolsbox.common.base.ToolsDialogHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltatia.base.util.StatusBarUtil
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel.WifiInterferViewModel
import databinding.ActivityWifiInterferBinding
import logging.Logger

@Route(path = "/wifiInterfer/Main")
class WifiInterferActivity : BaseActivity<ActivityWifiInterferBinding>() {
    val mViewModel by lazy {
        ViewModelProvider(this).get(WifiInterferViewModel::class.java)
    }

    /**
     * Example: startApTest true with apTestComplete false gives true, a running test; once
     * apTestComplete turns true or startApTest is false, it gives false.
     */
    override fun hasCustomBackAction(): Boolean {
        return if (mViewModel.startApTest && mViewModel.apTestComplete.value!!.not()) true else false
    }

    override fun onCustomBack() {
        // The callback handed to TpToolsErrMsg.create clears startApTest before calling
        // super.onBackPressed, so hasCustomBackAction no longer reports a running test.
        with(TpToolsErrMsg.create(this, TpToolsErrorCode.ERROR_CODE_WIFI_INTERFERE_TEST_QUIT, {
            mViewModel.startApTest = false
            super.onBackPressed()
        })) {
            ToolsDialogHelper.showDialog(this@WifiInterferActivity,
                title, errMsg,
                this.negtiveStr, this.positiveStr,
                this.positiveAction,
                this.negtiveAction
            )
        }
    }

    override fun initViews(state: Bundle?) {
        observeChangeStatusBar()
        observeWifiChange()
    }

    override fun createViewBinding(savedInstanceState: Bundle?): ActivityWifiInterferBinding {
        return ActivityWifiInterferBinding.inflate(layoutInflater)
    }

    fun observeChangeStatusBar() {
        mViewModel.statusBarColor.observe(this) {
            StatusBarUtil.setStatusBarColor2(this, it)
        }
    }

    /**
     * The connect and disconnect callbacks only read mViewModel.currentSsid and drop the value;
     * the other two callbacks are empty.
     */
    fun observeWifiChange() {
        super.observeLocationEvents({}, {
            mViewModel.getCurrentSsid()
        }, {
            Logger.d("dev","wifi disconnect")
            mViewModel.getCurrentSsid()
        }, {})
    }

    override fun onStart() {
        super.onStart()
        // currentSsid is read again each time the activity returns to the foreground; the result
        // is not used here.
        mViewModel.getCurrentSsid()
    }
}
