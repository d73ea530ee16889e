/*
 * Snapshot of one package download's identity and byte counts, compared by value across every
 * field, including the mutable received count.
 */
package app.update.download

class DownloadProgress(
    val packageName: String,
    val versionCode: Int,
    val versionName: String,
    private val packageMD5: String,
    val totalBytes: Int,
    var receivedBytes: Int
) {
    /**
     * A download with nothing received is never complete, so 0 of 0 reads false, while 500 of 500
     * reads true.
     */
    val isCompleted: Boolean
        get() {
            return receivedBytes > 0 && totalBytes == receivedBytes
        }

    /**
     * Equality covers all six constructor fields, so two snapshots of one package at different
     * byte counts are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadProgress) return false

        if (packageName != other.packageName) return false
        if (versionCode != other.versionCode) return false
        if (versionName != other.versionName) return false
        if (packageMD5 != other.packageMD5) return false
        if (totalBytes != other.totalBytes) return false
        return receivedBytes == other.receivedBytes
    }

    /**
     * Mixes the same six fields that equals compares, so equal snapshots always hash alike.
     */
    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + versionCode
        result = 31 * result + versionName.hashCode()
        result = 31 * result + packageMD5.hashCode()
        result = 31 * result + totalBytes
        result = 31 * result + receivedBytes
        return result
    }

    override fun toString(): String {
        return "PackageDownloadProgress(packageName=$packageName, versionCode=$versionCode, versionName=$versionName, packageMD5=$packageMD5, mTotalBytes=$totalBytes, mReceivedBytes=$receivedBytes)"
    }
}
