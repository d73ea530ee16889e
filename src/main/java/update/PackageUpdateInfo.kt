package update

/**
 * What an update check reported for one package.
 */
data class PackageUpdateInfo(
    val packageName: String,
    val hasUpdate: Boolean,
    val resourceUrl: String?,
    val size: Int?,
    val updateWay: String?,
    val releaseNote: String?
)
