/*
 * Replaces the stock React Native activity delegate so that the root view comes from
 * PreloadManager. getLaunchOptions builds the props bundle from the intent extras, the injected
 * options and the intent's data URI. loadApp then takes one of three paths: in developer-support
 * mode it builds a root view directly; if a view is ready it attaches it on the main thread;
 * otherwise it asks PreloadManager to load a fresh proxy and attaches the view once that succeeds.
 * onResume keeps the base delegate's private ReactDelegate bound to PreloadManager's current host.
 */
package app.ixvorix

import android.content.MutableContextWrapper
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactDelegate
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactRootView
import com.jaltatia.rn.commonui.CommonReactActivity
import com.jaltatia.rn.core.ReactApplicationProxy
import com.jaltatia.rn.preload.PreloadManager
import app.packageloader.PackageLoadListener
import app.packageloader.PackageLoadResult
import logging.Logger
import launchoptions.LaunchOptionsInjector
import callback.CallbackWrapper

class RnLaunchDelegate(
    private val activity: ReactActivity, private val rnComponentName: String
) : ReactActivityDelegate(activity, rnComponentName) {

    /**
     * View attachment is posted through this handler so that it runs on the main looper, whichever
     * thread the loader callback arrives on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getLaunchOptions(): Bundle? {
        // The extras are copied into a new Bundle so that later puts leave the intent's own extras
        // untouched, and with no intent or extras the bundle starts empty. Each read of
        // launchOptions reruns this method and returns a new bundle.
        val options = activity.intent?.extras?.let { Bundle(it) } ?: Bundle()
        LaunchOptionsInjector.inject(activity, options)
        // deeplink
        if (activity.intent != null) {
            val deeplile: Uri? = activity.intent.data
            if (deeplile != null) {
                // If the intent carries a data URI, it reaches JavaScript as a string under the
                // "url" key.
                options.putString("url", deeplile.toString())
            }
        }
        return options
    }

    override fun getReactNativeHost(): ReactNativeHost? {
        // PreloadManager is initialised lazily here and in loadApp, whichever runs first, and the
        // !! relies on getInstance being non-null after init.
        if (!PreloadManager.isInitialized()) {
            PreloadManager.init(activity.application)
        }
        return PreloadManager.getInstance()!!.getReactNativeHost(mainComponentName)
    }

    override fun loadApp(appKey: String) {
        // Developer-support mode skips the preload path and builds and shows a root view
        // synchronously.
        if (RnLaunchState.isDeveloperSupport){
            val rootView = createRootView(appKey)
            activity.setContentView(rootView)
        } else {
            if (!PreloadManager.isInitialized()) {
                PreloadManager.init(activity.application)
            }
            // A null manager and a false readiness result both fall through to a fresh load.
            if (PreloadManager.getInstance()?.isReady(ReactInfo(appKey, launchOptions)) == true) {
                // Attachment is posted rather than run inline, so it happens on a later main-loop
                // pass after loadApp returns.
                mainHandler.post(Runnable { attachRootView(appKey, this) })
            } else {
                loadAppWithCallback(appKey)
            }
        }
    }

    private fun createRootView(appKey: String): ReactRootView {
        Logger.d(
            RnLaunchDelegate::class.java.simpleName,
            "-- loadApp --"
        )
        val proxy: ReactApplicationProxy? = PreloadManager.getInstance()?.getProxy(appKey)
        val reactRootView = ReactRootView(activity)
        // The root view uses the non-Fabric renderer.
        reactRootView.setIsFabric(false)
        // The proxy is started before its instance manager is handed to the root view; with no
        // proxy, a null manager is passed.
        proxy?.ensureStarted()
        reactRootView.startReactApplication(
            proxy?.reactNativeHost?.reactInstanceManager, appKey, launchOptions
        )
        reactRootView.setAppProperties(launchOptions)
        return reactRootView
    }

    private fun loadAppWithCallback(appKey: String) {
        val bManager = PreloadManager.getInstance()
        bManager?.loadFreshProxy(
            ReactInfo(appKey, launchOptions),
            CallbackWrapper(
                object : PackageLoadListener {
                    override fun onResult(result: PackageLoadResult) {
                        // Failures go to showLoadError through a cast, so this path expects the
                        // host activity to be a CommonReactActivity.
                        if (result.isSuccess) {
                            mainHandler.post {
                                // On success the view is built and attached on the main thread.
                                // Its context is cast to MutableContextWrapper and repointed at
                                // this activity, which assumes the view was created with such a
                                // wrapper.
                                PreloadManager.getInstance()?.createReactRootView(
                                    ReactInfo(
                                        appKey, launchOptions
                                    )
                                )?.let {
                                    // An Android view can have only one parent, so a view still
                                    // attached elsewhere is detached before setContentView.
                                    if (it.parent != null) {
                                        (it.parent as? ViewGroup)?.removeView(it)
                                    }
                                    (it.context as MutableContextWrapper).baseContext = activity
                                    activity.setContentView(it)
                                    it.setAppProperties(launchOptions)
                                }
                            }
                        } else {
                            (activity as CommonReactActivity).showLoadError(result)
                        }
                    }
                })
        )
    }

    override fun onResume() {
        val bManager = PreloadManager.getInstance()
        val reactNativeHost = bManager?.getReactNativeHost(mainComponentName)
        if (reactNativeHost != null) {
            // mReactDelegate is private in ReactActivityDelegate, so it is read and replaced
            // through reflection.
            val reactDelegateField = ReactActivityDelegate::class.java.getDeclaredField("mReactDelegate")
            reactDelegateField.isAccessible = true
            val sReactDelegate = reactDelegateField.get(this)

            // If the delegate holds a different instance manager than the preloaded host, it is
            // replaced with one built on that host so that super.onResume resumes the host's
            // current manager.
            if ((sReactDelegate as ReactDelegate).reactInstanceManager != reactNativeHost.reactInstanceManager) {
                reactDelegateField.set(this,
                    ReactDelegate(
                        activity, reactNativeHost, rnComponentName, launchOptions
                    ))
            }
        }
        // super.onResume runs after the swap so that it acts on the replaced delegate.
        super.onResume()
    }

    companion object {
        /**
         * This is used by loadApp's ready path; unlike the fresh-load path, it does not detach the
         * view from an existing parent first.
         */
        private fun attachRootView(appKey: String, delegate: RnLaunchDelegate) {
            PreloadManager.getInstance()?.createReactRootView(
                ReactInfo(
                    appKey, delegate.launchOptions
                )
            )?.let {
                (it.context as MutableContextWrapper).baseContext = delegate.activity
                delegate.activity.setContentView(it)
                it.setAppProperties(delegate.launchOptions)
            }
        }
    }
}
