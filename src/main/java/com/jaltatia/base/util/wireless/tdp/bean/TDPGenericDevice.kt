/*
 * Holds a device's fields, each tagged with a TLV type code for binary decoding. Several also
 * carry a snake_case Gson name for JSON. StrictByteToBoolAdapter converts the factoryDefault
 * value. The MAC serves as the context id, and ttl starts at the construction time in
 * milliseconds.
 */
package com.jaltatia.base.util.wireless.tdp.bean

import com.google.gson.annotations.SerializedName
import com.jaltatia.libtputility.tlv.adapter.IPAdapter
import com.jaltatia.libtputility.tlv.annotation.TLVCustomAdapter
import com.jaltatia.libtputility.tlv.annotation.TLVType

import json.GsonHolder

import app.net.message.Payload as TdpDevice

import java.io.Serializable

/**
 * TDP 协议设备类（见 [TDPJsonDevice]）
 */
abstract class TDPGenericDevice @JvmOverloads constructor(
    /**
     * TLV 中的 IP 由 IPAdapter 转换为字符串
     */
    @field:TLVType(1)
    @field:TLVCustomAdapter(IPAdapter::class)
    val ip:String = "",
    @field:TLVType(2)
    val mac:String = "",
    @field:TLVType(16)
    @SerializedName("device_id")
    var deviceId:String = "",
    @field:TLVType(9)
    @SerializedName("device_type") val deviceType:String? = null,
    @field:TLVType(4096)
    @SerializedName("device_model") val deviceModel:String? = null,
    @field:TLVType(4097)
    @field:TLVCustomAdapter(StrictByteToBoolAdapter::class)
    @SerializedName("factory_default") val factoryDefault:Boolean = false,
    @JvmField var ttl: Long = System.currentTimeMillis()
) : TdpDevice, Serializable {

    /**
     * Returns deviceId unchanged; the method is open, so subclasses may return something else.
     */
    open fun getDeviceIdMd5():String{
        return deviceId
    }
    override fun setTtl(ttl: Long) {
        this.ttl = ttl
    }
    /**
     * Devices with the same mac share one context id.
     */
    override fun getContextId(): String? {
        return mac
    }
    override fun toString(): String {
        return GsonHolder.gson.toJson(this)
    }
}
