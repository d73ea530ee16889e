package com.jaltatia.ntb.bridge

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.wireguard.crypto.Key
import com.wireguard.crypto.KeyPair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService
import reactpackages.ExtensionPackages
import testsupport.NativeMapShadows
import testsupport.RecordingPromise
import java.awt.image.BufferedImage
import java.io.File
import java.security.MessageDigest
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NativeMapShadows.Bridge::class, NativeMapShadows.ReadableMap::class,
    NativeMapShadows.WritableMap::class, NativeMapShadows.ReadableArray::class, NativeMapShadows.WritableArray::class])
class TPVPNConnectionModuleTest {
    @get:Rule val tmp = TemporaryFolder()

    private lateinit var context: ReactApplicationContext
    private lateinit var vpn: TPVPNConnectionModule

    private val wgConfig = """
        [Interface]
        PrivateKey = ${KeyPair().privateKey.toBase64()}
        Address = 10.8.0.2/32
        [Peer]
        PublicKey = ${KeyPair().publicKey.toBase64()}
        AllowedIPs = 0.0.0.0/0
        Endpoint = 127.0.0.1:51820
    """.trimIndent()

    @Before
    fun createModuleAsTheHostDoes() {
        ShadowVpnService.setPrepareResult(null)
        context = ReactApplicationContext(ApplicationProvider.getApplicationContext())
        vpn = ExtensionPackages().packages.flatMap { it.createNativeModules(context) }
            .first { it.name == "VPNConnection" } as TPVPNConnectionModule
    }

    private fun config(id: String, protocol: String, name: String = id) = Arguments.createMap().apply {
        putString("identifier", id)
        putString("protocol", protocol)
        putString("name", name)
        if (protocol == "wireguard") putString("config", wgConfig)
        else putMap("config", Arguments.createMap().apply {
            putString("username", "user"); putString("password", "pw"); putString("fileData", "client\nremote 127.0.0.1 1194")
        })
    }

    private fun call(block: (RecordingPromise) -> Unit) = RecordingPromise().also(block)

    private fun identifiers() = (call { vpn.savedConfigs(it) }.value as ReadableArray).toArrayList()
        .map { (it as Map<*, *>)["identifier"] }

    @Test
    fun savedConfigsAreSavedReplacedEnabledAndDeleted() {
        vpn.save(config("wg-1", "wireguard"), RecordingPromise())
        vpn.save(config("ovpn-1", "openvpn"), RecordingPromise())
        vpn.save(config("wg-1", "wireguard", "renamed"), RecordingPromise())

        assertEquals(listOf("ovpn-1", "wg-1"), identifiers())
        // the first config saved becomes the enabled one
        assertEquals("wg-1", vpn.enabledConfig())
        assertEquals("ovpn-1", vpn.setEnabledConfig("ovpn-1"))

        val fresh = ExtensionPackages().packages.flatMap { it.createNativeModules(context) }
            .first { it.name == "VPNConnection" } as TPVPNConnectionModule
        val stored = (call { fresh.savedConfigs(it) }.value as ReadableArray).getMap(1)
        assertEquals("renamed", stored.getString("name"))
        assertEquals(wgConfig, stored.getString("config"))
        assertEquals("ovpn-1", fresh.enabledConfig())

        assertEquals(true, call { vpn.delete("ovpn-1", it) }.value)
        assertEquals("CONFIG_NOT_FOUND", call { vpn.delete("ovpn-1", it) }.code)
        assertEquals(listOf("wg-1"), identifiers())
    }

    @Test
    fun loginInfoIsStoredPerVendor() {
        val login = Arguments.createMap().apply { putString("account", "a@b.c"); putInt("expires", 3600) }
        assertEquals("acme", vpn.saveLoginInfo(login, "acme"))

        val loaded = call { vpn.loadLoginInfo("acme", it) }.value as ReadableMap
        assertEquals("a@b.c", loaded.getString("account"))
        assertEquals(3600.0, loaded.getDouble("expires"), 0.0)
        assertEquals(0, (call { vpn.loadLoginInfo("other", it) }.value as ReadableMap).toHashMap().size)
    }

    @Test
    fun keyPairAndPkcePairAreConsistent() {
        val keys = call { vpn.generateKeyPair(it) }.value as ReadableMap
        val private = Key.fromBase64(keys.getString("privateKey"))
        assertEquals(KeyPair(private).publicKey.toBase64(), keys.getString("publicKey"))

        val pair = JsonParser.parseString(vpn.generateCodeChallengePair()).asJsonObject
        val verifier = pair["CodeVerifier"].asString
        assertEquals(43, verifier.length)
        val s256 = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray())
        assertEquals(Base64.encodeToString(s256, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING),
            pair["CodeChallenge"].asString)
    }

    private fun png(name: String, qrText: String?): String {
        val image = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 240) for (y in 0 until 240) image.setRGB(x, y, 0xffffff)
        if (qrText != null) {
            val matrix = QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 240, 240)
            for (x in 0 until 240) for (y in 0 until 240) if (matrix[x, y]) image.setRGB(x, y, 0)
        }
        val file = tmp.newFile(name)
        ImageIO.write(image, "png", file)
        return Uri.fromFile(file).toString()
    }

    @Test
    fun qrCodeIsDecodedFromAnImageFile() {
        assertEquals(wgConfig, call { vpn.decodeImageQRCode(png("qr.png", wgConfig), it) }.value)
    }

    @Test
    fun imagesWithoutAQrCodeOrUnreadableAreRejected() {
        assertEquals("NO_QR_CODE_FOUND", call { vpn.decodeImageQRCode(png("blank.png", null), it) }.code)
        assertEquals("IMAGE_PROCESS_FAILED",
            call { vpn.decodeImageQRCode(Uri.fromFile(File(tmp.root, "missing.png")).toString(), it) }.code)
        val text = tmp.newFile("text.png").apply { writeText("not an image") }
        assertEquals("IMAGE_PROCESS_FAILED", call { vpn.decodeImageQRCode(Uri.fromFile(text).toString(), it) }.code)
    }

    @Test
    fun vpnStateReportsTheEnabledConfigAndTheDevicesVpnTransport() {
        assertEquals(true, (call { vpn.vpnStatus(it) }.value as ReadableMap).getBoolean("isEmpty"))
        vpn.save(config("wg-1", "wireguard"), RecordingPromise())
        val status = call { vpn.vpnStatus(it) }.value as ReadableMap
        assertEquals("wg-1", status.getString("identifier"))
        assertFalse(status.getBoolean("isConnected"))

        assertFalse(vpn.isVPNConnected())
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        assertTrue(vpn.isVPNConnected())
    }

    @Test
    fun startingAWireGuardTunnelStopsWhereGoBackendLoadsItsNativeLibrary() {
        vpn.save(config("wg-1", "wireguard"), RecordingPromise())
        val error = assertThrows(RuntimeException::class.java) { vpn.startVPNConnection("wg-1", RecordingPromise()) }
        assertTrue(error.cause is UnsatisfiedLinkError)
        assertTrue(error.message, error.message!!.contains("wg-go"))
    }

    @Test
    fun vpnConsentIsAskedFirstAndRefusalRejects() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        context.onHostResume(activity)
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.SETUP_VPN"))
        vpn.save(config("wg-1", "wireguard"), RecordingPromise())

        val promise = call { vpn.startVPNConnection("wg-1", it) }
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.net.vpn.SETUP_VPN", asked.intent.action)
        assertFalse(promise.settled)

        context.onActivityResult(activity, asked.requestCode, Activity.RESULT_CANCELED, null)
        assertEquals("Permission Denied", promise.code)
    }

    @Test
    fun openVpnStartChecksItsDataAndReportsTheMissingService() {
        val noUser = config("ovpn-2", "openvpn").apply {
            putMap("config", Arguments.createMap().apply { putString("fileData", "client") })
        }
        vpn.save(noUser, RecordingPromise())
        vpn.save(config("ovpn-1", "openvpn"), RecordingPromise())
        vpn.save(Arguments.createMap().apply { putString("identifier", "x"); putString("protocol", "ikev2") }, RecordingPromise())

        assertEquals("missing VPN config data", call { vpn.startVPNConnection("ovpn-2", it) }.message)
        assertEquals("Error", call { vpn.startVPNConnection("ovpn-1", it) }.code)
        assertEquals("protocol not supported", call { vpn.startVPNConnection("x", it) }.message)
        assertEquals("CONFIG_NOT_FOUND", call { vpn.startVPNConnection("no-such-config", it) }.code)
    }

    @Test
    fun stateBroadcastsSettleAPendingStartOnlyWhileTheHostIsResumed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.SETUP_VPN"))
        vpn.save(config("ovpn-1", "openvpn"), RecordingPromise())
        val broadcasts = LocalBroadcastManager.getInstance(context)
        val state = { s: String -> broadcasts.sendBroadcast(Intent("connectionState").putExtra("state", s)); shadowOf(Looper.getMainLooper()).idle() }

        context.onHostResume(activity)
        context.onHostPause()
        val ignored = call { vpn.startVPNConnection("ovpn-1", it) }
        state("CONNECTED")
        assertFalse(ignored.settled)

        context.onHostResume(activity)
        val pending = call { vpn.startVPNConnection("ovpn-1", it) }
        state("AUTH_FAILED")
        assertEquals("AUTH_FAILED", pending.code)
    }

    @Test
    fun stopResolvesWithNoTunnelUp() {
        val promise = call { vpn.stopVPNConnection(it) }
        val deadline = System.currentTimeMillis() + 5000
        while (!promise.settled && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(true, promise.value)
        assertNull(promise.code)
    }
}
