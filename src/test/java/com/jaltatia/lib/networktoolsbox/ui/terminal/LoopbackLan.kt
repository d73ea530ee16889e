package com.jaltatia.lib.networktoolsbox.ui.terminal

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import app.wifi.scan.ArpReader
import app.wifi.scan.SubnetScanner
import app.wifi.scan.WebTitleScanner
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration

/**
 * The Wi-Fi the scans run on, made of loopback hosts: the phone is 127.0.0.1 on 127.0.0.0/29; the ping
 * script answers for .1 to .4; 127.0.0.2 serves a web page titled "Office Printer", 127.0.0.3 listens on
 * the RTSP probe port; the ARP file gives .2, .3 and .4 their MACs (08:00:27 is known to mac_oui.json,
 * 00:50:56 only to the cloud stand-in) and holds .5, which answers nothing: only the ARP table knows it.
 */
class LoopbackLan(private val app: Application) : Closeable {
    private val dir = createTempDir("lan")
    private val rtsp = ServerSocket(0, 8, InetAddress.getByName("127.0.0.3"))
    private val http = HttpServer.create(InetSocketAddress("127.0.0.2", 0), 0).apply {
        createContext("/") { ex ->
            val page = "<html><head><title>Office Printer</title></head><body></body></html>".toByteArray()
            ex.sendResponseHeaders(200, page.size.toLong())
            ex.responseBody.use { it.write(page) }
        }
        start()
    }

    init {
        val ping = File(dir, "ping").apply {
            writeText("#!/bin/sh\nfor a; do ip=\$a; done\ncase \"\$ip\" in 127.0.0.1|127.0.0.2|127.0.0.3|127.0.0.4) exit 0;; esac\nexit 1\n")
            setExecutable(true)
        }
        val arp = File(dir, "arp").apply {
            writeText("IP address       HW type     Flags       HW address            Mask     Device\n" +
                    "127.0.0.2        0x1         0x2         08:00:27:00:00:02     *        wlan0\n" +
                    "127.0.0.3        0x1         0x2         00:50:56:00:00:03     *        wlan0\n" +
                    "127.0.0.4        0x1         0x2         aa:bb:cc:00:00:04     *        wlan0\n" +
                    "127.0.0.5        0x1         0x2         aa:bb:cc:00:00:05     *        wlan0\n")
        }
        SubnetScanner.setPingPath(ping.path)
        SubnetScanner.setRtspPort(rtsp.localPort)
        WebTitleScanner.setHttpPort(http.address.port)
        ArpReader.setArpFile(arp.path)
        app.getSharedPreferences("ntc_tools_sp", Context.MODE_PRIVATE).edit()
            .putString("tdp_broadcast_address", "127.0.0.1").commit()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = true
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"))
        shadowOf(info).setBSSID("02:00:00:00:00:01")
        shadowOf(info).setSSID("lab")
        shadowOf(info).setNetworkId(1)
        shadowOf(wifi).setConnectionInfo(info)
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { ipAddress = info.ipAddress; netmask = (248 shl 24) or 0xFFFFFF })
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    override fun close() {
        SubnetScanner.setPingPath("/system/bin/ping")
        SubnetScanner.setRtspPort(554)
        WebTitleScanner.setHttpPort(80)
        ArpReader.setArpFile(null)
        http.stop(0)
        rtsp.close()
        dir.deleteRecursively()
    }

    companion object {
        /** Runs the main looper, its clock 50 ms on a turn, until read() gives a value (a scan takes some 20 s). */
        fun <T> await(read: () -> T?): T {
            repeat(1500) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                read()?.let { return it }
                Thread.sleep(40)
            }
            throw AssertionError("timed out")
        }
    }
}
