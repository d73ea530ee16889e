/*
 * Opens a React Native package's page once the package is on the device and its bundle has loaded.
 * initViews reads the package name and source from the intent, arms a delayed loading view and
 * calls checkAndLoadBundle. That method reopens CommonReactActivity directly, preloads through
 * PreloadManager, or first waits for PackageUpdater. A failed load opens BundleLoadFailActivity
 * through installLauncher; its RESULT_OK runs checkAndLoadBundle again, and any other result
 * closes this screen. packageName and fromSource are set once from the extras and feed every later
 * step.
 */
package com.jaltatia.rn.preload

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import databinding.ActivityBundlePreLoadBinding
import app.packageloader.PackageLoadListener
import app.packageloader.PackageLoadResult
import app.ixvorix.ReactInfo
import app.ixvorix.RnLaunchState
import app.update.download.DownloadProgress
import com.jaltatia.rn.commonui.BaseBindingActivity
import com.jaltatia.rn.commonui.BundleLoadFailActivity
import com.jaltatia.rn.commonui.CommonReactActivity
import com.jaltatia.rn.core.LaunchTracker
import com.jaltatia.rn.core.PluginLaunchManager
import com.jaltatia.rn.tppackageupdate.PackageUpdater
import update.UpdateCallback
import update.UpdateResult
import logging.Logger
import launchoptions.LaunchOptionsInjector
import callback.CallbackWrapper

class BundlePreLoadActivity : BaseBindingActivity<ActivityBundlePreLoadBinding>() {
    /**
     * Main-thread handler for the delayed loading view; onDestroy drops its pending posts so the
     * view is not touched after the screen is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var mBinding: ActivityBundlePreLoadBinding
    private var packageName: String = ""
    private var fromSource: String = ""

    companion object

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity reaches STARTED.
     */
    private val installLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                checkAndLoadBundle()
            } else {
                finish()
            }
        }


    override fun inflateBinding(savedInstanceState: Bundle?): ActivityBundlePreLoadBinding {
        mBinding = ActivityBundlePreLoadBinding.inflate(layoutInflater)
        return mBinding
    }

    private fun isPackageReady(packageName: String): Boolean {
        return LaunchOptionsInjector.shouldInject(this, packageName)
    }

    /**
     * Returns null when the intent has no data; otherwise the data's text is stored under the
     * "url" key.
     */
    private fun buildLaunchBundle(): Bundle? {
        val deepLinkUri = intent.data
        return deepLinkUri?.let { Bundle().apply { putString("url", it.toString()) } }
    }

    private fun navigateToReactPage() {
        PluginLaunchManager.getInstance().openActivity(
            this,
            packageName,
            fromSource,
            buildLaunchBundle() ?: Bundle(),
            CommonReactActivity::class.java
        )
    }

    /**
     * Passes on the package name, source and intent data so the fail screen has the same target.
     * Launching through installLauncher lets its result choose between a retry and finishing.
     */
    private fun navigateToFailPage() {
        val intent = Intent(this, BundleLoadFailActivity::class.java).apply {
            putExtra("package_name", packageName)
            putExtra("from", fromSource)
            data = this@BundlePreLoadActivity.intent.data
        }
        installLauncher.launch(intent)
    }

    /**
     * Initializes PreloadManager on first use. loadFreshProxy reports failure at once when no
     * proxy was registered for the package, which also leads to the fail page.
     */
    private fun preloadBundle() {
        if (!PreloadManager.isInitialized()) {
            PreloadManager.init(application)
        }
        PreloadManager.getInstance()?.loadFreshProxy(
            ReactInfo(packageName, buildLaunchBundle()), CallbackWrapper(object : PackageLoadListener {
                override fun onResult(result: PackageLoadResult) {
                    // On success the React page opens before this screen finishes; on failure this
                    // screen stays so it can receive the fail screen's result.
                    if (result.isSuccess) {
                        navigateToReactPage()
                        finish()
                    } else {
                        navigateToFailPage()
                    }
                }
            })
        )
    }

    /**
     * Takes one of three paths. A package that RnLaunchState.isPluginInTask reports is opened
     * directly. A package that LaunchOptionsInjector.shouldInject accepts is preloaded at once.
     * Any other package waits for the update result.
     */
    private fun checkAndLoadBundle() {
        LaunchTracker.setLaunchStatus(2)
        var checkUpdateCallback: UpdateCallback? = null
        val updater = PackageUpdater.getInstance()
        updater.let {
            it.configure(this)

            if (RnLaunchState.isPluginInTask(packageName)) {
                openReactAppDirectly()
                finish()
            } else if (isPackageReady(packageName)) {
                preloadBundle()
            } else {
                checkUpdateCallback = object : UpdateCallback {
                    // Only logs the received bytes for this package, which are null when the map
                    // has no entry for it.
                    override fun onDownloadProgress(downloadProgressMap: MutableMap<String, DownloadProgress>) {
                        val progressTasks = downloadProgressMap[packageName]
                        Logger.d(progressTasks?.receivedBytes)
                    }

                    override fun onUpdateResult(updateResultMap: MutableMap<String, UpdateResult>) {
                        // Results for other packages, or a null entry for this one, are ignored,
                        // so the screen keeps waiting.
                        if (updateResultMap.containsKey(packageName) && updateResultMap[packageName] != null) {
                            val updateResult = updateResultMap[packageName]
                            // Results arrive on the updater's worker threads; the screens change on the UI thread.
                            runOnUiThread {
                                if (updateResult?.isSuccess == true) {
                                    preloadBundle()
                                } else {
                                    navigateToFailPage()
                                }
                            }
                        }
                    }
                }
            }

            // Runs on all three paths; only the update path passes a callback, and the others pass
            // null.
            PackageUpdater.getInstance().updatePackages(listOf(packageName), checkUpdateCallback)
        }
    }

    /**
     * CLEAR_TOP with the original intent data reuses a CommonReactActivity already in the task and
     * closes the activities above it.
     */
    private fun openReactAppDirectly() {
        val intent = Intent(this, CommonReactActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            data = this@BundlePreLoadActivity.intent.data
        }
        startActivity(intent)
    }

    private fun readIntentExtras() {
        if (intent.hasExtra("package_name")) {
            // A present extra holding null becomes the text "null" through toString(); a missing
            // extra keeps the empty default.
            packageName = intent.getStringExtra("package_name").toString()
        }
        if (intent.hasExtra("from")) {
            fromSource = intent.getStringExtra("from").toString()
        }
    }

    private fun scheduleShowLoading() {
        // The view appears only if the screen is still open after 3000 ms, so a load that finishes
        // this screen sooner never shows it.
        handler.postDelayed({ showLoadingView() }, 3000)
    }

    private fun showLoadingView() {
        mBinding.loadingView.visibility = android.view.View.VISIBLE
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Must run first because checkAndLoadBundle and every later step read packageName and
        // fromSource.
        readIntentExtras()
        scheduleShowLoading()
        checkAndLoadBundle()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
