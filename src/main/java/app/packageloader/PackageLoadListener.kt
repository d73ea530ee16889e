package app.packageloader

/**
 * Receives every outcome of a package load, including each failed route attempt.
 */
internal interface PackageLoadListener {
    fun onResult(result: PackageLoadResult)
}
