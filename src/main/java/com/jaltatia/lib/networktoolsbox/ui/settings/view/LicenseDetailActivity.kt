/*
 * Shows one license as a titled text page. It reads the "name" and "contentId" extras set by the
 * license list. The name becomes the toolbar title. A positive contentId is resolved as a string
 * resource for the body.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings.view

import android.os.Bundle
import android.view.MenuItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import databinding.LicenseDetailActivityBinding

@Route(path = "/about/LICENSE_DETAIL")
class LicenseDetailActivity: BaseActivity<LicenseDetailActivityBinding>() {
    override fun initViews(savedInstanceState: Bundle?) {
        loadLicenseInfo()
    }

    override fun createViewBinding(savedInstanceState: Bundle?): LicenseDetailActivityBinding {
        return LicenseDetailActivityBinding.inflate(layoutInflater)
    }
    fun setupToolbar(){
        setSupportActionBar(mViewBinding.toolbar)
    }
    fun loadLicenseInfo() {
        setupToolbar()
        val name = intent.getStringExtra("name")
        // A missing extra defaults to 0, and the check below then skips the lookup, so the
        // layout's own text stays.
        val contentId = intent.getIntExtra("contentId",0)
        supportActionBar?.title = name
        if (contentId>0){
            mViewBinding.contentText.text = getString(contentId)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item, including the toolbar's up arrow, closes this screen.
        this.onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
