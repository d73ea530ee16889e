/*
 * Receives an unzip run's outcome with package, version and success flag.
 */
package app.install

interface InstallCallback {

    fun onInstallFinished(
        packageName: String,
        versionCode: Int,
        versionName: String,
        isSucceed: Boolean
    )
}
