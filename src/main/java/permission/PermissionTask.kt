package permission

/**
 * A permission request being made: set its callbacks now, it is sent on the next main-thread turn.
 */
class PermissionTask(val request: PermissionRequest) {
    init {
        PermissionRequest.post { request.request() }
    }

    fun onDenied(block: (PermissionResult) -> Unit) = apply { request.onDenied(block) }
}
