package ndt

import com.google.gson.annotations.SerializedName

/** An ndt7 measurement as the client sees it: bytes moved and microseconds elapsed since the stream began. */
data class ClientResponse(
    @SerializedName("AppInfo") val appInfo: AppInfo,
    @SerializedName("Origin") val origin: String = "client",
    @SerializedName("Test") val test: String
) {
    data class AppInfo(
        @SerializedName("ElapsedTime") val elapsedTime: Long,
        @SerializedName("NumBytes") val numBytes: Double
    )
}
