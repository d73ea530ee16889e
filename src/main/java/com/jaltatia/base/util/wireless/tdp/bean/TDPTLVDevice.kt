/*
 * Models a device reported over TDP whose fields arrive as TLV records, adding network, login and
 * firmware details to TDPGenericDevice. The TLVType annotations tie each property to a record type
 * number, and the custom adapters convert raw values into booleans or a subnet mask string. The
 * init block copies the constructor arguments into the properties. getDeviceIdMd5 returns the
 * device ID unchanged when isEncrypted is set, and otherwise returns the MD5 hex of the ID placed
 * inside a fixed text template.
 */
package com.jaltatia.base.util.wireless.tdp.bean

import com.jaltatia.libtputility.tlv.annotation.TLVCustomAdapter
import com.jaltatia.libtputility.tlv.annotation.TLVType
import util.codec.Hasher

open class TDPTLVDevice @JvmOverloads constructor(
    ip: String = "",
    mac: String = "",
    deviceId: String = "",
    deviceType: String? = null,
    deviceModel: String? = null,
    factoryDefault: Boolean = false,
    subnetMask: String? = null,
    hostname: String? = null,
    ssid: String? = null,
    productId: Int? = null,
    loginMode: Int = 1,
    tpFileEnable: Boolean = false,
    isEncrypted: Boolean = false,
    nickname: String? = null,
    fwType: Int = 0
) : TDPGenericDevice(
    ip,
    mac,
    deviceId,
    deviceType,
    deviceModel,
    factoryDefault
) {
    /**
     * The number in TLVType selects the TLV record whose value fills this property.
     */
    @TLVType(3)
    val ssid: String?
    var nickname: String? = null
    @TLVType(4)
    val productId: Int?

    @TLVType(8)
    val loginMode: Int

    /**
     * ByteToBoolAdapter turns the raw record byte into a Boolean.
     */
    @TLVType(10)
    @TLVCustomAdapter(ByteToBoolAdapter::class)
    val tpFileEnable: Boolean

    @TLVType(17)
    @TLVCustomAdapter(StrictByteToBoolAdapter::class)
    val isEncrypted: Boolean

    @TLVType(5)
    val hostname: String?
    var fwType = 0

    /**
     * The subnet mask goes through CompatSubnetMaskAdapter rather than plain string decoding.
     */
    @TLVType(6)
    @TLVCustomAdapter(CompatSubnetMaskAdapter::class)
    val subnetMask: String?

    override fun getDeviceIdMd5(): String =
        if (isEncrypted) {
            deviceId
        } else {
            // The !! throws NullPointerException if Hasher returns null.
            Hasher.md5Hex("TETHER_KEY_V1_($deviceId)")!!
        }


    /**
     * This runs after the nickname and fwType initializers above, so the constructor arguments
     * replace their null and 0 defaults.
     */
    init {
        this.ssid = ssid
        this.productId = productId
        this.loginMode = loginMode
        this.tpFileEnable = tpFileEnable
        this.isEncrypted = isEncrypted
        this.nickname = nickname
        this.fwType = fwType
        this.hostname = hostname
        this.subnetMask = subnetMask
    }
}
