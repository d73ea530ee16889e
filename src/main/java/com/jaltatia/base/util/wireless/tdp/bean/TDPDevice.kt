/*
 * Declares TLV type codes as file-private constants: bytes for codes 0x01 to 0x11, and shorts for
 * 0x1000 and 0x1001, which are too wide for a byte.
 */
package com.jaltatia.base.util.wireless.tdp.bean

private const val TDP_TLV_TYPE_IP: Byte = 0x01

private const val TDP_TLV_TYPE_MAC: Byte = 0x02

private const val TDP_TLV_TYPE_SSID: Byte = 0x03

private const val TDP_TLV_TYPE_PRODUCT_ID: Byte = 0x04

private const val TDP_TLV_TYPE_HOSTNAME: Byte = 0x05

private const val TDP_TLV_TYPE_SUBNET_MASK: Byte = 0x06

private const val TDP_TLV_TYPE_LOGIN_MODE: Byte = 0x08

private const val TDP_TLV_TYPE_DEVICE_TYPE: Byte = 0x09

private const val TDP_TLV_TYPE_TP_FILE_ENABLE: Byte = 0x0A

/**
 * 0x10 is 16, the TLVType literal on deviceId in TDPGenericDevice.
 */
private const val TDP_TLV_TYPE_DEVICE_ID: Byte = 0x10

private const val TDP_TLV_TYPE_IS_ENCRYPTED: Byte = 0x11

/**
 * 0x1000 and 0x1001 are 4096 and 4097, the literals on deviceModel and factoryDefault.
 */
private const val TDP_DEVICE_MODEL: Short = 0x1000

private const val TDP_FACTORY_DEFAULT: Short = 0x1001
