/*
 * Lists the open-source licenses bundled with the app and opens the detail screen for the one
 * tapped. loadLicenses builds a fixed list of names paired with string resource ids and hands it
 * to the lazily created adapter. A tap routes to "/about/LICENSE_DETAIL" with that item's name and
 * contentId. The detail screen reads those two extras under the same keys, so renaming a key on
 * either side breaks the detail page.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings.view

import android.os.Bundle
import android.view.MenuItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.ui.settings.LicenseAdapter
import com.jaltatia.lib.networktoolsbox.ui.settings.model.LicenseItem
import databinding.LicenseListActivityBinding
import res.ToolsStrings

@Route(path = "/about/LICENSE_LIST")
class LicenseListActivity:BaseActivity<LicenseListActivityBinding>() {
    /**
     * The adapter is built on first use, during setupRecyclerView. The click lambda receives the
     * tapped LicenseItem.
     */
    val adapter: LicenseAdapter by lazy {
        LicenseAdapter(
            clickListener = {
                ARouter.getInstance().build("/about/LICENSE_DETAIL")
                    .withString("name", it.name)
                    .withInt("contentId", it.contentId)
                    .navigation()
            }
        )
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setupRecyclerView()
        loadLicenses()
    }

    override fun createViewBinding(savedInstanceState: Bundle?): LicenseListActivityBinding {
        return LicenseListActivityBinding.inflate(layoutInflater)
    }

    fun loadLicenses() {
        // Each entry's second argument is a string resource id, and the detail screen only shows
        // it when it is positive. Adding a license means adding an entry here plus its string.
        val items = listOf(
            LicenseItem( "Gson",  ToolsStrings.about_license_gson),
            LicenseItem("Logger", ToolsStrings.about_license_logger),
            LicenseItem("lottie-android", ToolsStrings.about_license_lottie),
            LicenseItem("OkHttp", ToolsStrings.about_license_ok_http ),
            LicenseItem("RippleEffect",  ToolsStrings.about_license_rippleeffect),
            LicenseItem("RxJava",  ToolsStrings.about_license_rxjava),
            LicenseItem("RxAndroid", ToolsStrings.about_license_rxandroid)
        )
        // Assigning the whole list replaces whatever the adapter held before.
        adapter.setItems(items)
    }

    fun setupToolbar() {
        setSupportActionBar(mViewBinding.toolbar)
    }

    fun setupRecyclerView() {
        setupToolbar()
        mViewBinding.recyclerView.adapter = adapter
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item, including the up arrow, acts as back.
        this.onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
