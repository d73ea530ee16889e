/*
 * Loads a JavaScript bundle by trying a queue of loaders in order until one succeeds, and reports
 * each outcome to a PackageLoadListener. Each route becomes a file loader whose route is recorded.
 * loadScript polls the queue, so a loader is tried at most once across calls. Once the queue is
 * empty it reports code 1003.
 */
package app.packageloader

import app.update.PackageUpdateLog
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.JSBundleLoaderDelegate
import java.util.LinkedList
import java.util.Queue

internal class PackageJSBundleLoader(
    private val packageName: String,
    private val loadListener: PackageLoadListener,
    routeList: List<String>,
) : JSBundleLoader() {
    private var loaderQueue: Queue<JSBundleLoader> = LinkedList()

    /**
     * Route of each loader created from routeList, used to name a route that fails to load.
     */
    private val loaderRoutes = HashMap<JSBundleLoader, String>()

    init {
        routeList.forEach { route ->
            val loader = createFileLoader(route)
            loaderRoutes[loader] = route
            loaderQueue.add(loader)
        }
    }

    private fun getDelegateLoader(): JSBundleLoader? {
        return loaderQueue.poll()
    }

    /**
     * Appended after the route loaders, so it is tried only after those have failed, and only if
     * added before loadScript drains the queue.
     */
    fun addLoader(assetLoader: JSBundleLoader) {
        loaderQueue.add(assetLoader)
    }

    /**
     * Example with routes a and b where a throws: 1001 is reported for a, then b loads, success is
     * reported with b's returned path, and that path is returned.
     */
    override fun loadScript(delegate: JSBundleLoaderDelegate?): String {
        var routePath = ""
        while (true) {
            val currentLoader = getDelegateLoader()
            if (currentLoader != null) {
                try {
                    routePath = currentLoader.loadScript(delegate)
                    loadListener.onResult(
                        PackageLoadResult(
                            isSuccess = true,
                            error = 0,
                            errorMsg = "load route: $routePath succeeded!",
                            packageName = packageName
                        )
                    )
                    return routePath
                } catch (e: Exception) {
                    // Loaders from addLoader have no recorded route, so the message falls back to
                    // routePath, which no load has set yet.
                    val failedRoute = loaderRoutes[currentLoader] ?: routePath
                    loadListener.onResult(
                        PackageLoadResult(
                            isSuccess = false,
                            error = 1001,
                            errorMsg = "load route: $failedRoute failed, errMsg: ${e.message}",
                            packageName = packageName
                        )
                    )
                    PackageUpdateLog.error(Throwable("load route: $failedRoute failed, errMsg: ${e.message}"))
                    continue
                }
            } else {
                loadListener.onResult(
                    PackageLoadResult(
                        isSuccess = false,
                        error = 1003,
                        errorMsg = "Have tried all routes, but failed!",
                        packageName = packageName
                    )
                )
                PackageUpdateLog.error(Throwable("Have tried all routes, but failed!"))
                // routePath is only set by a successful load, which returns at once, so here it
                // still holds its initial value.
                return routePath
            }
        }
    }
}
