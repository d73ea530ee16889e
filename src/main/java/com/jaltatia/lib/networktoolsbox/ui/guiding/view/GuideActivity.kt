/*
 * Runs the guiding flow. When the view binding is created, it colours the status bar, finds the
 * navigation host fragment and gives its controller one of two guide graphs, depending on whether
 * the tools box runs standalone. The pages then move through that graph. View setup subscribes to
 * location and Wi‑Fi events, and only the Wi‑Fi connect and disconnect callbacks do anything: they
 * log. The toolbar's home arrow acts as a back press.
 */
package com.jaltatia.lib.networktoolsbox.ui.guiding.view

import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltatia.base.util.StatusBarUtil
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import logging.Logger
import databinding.ActivityGuideBinding
import res.R
import res.ToolsColors

@Route(path = "/guiding/Main")
class GuideActivity : BaseActivity<ActivityGuideBinding>() {
    override fun initViews(savedInstanceState: Bundle?) {
        observeWifiChange()
    }

    override fun createViewBinding(savedInstanceState: Bundle?): ActivityGuideBinding {
        val activityGuideBinding = ActivityGuideBinding.inflate(layoutInflater)
        StatusBarUtil.setStatusBarColor2(this,resources.getColor(ToolsColors.tools_guiding_background))
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The standalone app and the embedded module use different guide graphs
        val graph: NavGraph = if (NetworkToolsBox.isIndependent()) {
            navHostFragment.navController.navInflater.inflate(R.xml.tools_guide_navi)
        } else {
            navHostFragment.navController.navInflater.inflate(R.xml.tools_embedded_guide_navi)
        }
        // Assigning a graph replaces any graph the controller already has and shows that graph's
        // start destination, which becomes the first guide page.
        navHostFragment.navController.graph = graph
        return activityGuideBinding
    }

    /**
     * The permission and location callbacks are left empty; only the two Wi‑Fi callbacks act, and
     * they only log.
     */
    private fun observeWifiChange() {
        observeLocationEvents(
            onPermissionGranted = { },
            onLocationReady = { Logger.d("jdoe","wifi connect")
            },
            onDenied = { Logger.d("jdoe","wifi disconnect")
            },
            onLocationChanged = { }
        )
    }

    /**
     * Only the home arrow is handled and consumed. Returning false for any other item lets the
     * fragments' own menu handling receive it, which is how the skip item on the fourth page is
     * reached.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }
}
