package ndt

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.net.URI

/** One ndt7 server of the locate service's list: its machine, location and test URLs (access token included). */
data class SpeedTestServer(
    @SerializedName("machine") val machine: String,
    @SerializedName("location") val location: Location,
    @SerializedName("urls") val urls: Map<String, String>
) : Serializable {
    data class Location(
        @SerializedName("city") val city: String?,
        @SerializedName("country") val country: String?
    ) : Serializable

    val id: String get() = machine

    /** host[:port] of the server's download URL. */
    val host: String
        get() = URI(downloadUrl ?: "ws://$machine").let { if (it.port == -1) it.host else "${it.host}:${it.port}" }

    val downloadUrl: String? get() = urls["wss:///ndt/v7/download"] ?: urls["ws:///ndt/v7/download"]

    val uploadUrl: String? get() = urls["wss:///ndt/v7/upload"] ?: urls["ws:///ndt/v7/upload"]
}
