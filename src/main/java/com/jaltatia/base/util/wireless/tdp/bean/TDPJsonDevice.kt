/*
 * Extends the generic device with fields that carry no TLV type and so come only from JSON. It
 * forwards the six shared values to the base constructor and leaves ttl at its default.
 */
package com.jaltatia.base.util.wireless.tdp.bean

import com.google.gson.annotations.SerializedName

/**
 * When parsing, firmwareVer accepts firmware_ver or firmware_version; Gson writes it back as
 * firmware_ver.
 */
open class TDPJsonDevice @JvmOverloads constructor(
    ip:String = "",
    mac:String = "",
    deviceId:String = "",
    deviceType:String? = null,
    deviceModel:String? = null,
    factoryDefault:Boolean = false,
    @SerializedName("device_name") var deviceName:String? = null,
    @SerializedName("mgt_encrypt_schm") val encryptScheme:EncryptScheme? = null,
    @SerializedName("encrypted_info") val encryptedInfo:EncryptedInfo? = null,
    @SerializedName("hardware_version") val hardwareVer:String? = null,
    @SerializedName(value="firmware_ver", alternate = ["firmware_version"]) val firmwareVer:String? = null
) : TDPGenericDevice(ip, mac, deviceId, deviceType, deviceModel, factoryDefault)
