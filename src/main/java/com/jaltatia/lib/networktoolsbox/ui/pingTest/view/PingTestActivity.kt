/*
 * Lets the user pick a ping target and opens the "/pingTest/Situation" route with that host and a
 * type label. The target can be a typed host, the network gateway or one of two fixed web
 * addresses. initViews wires the inputs, click handlers and view-model observers before it applies
 * an "ip" extra. The view model holds the shared state: targetHost is written by the text watcher
 * and the intent, and its validity check gates the start button. Its showInvalidUrlWarning and
 * showGateWay values drive the field error and the gateway row, and location events reload network
 * info or hide that row.
 */
package com.jaltatia.lib.networktoolsbox.ui.pingTest.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.widget.Checkable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.MenuItemCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.common.utils.extend.getLastClickTime
import com.jaltatia.lib.networktoolsbox.common.utils.extend.hideKeyboard
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setLastClickTime
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setOnceClickListener
import com.jaltatia.lib.networktoolsbox.ui.pingTest.viewModel.PingTestViewModel
import databinding.PingTestBinding

@Route(path = "/pingTest/Main")
class PingTestActivity : BaseActivity<PingTestBinding>() {

    /**
     * ViewModelProvider hands back the same instance across configuration changes, so the typed
     * target survives rotation.
     */
    private val viewModel: PingTestViewModel by lazy {
        ViewModelProvider(this)[PingTestViewModel::class.java]
    }

    override fun createViewBinding(savedInstanceState: Bundle?): PingTestBinding {
        return PingTestBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setupInputs()
        setupClickListeners()
        subscribeToViewModel()

        // Only a non-empty extra overrides targetHost; a missing or empty one leaves the view
        // model's value untouched.
        val ip = intent.getStringExtra("ip")
        if (!ip.isNullOrEmpty()) {
            mViewBinding.etTargetHost.setText(ip)
            viewModel.targetHost.value = ip
        }

        observeWiFiChange()
    }

    private fun setupToolbar() {
        setSupportActionBar(mViewBinding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setupInputs() {
        setupToolbar()

        mViewBinding.tpItemGateway.title.textSize = 17f
        mViewBinding.tpItemGoogle.title.textSize = 17f
        mViewBinding.tpItemVendor.title.textSize = 17f

        mViewBinding.etTargetHost.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit pushes the whole text into targetHost and clears any error, so a warning
            // disappears as soon as the user types until the view model raises it again.
            override fun afterTextChanged(s: Editable?) {
                viewModel.targetHost.value = s.toString()
                mViewBinding.etTargetHost.error = null
            }
        })
    }

    /**
     * Of the four callbacks only the second and third act: one reloads network info, the other
     * hides the gateway row through postValue, which may be called off the main thread.
     */
    private fun observeWiFiChange(){
        observeLocationEvents({

        }, {
            viewModel.getNetInfo()
        }, {
            viewModel.getShowGateWay().postValue(false)

        }, {

        })
    }

    private fun setupClickListeners() {
        mViewBinding.btnStartPing.setOnClickListener { view ->
            // Ignore repeated clicks within 800 ms, except on checkable views
            val currentTimeMillis = System.currentTimeMillis()
            // Example: a second tap 500 ms after the first fails the check and does nothing, while
            // one at 900 ms passes and stores the new time.
            if (currentTimeMillis - view.getLastClickTime() > 800L || view is Checkable) {
                view.setLastClickTime(currentTimeMillis)
                mViewBinding.etTargetHost.hideKeyboard()
                mViewBinding.etTargetHost.clearFocus()
                // Navigation happens only when the view model reports a valid host and targetHost
                // is non-null.
                if (viewModel.isUrlValid()) {
                    viewModel.targetHost.value?.let { openSituation(it, "custom") }
                }
            }
        }
        mViewBinding.tpItemGateway.setOnceClickListener {
            // A null or empty gateway makes the tap do nothing.
            viewModel.gateway?.let { if (it.isNotEmpty()) openSituation(it, "Gateway") }
        }

        mViewBinding.tpItemGoogle.setOnceClickListener {
            openSituation("https://www.google.com/", "Gateway")
        }

        mViewBinding.tpItemVendor.setOnceClickListener {
            openSituation("https://www.vendor.example/en/", "Vendor.example")
        }
        // Tapping outside the field drops the keyboard and focus, with the same 800 ms throttle.
        mViewBinding.fieldArea.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.getLastClickTime() > 800L || view is Checkable) {
                view.setLastClickTime(currentTimeMillis)
                mViewBinding.etTargetHost.hideKeyboard()
                mViewBinding.etTargetHost.clearFocus()
            }
        }
    }

    private fun showHistoryDialog() {
        PingTestHistoryModalFragment.create()
            .show(supportFragmentManager, "history")
    }

    private fun showSettingDialog() {
        PingTestSettingModalFragment.create()
            .show(supportFragmentManager, "pingSetting")
    }


    /**
     * Both values travel as string extras under the keys "targetHost" and "targetType".
     */
    private fun openSituation(targetHost: String, targetType: String){
        ARouter.getInstance().build("/pingTest/Situation")
            .withString("targetHost", targetHost)
            .withString("targetType", targetType)
            .navigation()
    }

    private fun subscribeToViewModel() {
        // Network info is loaded once here; the observers below use the activity as lifecycle
        // owner, so they only deliver while it is active.
        viewModel.getNetInfo()

        viewModel.showInvalidUrlWarning.observe(this) { shouldShow ->
            mViewBinding.etTargetHost.error = if (shouldShow)
                // True shows the hint as the field's error; false clears it.
                getString(R.string.tools_port_enter_ip_or_domain)
            else null
        }

        viewModel.getShowGateWay().observe(this) { shouldShow ->
            mViewBinding.tpItemGateway.isVisible = shouldShow
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.tools_menu_ping_test_bar, menu)
        // Both menu icons get the primary text colour; the safe calls cover a null menu.
        menu?.findItem(R.id.menu_setting)?.apply {
            MenuItemCompat.setIconTintList(this, AppCompatResources.getColorStateList(this@PingTestActivity, R.color.tools_textColorPrimary))
        }
        menu?.findItem(R.id.menu_history)?.apply {
            MenuItemCompat.setIconTintList(this, AppCompatResources.getColorStateList(this@PingTestActivity, R.color.tools_textColorPrimary))
        }
        return true
    }

    /**
     * The keyboard is hidden for any item, and ids other than setting and history only reach
     * super, whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        mViewBinding.etTargetHost.hideKeyboard()
        mViewBinding.etTargetHost.clearFocus()

        when (item.itemId) {
            R.id.menu_setting -> showSettingDialog()
            R.id.menu_history -> showHistoryDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
