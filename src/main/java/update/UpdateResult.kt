package update

/**
 * Outcome of updating one package; error is empty on success.
 */
data class UpdateResult(val packageName: String, val isSuccess: Boolean, val error: String)
