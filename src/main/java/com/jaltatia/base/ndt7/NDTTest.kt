package com.jaltatia.base.ndt7

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.jaltatia.ntb.bridge.ndt7.model.HostnameResponse
import ndt.ClientResponse
import ndt.SpeedTestServer
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * ndt7 client: the server list from the locate service, then a download and an upload measured over
 * WebSockets (subprotocol net.measurementlab.ndt.v7). Callbacks arrive on the main thread; progress
 * comes every 250 ms with the bytes moved since the stream began: for the upload, the bytes the server
 * says it received (its TCPInfo), since what has left the send queue may still wait in the socket's buffers.
 */
abstract class NDTTest(private val client: OkHttpClient = defaultClient) {
    enum class TestType(val path: String) { DOWNLOAD("download"), UPLOAD("upload"), DOWNLOAD_AND_UPLOAD("") }

    /** The server getSpeedTestServerAndStart measures against (matched by machine in a fresh list); else the first listed. */
    var selectedServer: SpeedTestServer? = null

    private val main = Handler(Looper.getMainLooper())
    @Volatile private var socket: WebSocket? = null
    @Volatile private var serverCall: Call? = null
    @Volatile private var stopped = false

    open fun onServerListGet(serverList: MutableList<SpeedTestServer>?) {}

    /** A server list lookup failed. */
    open fun onServerGetFinish(throwable: Throwable?) {}

    open fun onDownloadProgress(clientResponse: ClientResponse) {}

    open fun onUploadProgress(clientResponse: ClientResponse) {}

    /** DOWNLOAD: the download ended and the upload follows; UPLOAD: the test ended; DOWNLOAD_AND_UPLOAD: it failed before the upload. */
    open fun onFinished(clientResponse: ClientResponse?, error: Throwable?, type: TestType?) {}

    fun getSpeedTestServer() {
        fetchServers { onServerListGet(it) }
    }

    fun getSpeedTestServerAndStart() {
        stopped = false
        fetchServers { list ->
            val chosen = selectedServer
            val server = list.firstOrNull { it.machine == chosen?.machine } ?: list.firstOrNull()
            if (server == null) onServerGetFinish(IOException("no ndt7 server")) else download(server)
        }
    }

    fun stopTest() {
        stopped = true
        serverCall?.cancel()
        socket?.cancel()
    }

    private fun fetchServers(block: (MutableList<SpeedTestServer>) -> Unit) {
        val call = client.newCall(Request.Builder().url(locateUrl).build())
        serverCall = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { onServerGetFinish(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val list = try {
                    response.use {
                        if (!it.isSuccessful) throw IOException("locate: HTTP ${it.code}")
                        Gson().fromJson(it.body!!.charStream(), HostnameResponse::class.java).results.orEmpty().toMutableList()
                    }
                } catch (e: Exception) {
                    main.post { onServerGetFinish(e) }
                    return
                }
                main.post { block(list) }
            }
        })
    }

    private fun download(server: SpeedTestServer) {
        val url = server.downloadUrl ?: return onFinished(null, IOException("no download URL"), TestType.DOWNLOAD_AND_UPLOAD)
        socket = client.newWebSocket(request(url), object : Measurement(TestType.DOWNLOAD) {
            override fun onMessage(webSocket: WebSocket, text: String) = count(text.length.toLong())
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) = count(bytes.size.toLong())
            override fun done(error: Throwable?) {
                if (error == null) upload(server)
                finish(if (error == null) TestType.DOWNLOAD else TestType.DOWNLOAD_AND_UPLOAD, error)
            }
        })
    }

    private fun upload(server: SpeedTestServer) {
        val url = server.uploadUrl ?: return finishLater(IOException("no upload URL"))
        socket = client.newWebSocket(request(url), object : Measurement(TestType.UPLOAD) {
            @Volatile private var queued = 0L

            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                thread(isDaemon = true, name = "ndt7-upload") {
                    var size = MIN_MESSAGE
                    while (!ended && !stopped && elapsedMicros() < MAX_MICROS) {
                        if (webSocket.queueSize() > 4L * size) {
                            Thread.sleep(5)
                        } else {
                            if (size < MAX_MESSAGE && size < queued / 16) size *= 2
                            if (!webSocket.send(Random.nextBytes(size).toByteString())) break
                            queued += size
                        }
                    }
                    webSocket.close(1000, null)
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                runCatching {
                    val info = JsonParser.parseString(text).asJsonObject.getAsJsonObject("TCPInfo")
                    info["BytesReceived"].asLong to info["ElapsedTime"].asLong
                }.onSuccess { (received, elapsed) -> report(received, elapsed) }
            }

            override fun done(error: Throwable?) = finish(TestType.UPLOAD, error)
        })
    }

    private fun finishLater(error: Throwable) {
        main.post { onFinished(null, error, TestType.UPLOAD) }
    }

    private fun request(url: String) = Request.Builder().url(url).header("Sec-WebSocket-Protocol", PROTOCOL).build()

    /** One measured stream: counts bytes, reports progress, and ends once on close or failure. */
    private abstract inner class Measurement(private val type: TestType) : WebSocketListener() {
        private var start = System.nanoTime()
        private var lastReport = 0L
        @Volatile private var bytes = 0L
        @Volatile protected var ended = false

        protected fun elapsedMicros() = (System.nanoTime() - start) / 1000

        private fun response(numBytes: Long, elapsed: Long = elapsedMicros()) =
            ClientResponse(ClientResponse.AppInfo(elapsed, numBytes.toDouble()), test = type.path)

        protected fun count(n: Long) {
            bytes += n
            report(bytes)
        }

        protected fun report(numBytes: Long, now: Long = elapsedMicros()) {
            bytes = numBytes
            if (now - lastReport < REPORT_MICROS) return
            lastReport = now
            val response = response(numBytes, now)
            main.post {
                if (stopped) return@post
                if (type == TestType.DOWNLOAD) onDownloadProgress(response) else onUploadProgress(response)
            }
        }

        protected fun finish(type: TestType, error: Throwable?) {
            val response = response(bytes)
            main.post { if (!stopped) onFinished(response, error, type) }
        }

        abstract fun done(error: Throwable?)

        private fun end(error: Throwable?) {
            if (ended) return
            ended = true
            if (!stopped) done(error)
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            start = System.nanoTime()
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            end(if (code == 1000) null else IOException("ndt7 ${type.path} closed: $code $reason"))
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = end(null)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = end(t)
    }

    companion object {
        const val PROTOCOL = "net.measurementlab.ndt.v7"
        const val DEFAULT_LOCATE_URL = "https://locate.measurementlab.net/v2/nearest/ndt/ndt7"
        private const val REPORT_MICROS = 250_000L
        private const val MAX_MICROS = 10_000_000L
        private const val MIN_MESSAGE = 1 shl 13
        private const val MAX_MESSAGE = 1 shl 20

        /** Where the server list comes from; SpeedModule sets it from the settings. */
        @JvmStatic
        @Volatile
        var locateUrl: String = DEFAULT_LOCATE_URL

        private val defaultClient: OkHttpClient by lazy {
            OkHttpClient.Builder().readTimeout(15, TimeUnit.SECONDS).build()
        }
    }
}
