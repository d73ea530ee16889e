package update

/**
 * Receives the packages an update check found newer versions for, or why the check failed.
 */
interface UpdateCheckListener {
    fun onCheckResult(urList: List<PackageUpdateInfo>)

    fun onCheckFailed(errorMsg: String?)
}
