/*
 * Callback that receives each PackageLoadResult the loader and update checker report.
 */
package app.packageloader

interface PackageLoadListener {
    fun onResult(result: PackageLoadResult)
}
