package com.jaltatia.lib.networktoolsbox.ui.settings.view

import android.view.MenuItem
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.ui.settings.NotificationSettingsAdapter
import com.jaltatia.lib.networktoolsbox.ui.settings.viewModel.SettingsViewModel
import databinding.NotificationSettingsActivityBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import res.Layout

@Route(path = "/notificationSettings/Main", group = "TpTools")
class NotificationSettingsActivity :
        BaseActivity<NotificationSettingsActivityBinding, SettingsViewModel>() {

    /**
     * Lazy so the adapter is built after the activity exists; each switch change is saved through
     * the view model at once.
     */
    private val settingAdapter by lazy {
        NotificationSettingsAdapter(this, object : NotificationSettingsAdapter.OnUnknownWifiRemindListener {
            override fun onUnknownWifiRemindChanged(isOn: Boolean) {
                viewModel.saveUnknownWifiRemind(isOn)
            }
        })
    }
    override fun createViewModel(): SettingsViewModel {
        return getViewModel()
    }

    override fun initData() {
        // Fills the list from the view model's current settings; the adapter gets no reload after
        // this.
        settingAdapter.setData(viewModel.notificationSettings)
    }

    override fun getLayoutId(): Int {
        return Layout.tools_activity_notification_settings
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
    }

    override fun initView() {
        initToolbar()
        binding.recyclerView.adapter = settingAdapter
    }

    override fun setOnClick(v: View) {
    }
    /**
     * Every toolbar item, including the home arrow, closes the screen before the default handling
     * runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
