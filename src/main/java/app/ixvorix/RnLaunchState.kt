/*
 * Process-wide mutable launch flags; isDeveloperSupport decides whether RnLaunchDelegate bypasses
 * preloading.
 */
package app.ixvorix

object RnLaunchState {
    var isDeveloperSupport = false
    var inTask = false
    var launchSource = ""
    var appName = ""

    fun isPluginInTask(pluginPackageName: String): Boolean = inTask
}
