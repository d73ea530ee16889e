/*
 * Shows a toolbar screen whose purchase button opens one lazily created bottom sheet; initViews
 * sets up the toolbar, which also binds the button listener.
 */
package com.jaltatia.lib.networktoolsbox.ui.vpn.view

import android.os.Bundle
import android.view.MenuItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import databinding.ActivityVpnBinding

@Route(path = "/vpn/Main")
class VPNActivity : BaseActivity<ActivityVpnBinding>() {
    /**
     * Created on first click, then reused, so every click shows the same instance.
     */
    val purchaseFragment: VPNPurchaseFragment by lazy { VPNPurchaseFragment() }

    override fun initViews(savedInstanceState: Bundle?) {

        setupToolbar()

    }

    override fun createViewBinding(savedInstanceState: Bundle?): ActivityVpnBinding {
        return ActivityVpnBinding.inflate(layoutInflater)
    }


    fun bindListeners() {
        mViewBinding.purchaseButton.setOnClickListener {
            purchaseFragment.show(supportFragmentManager, VPNPurchaseFragment::class.simpleName)
        }
    }


    fun setupToolbar() {
        setSupportActionBar(mViewBinding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        bindListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any selected item, not only home, triggers back navigation before the base handling
        // runs.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

}
