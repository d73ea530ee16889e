/*
 * Keeps one process-wide registry of React Native proxies and preloaded root views, keyed by
 * component name, so a package's bundle can start before its page opens. registerProxy must store
 * a proxy first. loadFreshProxy or loadWithCache then puts the proxy in proxyMap, marks the status
 * as loading and mounts a new ReactRootView. The status turns to done only when
 * PreloadOptions.ProxyLoadCallback calls setStatus, and only then does getReadyView hand out the
 * view. init must run before getInstance returns anything but null.
 */
package com.jaltatia.rn.preload

import android.app.Application
import android.content.MutableContextWrapper
import android.view.ViewGroup
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactRootView
import com.jaltatia.rn.core.ReactApplicationProxy
import com.jaltatia.rn.tppackageupdate.PackageUpdater
import launchoptions.LaunchOptionsInjector
import app.config.PackageConfigManager
import app.packageloader.PackageLoadListener
import app.packageloader.PackageLoadResult
import app.ixvorix.ReactInfo
import prefs.PreferenceStore

class PreloadManager private constructor(private val application: Application) {
    companion object {
        @Volatile
        private var instance: PreloadManager? = null
            private set
        /**
         * Component name from the last registerProxy call; empty until one is made.
         */
        private var currentPackage: String = "";

        fun getCurrentPackage(): String {
            return currentPackage
        }

        fun getInstance(): PreloadManager? = instance

        /**
         * Double-checked locking: the volatile field lets the unlocked check see a finished
         * instance, and the locked check stops two threads from each creating one.
         */
        fun init(application: Application) {
            if (instance == null) {
                synchronized(PreloadManager::class) {
                    if (instance == null) {
                        instance = PreloadManager(application)
                    }
                }
            }
        }

        fun isInitialized(): Boolean {
            return instance != null
        }
    }

    private val rootViews = HashMap<String, ReactRootView>()
    private val statusMap = HashMap<String, Int>() // 0: 加载失败; 1: 加载中; 2: 加载完成
    private val proxyMap = HashMap<String, ReactApplicationProxy>()

    /**
     * Starts the proxy before handing out its host; returns null when no proxy is stored under
     * that name.
     */
    fun getReactNativeHost(packageName: String): ReactNativeHost? {
        val reactProxy = proxyMap[packageName]
        reactProxy?.let {
            reactProxy.ensureStarted()
            return reactProxy.reactNativeHost
        }
        return null
    }

    fun getProxy(componentName: String): ReactApplicationProxy? {
        return proxyMap[componentName]
    }

    /**
     * Checks only the status, not whether the view is already attached, unlike isReady.
     */
    fun getReadyView(reactInfo: ReactInfo): ReactRootView? {
        val status = statusMap[reactInfo.componentName]
        if (status != null && status == 2) {
            return rootViews[reactInfo.componentName]
        }
        return null
    }

    /**
     * Clears the old proxy's host before loadFreshProxy swaps in a new PreloadOptions. No listener
     * is passed, so the result reaches only the status map.
     */
    fun reloadPackage(reactInfo: ReactInfo) {
        val proxy = proxyMap[reactInfo.componentName]
        if (proxy != null && proxy is PreloadOptions) {
            proxy.clearReactHost()
        }
        loadFreshProxy(reactInfo)
    }

    /**
     * Creates nothing: it returns the preloaded view under the same status rule as getReadyView.
     */
    fun createReactRootView(reactInfo: ReactInfo): ReactRootView? = getReadyView(reactInfo)

    fun setStatus(reactInfo: ReactInfo, status: Int) {
        statusMap[reactInfo.componentName] = status
    }


    /**
     * Stores the proxy before the readiness check, so getProxy and getReactNativeHost see it even
     * when mounting throws. A successful mount is not reported here but later, through the proxy's
     * load callback. Only a synchronous exception is reported here, with code -1.
     */
    private fun startLoad(
        reactInfo: ReactInfo,
        proxy: ReactApplicationProxy,
        loadListener: PackageLoadListener?
    ) {
        proxyMap[reactInfo.componentName] = proxy
        if (isReady(reactInfo)) {
            loadListener?.onResult(PackageLoadResult(true, 0, "", reactInfo.componentName))
        } else {
            try {
                setStatus(reactInfo, 1)
                mountReactView(reactInfo, proxy)
            } catch (e: Exception) {
                setStatus(reactInfo, 0)
                loadListener?.onResult(PackageLoadResult(false, -1, "", reactInfo.componentName))
            }
        }
    }

    private fun mountReactView(reactInfo: ReactInfo, proxy: ReactApplicationProxy) {
        // MutableContextWrapper around the application lets the view be built without an activity
        // while keeping its base context replaceable.
        val rootView = ReactRootView(MutableContextWrapper(application))
        rootView.setIsFabric(false)
        // 在装载前进行资源释放
        val oldView = rootViews[reactInfo.componentName]
        // 移除原来的view
        oldView?.let {
            oldView.unmountReactApplication()
            val oldParent = oldView.parent
            if (oldParent is ViewGroup) {
                oldParent.removeView(oldView)
            }
        }
        // 移除原来的 react host 缓存
        if (proxy is PreloadOptions) {
            // The host is cleared only once its instance manager has begun creating a context; a
            // host that never started is reused as is.
            if (proxy.reactNativeHost.reactInstanceManager.hasStartedCreatingInitialContext()) {
                proxy.clearReactHost()
            }
        }

        // Stored before the bundle starts, so isReady and getReadyView return it once the status
        // becomes done.
        rootViews[reactInfo.componentName] = rootView

        val cache = PackageConfigManager(application)
        val prefStore = PreferenceStore(application, "ntc_tools_sp")
        val packageName = reactInfo.componentName

        val packageVersionCode = cache.getCurrentPackageVersion(reactInfo.componentName)
        val packageVersionName = cache.getCurrentPackageVersionName(reactInfo.componentName)
        val updateContext = PackageUpdater.getInstance().updateContext

        // A saved preference wins; the updater's values apply only when nothing has been saved.
        val tprnVersionCode = prefStore.getInt("tprn_version_code", updateContext.tprnVersionCode)
        val tprnVersionName = prefStore.getString("tprn_version_name", updateContext.tprnVersionName)
        LaunchOptionsInjector.recordLoad(packageName, packageVersionCode, packageVersionName, tprnVersionCode, tprnVersionName)
        // Must run before reactNativeHost's instance manager is passed to startReactApplication.
        proxy.ensureStarted()
        rootView.startReactApplication(
            proxy.reactNativeHost.reactInstanceManager,
            reactInfo.componentName,
            reactInfo.launchOptions
        )
    }

    /**
     * A view attached to a page makes this false even after loading, so startLoad mounts a new
     * view instead of reporting success.
     */
    fun isReady(reactInfo: ReactInfo): Boolean {
        val view = rootViews[reactInfo.componentName]
        val status = statusMap[reactInfo.componentName]
        return status != null && status == 2 && view != null && view.parent == null
    }

    /**
     * With useCacheProxy false this only sets the listener and calls startLoad. With true, a
     * running load just has its listener moved to the stored proxy, replacing any earlier
     * listener. A ready view is reported as success at once, and otherwise the stored proxy is
     * mounted. A missing stored proxy, or an exception while mounting, falls back to startLoad
     * with the given proxy.
     */
    fun loadWithCache(
        reactInfo: ReactInfo, proxy: ReactApplicationProxy, loadListener: PackageLoadListener?,
        useCacheProxy: Boolean
    ) {
        if (!useCacheProxy) {
            (proxy as? PreloadOptions)?.setLoadCallback(loadListener)
            startLoad(reactInfo, proxy, loadListener)
            return
        } else {
            val status = statusMap[reactInfo.componentName]
            // 如果正在启动过程中，则暂不处理
            if (status != null && status == 1) {
                (proxyMap[reactInfo.componentName] as? PreloadOptions)?.setLoadCallback(
                    loadListener
                )
                return
            }
            if (isReady(reactInfo)) {
                loadListener?.onResult(PackageLoadResult(true, 0, "", reactInfo.componentName))
                return
            }

            try {
                var cachedProxy = getProxy(reactInfo.componentName)
                if (cachedProxy == null) {
                    // Thrown only to reach the catch block, which loads with the given proxy.
                    throw IllegalArgumentException()
                } else {
                    (cachedProxy as? PreloadOptions)?.setLoadCallback(
                        loadListener
                    )
                }
                // 再次检查是否已就绪
                if (isReady(reactInfo)) {
                    loadListener?.onResult(PackageLoadResult(true, 0, "", reactInfo.componentName))
                } else {
                    setStatus(reactInfo, 1)
                    mountReactView(reactInfo, cachedProxy)
                }
            } catch (e: Exception) {
                (proxy as? PreloadOptions)?.setLoadCallback(
                    loadListener
                )
                startLoad(reactInfo, proxy, loadListener)
            }
        }
    }

    /**
     * Fails at once with code 0 unless registerProxy or an earlier load stored a proxy. A stored
     * PreloadOptions is copied into a new instance with the same plugin config and application,
     * which brings a new ReactNativeHost. Any other proxy type is reused as is.
     */
    fun loadFreshProxy(reactInfo: ReactInfo, loadListener: PackageLoadListener? = null) {
        if (proxyMap[reactInfo.componentName] == null) {
            loadListener?.onResult(
                PackageLoadResult(false, 0, "No available reactProxy", reactInfo.componentName)
            )
            return
        }
        var proxy = proxyMap[reactInfo.componentName]


        if (proxy is PreloadOptions) {
            proxy = PreloadOptions(
                reactInfo.componentName, proxy.getPreLoadPackageProxy(),
                proxy.getApplication2()
            )
            proxy.setLoadCallback(loadListener)
        }
        // The map entry was checked to be non-null above.
        startLoad(reactInfo, proxy!!, loadListener)
    }

    fun registerProxy(reactInfo: ReactInfo, proxy: ReactApplicationProxy) {
        currentPackage = reactInfo.componentName
        proxyMap[reactInfo.componentName] = proxy
    }
}
