package permission

/**
 * The outcome of one permission request: what was granted and what was denied.
 */
class PermissionResult(val granted: List<String>, val denied: List<String>) {
    fun isAllowed() = denied.isEmpty()
}
