/*
 * Shows the notification settings as a list. The adapter gets its values from a SettingsViewModel
 * and reports each switch change back to it through a listener. At startup, initViews sets the
 * toolbar as the action bar and attaches the adapter to the recycler view. It then pushes the view
 * model's current notificationSettings into the adapter. Every options-menu item acts as back.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.ui.settings.NotificationSettingsAdapter
import com.jaltatia.lib.networktoolsbox.ui.settings.viewModel.SettingsViewModel
import databinding.NotificationSettingsActivityBinding
import androidx.lifecycle.ViewModelProvider
import res.Layout

@Route(path = "/notificationSettings/Main", group = "TpTools")
class NotificationSettingsActivity :
        BaseActivity<NotificationSettingsActivityBinding>() {
    /**
     * Lazy, so the ViewModelProvider lookup runs on first use, after the activity is created, and
     * returns the activity-scoped instance.
     */
    private val viewModel by lazy { createViewModel() }

    private val settingAdapter by lazy {
        // Each toggle reported by the adapter goes straight to saveUnknownWifiRemind, with no
        // filtering of repeated values.
        NotificationSettingsAdapter(this, object : NotificationSettingsAdapter.OnUnknownWifiRemindListener {
            override fun onChanged(isOn: Boolean) {
                viewModel.saveUnknownWifiRemind(isOn)
            }
        })
    }
    fun createViewModel(): SettingsViewModel {
        return ViewModelProvider(this).get(SettingsViewModel::class.java)
    }

    fun initData() {
        settingAdapter.updateSettings(viewModel.notificationSettings)
    }

    fun getLayoutId(): Int {
        return Layout.tools_activity_notification_settings
    }

    override fun createViewBinding(savedInstanceState: Bundle?): NotificationSettingsActivityBinding {
        return NotificationSettingsActivityBinding.bind(layoutInflater.inflate(getLayoutId(), null))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The adapter is attached to the recycler view here, and initData then gives it the stored
        // settings.
        initView()
        initData()
    }

    private fun initToolbar() {
        setSupportActionBar(mViewBinding.toolbar)
    }

    fun initView() {
        initToolbar()
        mViewBinding.recyclerView.adapter = settingAdapter
    }

    fun setOnClick(v: View) {
    }
    /**
     * Any menu item, including the toolbar's up arrow, triggers back before the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
