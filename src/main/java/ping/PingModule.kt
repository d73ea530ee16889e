package ping

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.tools.PingUtil
import com.jaltatia.base.entity.ping.PingResult
import com.jaltatia.base.entity.ping.PingSetting
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import kotlin.concurrent.thread

/**
 * Ping engine over app.tools.PingUtil. startPing probes a host over IPv4 and IPv6 at once; pingError
 * is null while both families resolve, true when the host has no IPv4 address and false when it
 * has no IPv6 one. start/stop run a single ping stream (the speed test's). Results are delivered on
 * the main thread, one value each.
 */
class PingModule {
    val ipv4PingResult = MutableLiveData<PingResult>()
    val ipv6PingResult = MutableLiveData<PingResult>()
    val pingResults = MutableLiveData<Array<PingResult>>()
    val pingError = MutableLiveData<Boolean>()
    val pingResult = MutableLiveData<PingResult>()

    private val main = Handler(Looper.getMainLooper())
    @Volatile private var run4 = false
    @Volatile private var run6 = false

    private fun listener(target: MutableLiveData<PingResult>, finished: MutableLiveData<Array<PingResult>>? = null) =
        object : PingUtil.PingListener {
            override fun onPingResult(result: PingResult) { main.post { target.value = result } }
            override fun onPingFinished(results: Array<PingResult>) { finished?.let { main.post { it.value = results } } }
        }

    private val ipv4Listener = listener(ipv4PingResult, pingResults)
    private val ipv6Listener = listener(ipv6PingResult)
    private val streamListener = listener(pingResult)

    private fun copy(setting: PingSetting, url: String) = PingSetting(
        url, setting.count, setting.payloadSize, setting.timeout, setting.ttl, setting.period
    ).also { it.id = setting.id }

    fun startPing(setting: PingSetting) {
        run4 = true
        run6 = true
        thread(isDaemon = true) {
            val addresses = try {
                InetAddress.getAllByName(PingUtil.normalizeUrl(setting.url)).toList()
            } catch (e: Exception) {
                emptyList()
            }
            val v4 = addresses.firstOrNull { it is Inet4Address }
            val v6 = addresses.firstOrNull { it is Inet6Address }
            main.post { pingError.value = if (v4 == null && v6 != null) true else if (v6 == null) false else null }
            if (run4 && (v4 != null || v6 == null)) PingUtil.startPing(copy(setting, setting.url), ipv4Listener)
            if (run6 && v6 != null) {
                PingUtil.startPing(copy(setting, v6.hostAddress!!.substringBefore('%')).also { it.ipv6 = "true" }, ipv6Listener)
            }
        }
    }

    fun stopPing() {
        run4 = false
        PingUtil.stopPing(ipv4Listener)
    }

    fun stopIpv6Ping() {
        run6 = false
        PingUtil.stopPing(ipv6Listener)
    }

    fun start(setting: PingSetting) = PingUtil.startPing(setting, streamListener)

    fun stop() = PingUtil.stopPing(streamListener)
}
