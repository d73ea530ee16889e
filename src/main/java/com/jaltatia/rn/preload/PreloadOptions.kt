/*
 * Supplies a ReactApplicationProxy whose ReactNativeHost loads one package's bundle through a
 * chain of bundle loaders and reports the outcome. The host's getters point back at this class's
 * *2 methods and packages. createReactInstanceManager builds the instance manager around
 * createJsBundleLoader. That loader holds a ProxyLoadCallback, which records the load state in
 * PackageConfigManager, updates PreloadManager's status for the package and forwards the result to
 * the listener given to setLoadCallback.
 */
package com.jaltatia.rn.preload

import android.app.Application
import com.facebook.hermes.reactexecutor.HermesExecutorFactory
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.common.LifecycleState
import com.jaltatia.rn.core.TPRNReactPackage as CorePackage
import com.jaltatia.rn.core.PackageList
import com.jaltatia.rn.core.ReactApplicationProxy
import com.jaltatia.rn.tppackageupdate.PackageUpdater
import reactconfig.PluginConfig
import app.config.PackageConfigManager
import app.packageloader.PackageJSBundleLoader
import app.packageloader.PackageLoadListener
import app.packageloader.PackageLoadResult
import app.packageloader.PackageUpdateChecker
import app.ixvorix.ReactInfo
import logging.Logger
import prefs.PreferenceStore

class PreloadOptions(
    private val packageName: String,
    private val preLoadPackageProxy: PluginConfig?,
    private val application: Application
) : ReactApplicationProxy(application) {

    private val tag = "PreLoadReactApplicationProxy"
    /**
     * Guards ensureStarted so the base start runs once per instance. A fresh start needs a new
     * PreloadOptions, such as the one PreloadManager.loadFreshProxy creates.
     */
    private var launched = false
    private var reactHostOverride: ReactNativeHost? = null
    private var loadCallback: PackageLoadListener? = null

    @Suppress("DEPRECATION")
    override val useDeveloperSupport: Boolean get() {
        return super.useDeveloperSupport
    }

    @Suppress("DEPRECATION")
    override val packages: MutableList<ReactPackage> get() {
        val packages = mutableListOf<ReactPackage>(CorePackage(useDeveloperSupport))
        packages.addAll(
            PackageList().packages
        )
        preLoadPackageProxy?.let { packages.addAll(it.packages) }
        return packages
    }

    override fun ensureStarted() {
        if (!launched) {
            super.ensureStarted()
            launched = true
        }
    }


    @Suppress("DEPRECATION")
    fun getApplication2(): Application {
        return application
    }

    open fun getBundleAssetName2(): String? {
        return "index.android.bundle"
    }

    open fun getJSBundleFile2(): String? {
        return null
    }

    open fun getJSMainModuleName2(): String {
        return "index"
    }

    open fun getJavaScriptExecutorFactory2(): JavaScriptExecutorFactory {
        return HermesExecutorFactory()
    }

    open fun createJsBundleLoader(): JSBundleLoader {
        // 优先取更新器中大于 0 的 tprn 版本号，否则从 sp 读取，默认 111
        val appSp = PreferenceStore(application, "ntc_tools_sp")
        val tprnVersionCode: Int = PackageUpdater.getInstance().updateContext.tprnVersionCode.takeIf { it > 0 } ?: appSp.getInt("tprn_version_code", 111)
        Logger.i(tag, " getPreLoadJsBundleLoader tprnVersionCode = $tprnVersionCode")

        val cache = PackageConfigManager(application)
        val checker = PackageUpdateChecker(tprnVersionCode, cache)
        val loadCallback = ProxyLoadCallback(cache, this)
        val bundlePaths = checker.listBundlePaths(packageName, loadCallback)
        // 创建链式加载器：
        val chained = PackageJSBundleLoader(packageName, loadCallback, bundlePaths).apply {
            val fallback = JSBundleLoader.createAssetLoader(
                application,
                "assets://$packageName/main.bundle",
                false
            )
            addLoader(fallback)
        }
        return chained;
    }

    /**
     * Created once per PreloadOptions, so its instance manager lasts until clearReactHost calls
     * clear.
     */
    override val reactNativeHost: ReactNativeHost = object : ReactNativeHost(application) {

        override fun getUseDeveloperSupport(): Boolean {
            return this@PreloadOptions.useDeveloperSupport
        }

        override fun getPackages(): List<ReactPackage> {
            return this@PreloadOptions.packages
        }

        override fun getJSMainModuleName(): String {
            return this@PreloadOptions.getJSMainModuleName2()
        }

        override fun getBundleAssetName(): String? {
            return this@PreloadOptions.getBundleAssetName2()
        }

        override fun getJSBundleFile(): String? {
            return this@PreloadOptions.getJSBundleFile2()
        }

        override fun getJavaScriptExecutorFactory(): JavaScriptExecutorFactory {
            return this@PreloadOptions.getJavaScriptExecutorFactory2()
        }

        // The bundle comes only from createJsBundleLoader; the builder is not given
        // getJSBundleFile or getBundleAssetName.
        override fun createReactInstanceManager(): ReactInstanceManager {
            ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_START)
            val builder = ReactInstanceManager.builder()
                .setApplication(application)
                .setJSMainModulePath(jsMainModuleName)
                .setUseDeveloperSupport(useDeveloperSupport)
                .setDevSupportManagerFactory(devSupportManagerFactory)
                .setRequireActivity(shouldRequireActivity)
                .setSurfaceDelegateFactory(surfaceDelegateFactory)
                .setRedBoxHandler(redBoxHandler)
                .setJavaScriptExecutorFactory(javaScriptExecutorFactory)
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .setReactPackageTurboModuleManagerDelegateBuilder(reactPackageTurboModuleManagerDelegateBuilder)
                .setJSBundleLoader(createJsBundleLoader())
            // Reads packages again, which builds new package objects separate from any that
            // getPackages returned.
            for (reactPackage in packages) {
                builder.addPackage(reactPackage)
            }

            val instanceManager = builder.build()
            ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_END)
            return instanceManager
        }
    }

    fun getPreLoadPackageProxy(): PluginConfig? {
        return preLoadPackageProxy
    }

    /**
     * Resets reactHostOverride and clears the reactNativeHost's instance manager on the UI thread,
     * at once when called there, so the next launch builds a new one.
     */
    fun clearReactHost() {
        reactHostOverride = null
        if (UiThreadUtil.isOnUiThread()) {
            reactNativeHost.clear()
        } else {
            UiThreadUtil.runOnUiThread { reactNativeHost.clear() }
        }
    }

    /**
     * Holds one listener, so a later call replaces the earlier one. ProxyLoadCallback reads it
     * when a result arrives, not when the loader is built.
     */
    fun setLoadCallback(callback: PackageLoadListener?) {
        loadCallback = callback
    }

    /**
     * Nested class that receives the chain's results and reaches the outer instance's private
     * packageName and loadCallback through proxy. PreloadManager must be initialized, because
     * getInstance()!! throws otherwise.
     */
    class ProxyLoadCallback(private val cache: PackageConfigManager, private val proxy: PreloadOptions) : PackageLoadListener {

        override fun onResult(result: PackageLoadResult) {
            if (result.isSuccess) {
                cache.updateLoadState(proxy.packageName, "load_success")
                // Marking the status done is what lets getReadyView and isReady hand out the view
                // PreloadManager mounted.
                PreloadManager.getInstance()!!.setStatus(
                    ReactInfo(
                        proxy.packageName, null
                    ), 2
                )
                proxy.loadCallback?.onResult(result)
            } else {
                cache.updateLoadState(proxy.packageName, "load_failed")
                // Only error 1003 is forwarded and resets the host and status. Other failures are
                // recorded in the cache, but no listener is called and the status is left as it
                // was.
                if (result.error == 1003) {
                    proxy.loadCallback?.onResult(result)
                    // The listener runs before the host is cleared and the status is set to
                    // failed.
                    proxy.clearReactHost()
                    PreloadManager.getInstance()!!.setStatus(
                        ReactInfo(
                            proxy.packageName, null
                        ), 0
                    )
                }
            }
        }
    }

}
