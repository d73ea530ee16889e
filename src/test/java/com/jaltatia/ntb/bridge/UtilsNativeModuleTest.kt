package com.jaltatia.ntb.bridge

import android.content.Context
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.jaltatia.ntb.bridge.ReactHost.module
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import reactpackages.ExtensionPackages
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class UtilsNativeModuleTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val utils = ExtensionPackages().packages.single().module<UtilsNativeModule>(ReactHost.context())
    private val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))

    private fun resolved(call: (com.facebook.react.bridge.Promise) -> Unit) =
        ReactHost.ResolvedValue().also { call(it.promise) }.value

    @Test
    fun givesUuidSimCountryDnsGatewayClockFormatAndVersion() {
        telephony.setSimCountryIso("de")
        shadowOf(app.getSystemService(WifiManager::class.java)).setDhcpInfo(DhcpInfo().apply {
            dns1 = 0x0101A8C0 // 192.168.1.1, little-endian as dhcpInfo holds it
            gateway = 0xFE01A8C0.toInt()
        })
        ShadowSettings.set24HourTimeFormat(true)

        val uuid = utils.getUUIDSync()
        assertEquals(uuid, UUID.fromString(uuid).toString())
        assertNotEquals(uuid, utils.getUUIDSync())
        assertEquals("de", resolved(utils::getSimCountryIso))
        assertEquals("192.168.1.1", resolved(utils::getDns))
        assertEquals("192.168.1.254", resolved(utils::getGateway))
        assertTrue(utils.is24HourFormat())
        assertEquals("0.1.0", utils.syncGetTprnVersion())
    }

    @Test
    fun countryFallsBackToNetworkThenLocaleAndNoAddressIsEmpty() {
        telephony.setSimCountryIso("")
        telephony.setNetworkCountryIso("fr")
        assertEquals("fr", resolved(utils::getSimCountryIso))

        telephony.setNetworkCountryIso("")
        assertEquals(app.resources.configuration.locale.country, resolved(utils::getSimCountryIso))

        shadowOf(app.getSystemService(WifiManager::class.java)).setDhcpInfo(DhcpInfo())
        assertEquals("", resolved(utils::getDns))
        ShadowSettings.set24HourTimeFormat(false)
        assertFalse(utils.is24HourFormat())
    }
}
