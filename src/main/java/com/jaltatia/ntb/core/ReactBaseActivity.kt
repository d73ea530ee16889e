/*
 * Hosts a React Native screen whose JS bundle loader is replaced by a BundleManager, and reports
 * when the bundle starts and ends running to TPAnalytics. onCreate does its setup before calling
 * super.onCreate: it injects the manager by reflection, registers mainComponentName with
 * TrackIdHelper and adds a Fabric marker listener, which onDestroy clears. The inner delegate
 * picks the ReactNativeHost, sets the Fabric flag on the root view and passes the intent's
 * deeplink as the url launch option.
 */
package com.jaltatia.ntb.core

import app.config.PackageConfigManager as AnalyticsReporter
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import com.jaltatia.libtpanalytics.bean.ReadableMap
import com.jaltatia.libtpanalytics.core.TPAnalytics
import com.jaltatia.rn.core.PluginIdManager as TrackIdHelper
import com.jaltatia.rn.core.ReactApplicationProxy
import com.jaltatia.rn.commonui.CommonReactActivity
import app.packageloader.PackageJSBundleLoader as BundleManager
import app.packageloader.PackageUpdateChecker as BundleResolver
import logging.Logger
import org.json.JSONObject

open class ReactBaseActivity : CommonReactActivity() {

    /**
     * Logs every marker, but only RUN_JS_BUNDLE_START and RUN_JS_BUNDLE_END send an ApmMonitor_RN
     * event, with action tprn_bundle_load_start or tprn_bundle_load_end.
     */
    private fun handleMarker(
        name: ReactMarkerConstants,
        tag: String?,
        instanceKey: Int,
        timestamp: Long
    ) {
        Logger.i(tag, "name = $name timestamp=$timestamp")

        try {
            if (name == ReactMarkerConstants.RUN_JS_BUNDLE_START || name == ReactMarkerConstants.RUN_JS_BUNDLE_END
            ) {
                val trackerMap =
                    ReadableMap(mainComponentName, "", "", "", "")
                val bundle = Bundle().apply {
                    val action = if (name == ReactMarkerConstants.RUN_JS_BUNDLE_START)
                        "tprn_bundle_load_start" else "tprn_bundle_load_end"
                    putString("event_action", action)
                    // The label holds trackID and the current wall-clock time, not the marker's
                    // timestamp; when mainComponentName is null, put with a null value drops
                    // trackID, leaving only {"timestamp":...}.
                    val eventLabel = JSONObject().apply {
                        put(
                            "trackID",
                            mainComponentName?.let {
                                TrackIdHelper.getInstance().trackId(it)
                            }
                        )
                        put("timestamp", System.currentTimeMillis())
                    }.toString()
                    putString("event_label", eventLabel)
                }
                TPAnalytics.getInstance().addGAEventV1(
                    "ApmMonitor_RN",
                    bundle,
                    trackerMap,
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    /**
     * 创建 BundleManager
     */
    private fun createBundleManager(): BundleManager {
        val reporter = AnalyticsReporter(applicationContext)
        val moduleVersionCode = "112"
        val moduleVersionName = "0.1.3"
        val moduleId = "wifitoolkit"

        val versionCode = Integer.parseInt(moduleVersionCode)
        val resolver = BundleResolver(versionCode, reporter)
        val listener = BundleLoadListener(reporter, moduleId)
        val remoteBundle = resolver.listBundlePaths(moduleId, listener)
        val bundleManager = BundleManager(moduleId, listener, remoteBundle)
        val loader = JSBundleLoader.createAssetLoader(
            applicationContext,
            "assets://${moduleId}/main.bundle",
            false
        )
        bundleManager.addLoader(loader)
        return bundleManager
    }

    /**
     * 注入 BundleManager 作为 ReactInstanceManager 的 bundleLoader
     */
    private fun injectBundleManager() {
        val reactInstanceManager = reactNativeHost
            .reactInstanceManager

        val bundleManager = createBundleManager()

        if (reactInstanceManager != null) {
            // 设置 bundleLoader 为 BundleManager
            val field = reactInstanceManager::class.java.getDeclaredField("mBundleLoader")
            field.isAccessible = true
            field.set(reactInstanceManager, bundleManager)

        }
    }


    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return ReactHostActivityDelegateWithLaunchOptions(this@ReactBaseActivity, this@ReactBaseActivity.mainComponentName)
    }

    inner class ReactHostActivityDelegateWithLaunchOptions(
        activity: ReactActivity?,
        mainComponentName: String?
    ) : ReactActivityDelegate(activity, mainComponentName) {

        /**
         * Decided once, on first use: a ReactApplication supplies its own host; otherwise a proxy
         * is created, initializeReact is called and its host is kept.
         */
        private val reactNativeHostDelegate by lazy {
            if (this@ReactBaseActivity.application is ReactApplication) {
                super.getReactNativeHost()
            } else {
                ReactApplicationProxy(this@ReactBaseActivity.application).apply {
                    initializeReact()
                }.reactNativeHost
            }
        }

        protected override fun createRootView(): ReactRootView {
            // 创建 ReactRootView 并设置是否为 Fabric 模式
            return ReactRootView(context).also { rootView ->
                rootView.setIsFabric(this@ReactBaseActivity.isFabricEnabled())
            }
        }

        /**
         *  从 Intent 中传递 deeplink
         */
        protected override fun getLaunchOptions(): Bundle {
            // With no intent data, no url is put into the launch options.
            val deeplink = this@ReactBaseActivity.intent.data?.toString()
            return Bundle().apply { deeplink?.let { putString("url", it) } }
        }

        protected override fun getReactNativeHost(): ReactNativeHost {
            return reactNativeHostDelegate
        }

        protected override fun onDestroy() {
            super.onDestroy()
            // Only a host created here through the proxy is cleared; a host owned by a
            // ReactApplication is left alone.
            if (this@ReactBaseActivity.application !is ReactApplication) {
                reactNativeHostDelegate.clear()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectBundleManager()

        // Registered before super.onCreate, so TrackIdHelper knows the name before handleMarker
        // looks up its track id.
        mainComponentName?.let { TrackIdHelper.getInstance().register(it) }

        // A listener is added on each onCreate; clearFabricMarkerListeners in onDestroy removes
        // all Fabric marker listeners, this one included.
        ReactMarker.addFabricListener { name, tag, instanceKey, timestamp ->
            this.handleMarker(name, tag, instanceKey, timestamp)
        }

        super.onCreate(savedInstanceState)

    }

    protected override fun onDestroy() {
        super.onDestroy()
        // 移除 Fabric marker 监听
        ReactMarker.clearFabricMarkerListeners()
    }


}
