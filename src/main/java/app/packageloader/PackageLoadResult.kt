/*
 * One reported outcome: success flag, numeric code, message and package. toString renders it under
 * a TP-prefixed name.
 */
package app.packageloader

data class PackageLoadResult(
    val isSuccess: Boolean,
    val error: Int,
    val errorMsg: String,
    val packageName: String
) {
    override fun toString(): String {
        return "TPPackageLoadResult(isSuccess=$isSuccess, error=$error, errorMsg=$errorMsg, packageName=$packageName)"
    }
}
