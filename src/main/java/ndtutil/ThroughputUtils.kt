package ndtutil

import ndt.ClientResponse

/** Throughput of an ndt7 measurement. */
object ThroughputUtils {
    /** Bytes per microsecond times eight: megabits per second; 0 before any time has passed. */
    @JvmStatic
    fun toMbps(clientResponse: ClientResponse): Double = clientResponse.appInfo.let {
        if (it.elapsedTime <= 0) 0.0 else it.numBytes * 8 / it.elapsedTime
    }
}
