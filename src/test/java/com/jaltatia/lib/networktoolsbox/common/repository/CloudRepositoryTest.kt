package com.jaltatia.lib.networktoolsbox.common.repository

import client.CloudClient
import com.jaltatia.cloud.define.CloudException
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.toolscloud.ToolsCloudStandIn

@RunWith(RobolectricTestRunner::class)
class CloudRepositoryTest {
    private val cloud = ToolsCloudStandIn().start()
    private val repo = CloudRepository(AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())))

    @After
    fun stop() = cloud.stop()

    @Test
    fun publicIpOfTheConnectionIsLocated() {
        cloud.natAddress = "8.8.8.8"
        val info = repo.getCurrentConnectionIpInfo().blockingFirst().result
        assertEquals(listOf("8.8.8.8", "Mountain View", "Google LLC"), listOf(info.ip, info.city, info.telecomCarrier))
        assertEquals("Brisbane", repo.getIpLocation("1.1.1.1").blockingFirst().result.city)
    }

    @Test
    fun reservedAddressesFailWithTheirCode() {
        for (ip in listOf("192.168.1.10", "fe80::1")) {
            val error = runCatching { repo.getIpLocation(ip).blockingFirst() }.exceptionOrNull()
            assertEquals(-23103, (error?.cause as CloudException).errCode)
        }
        // with no NAT the stand-in sees the loopback address the call comes from
        val error = runCatching { repo.getCurrentConnectionIpInfo().blockingFirst() }.exceptionOrNull()
        assertEquals(-23103, (error?.cause as CloudException).errCode)
    }

    @Test
    fun macVendorsAreFoundByOui() {
        val vendors = repo.lookupMacVendorCloud(listOf("B8-27-EB", "00-00-00")).blockingFirst().result.vendors
        assertEquals(listOf("B8-27-EB" to "Raspberry Pi Foundation"), vendors.map { it.oui to it.vendor })
    }
}
