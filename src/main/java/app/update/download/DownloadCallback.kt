/*
 * Callbacks through which a package download reports progress, completion and failure.
 */
package app.update.download

interface DownloadCallback {
    fun onDownloadProgress(packageName: String, progress: DownloadProgress)
    fun onDownloadEnded(packageName: String, progress: DownloadProgress)
    fun onDownloadFailed(packageName: String, exception: Throwable)
}
