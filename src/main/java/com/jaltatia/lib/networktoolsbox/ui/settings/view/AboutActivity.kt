/*
 * Shows an About screen with the app version and a three-row list, where tapping a row opens
 * another routed screen. A lazily built AboutAdapter gets a click callback that switches on the
 * tapped item's type, navigates by route path and then logs an analytics event. initViews attaches
 * the adapter to the list before bindAboutItems fills it.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings.view

import android.os.Bundle
import android.view.MenuItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.ui.settings.AboutAdapter
import com.jaltatia.lib.networktoolsbox.ui.settings.model.AboutItem
import com.jaltatia.lib.networktoolsbox.ui.settings.model.AboutItemType
import com.jaltatia.libtputility.platform.PlatformUtils
import databinding.ActivityAboutBinding
import resources.ToolsStrings
import tracker.Tracker

@Route(path = "/about/Main")
internal class AboutActivity : BaseActivity<ActivityAboutBinding>() {

    /**
     * The lambda receives the clicked AboutItem. Its when covers exactly the three types that
     * bindAboutItems adds. Every branch navigates first and then records an event under the same
     * category with a per-row action.
     */
    private val adapterLazy = lazy {
        AboutAdapter {
            when (it.type) {
                AboutItemType.TERM_OF_US -> {
                    // Both web rows use the same route and pass the keys "toolbar_title" and
                    // "url". CommonWebActivity reads these in initWebView to set its toolbar title
                    // and the page it loads.
                    ARouter.getInstance().build("/about/CommonWeb")
                        .withString("toolbar_title", getString(ToolsStrings.tools_terms_of_use))
                        .withString("url", "https://legal.example/app/terms-of-use")
                        .navigation()
                    Tracker.getInstance().trackEvent("CategoryToolBoxAbout", "ActionEnterTermOfUseWeb")
                }
                AboutItemType.PRIVACY_POLICY -> {
                    ARouter.getInstance().build("/about/CommonWeb")
                        .withString("toolbar_title", getString(ToolsStrings.tools_privacy_policy))
                        .withString("url", "https://legal.example/app/privacy-policy")
                        .navigation()
                    Tracker.getInstance().trackEvent("CategoryToolBoxAbout", "ActionEnterPrivacyPolicyWeb")
                }
                AboutItemType.LICENSES -> {
                    // The licenses route takes no extras, so the target screen needs no arguments
                    // from here.
                    ARouter.getInstance().build("/about/LICENSE_LIST")
                        .navigation()
                    Tracker.getInstance().trackEvent("CategoryToolBoxAbout", "ActionEnterLicenses")
                }
            }
        }
    }

    private val adapter: AboutAdapter
        get() = adapterLazy.value

    /**
     * The order matters: the adapter is attached to the list first, then its rows are supplied.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        initViews()
        bindAboutItems()
    }

    private fun bindAboutItems() {
        // The version name is looked up for this app's own package and formatted into the version
        // string resource.
        mViewBinding.versionText.text = getString(
            ToolsStrings.tools_about_app_version, PlatformUtils.getPackageVersionName(application, packageName)
        )
        // Rows appear in this order, and each row's type selects the matching branch in the
        // adapter's click lambda.
        adapter.setItems(
            listOf(
                AboutItem(name = ToolsStrings.tools_terms_of_use, type = AboutItemType.TERM_OF_US),
                AboutItem(name = ToolsStrings.tools_privacy_policy, type = AboutItemType.PRIVACY_POLICY),
                AboutItem(name = ToolsStrings.tools_settings_about_licenses, type = AboutItemType.LICENSES),
            )
        )
    }

    private fun initViews() {
        setupToolbar()
        mViewBinding.aboutList.adapter = adapter
    }

    private fun setupToolbar() {
        setSupportActionBar(mViewBinding.toolbar)
    }

    /**
     * Any selected menu item, including the toolbar's up button, triggers back navigation before
     * the default handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun createViewBinding(savedInstanceState: Bundle?): ActivityAboutBinding {
        return ActivityAboutBinding.inflate(layoutInflater)
    }
}
