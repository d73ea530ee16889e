/*
 * Groups small device queries for React Native, answering some synchronously and the rest through
 * a Promise. Network addresses come from the DHCP info of WifiManager as packed integers, and
 * int2Ip turns them into dotted strings. The country code falls through several sources until one
 * of them is non-empty.
 */
package com.jaltatia.ntb.bridge

import android.content.Context
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.text.format.DateFormat
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.jaltatia.ntb.bridge.utils.LogFileSaveUtils
import java.util.UUID

/**
 *   android app utils
 */
class UtilsNativeModule(private var reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "UtilsNativeModule"
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getUUIDSync(): String {
        return UUID.randomUUID().toString()
    }

    @ReactMethod
    fun getSimCountryIso(promise: Promise) {
        // Falls back from the SIM's country to the registered network's country, then to the
        // configured locale, so a device without a SIM still reports the locale's country, such as
        // "US". The locale's country can itself be empty.
        val telephonyManager = reactContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var countryCode = telephonyManager.simCountryIso
        if (countryCode.isNullOrEmpty()) {
            countryCode = telephonyManager.networkCountryIso
        }
        if (countryCode.isNullOrEmpty()) {
            countryCode = reactContext.resources.configuration.locale.country
        }
        promise.resolve(countryCode)
    }

    @ReactMethod
    fun checkStoragePermissionAndSaveLog() {
        LogFileSaveUtils(reactContext).startSaveLog()
    }

    /**
     * Returns a fixed string that is not read from any build metadata.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun syncGetTprnVersion(): String {
        return "0.1.0"
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun is24HourFormat(): Boolean {
        return try {
            // Any exception while reading the setting is reported as a 12-hour clock (false).
            DateFormat.is24HourFormat(reactContext)
        } catch (e: Exception) {
            false
        }
    }

    @ReactMethod
    fun getDns(dnsGetPromise: Promise) {
        val wifiManager = reactContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Only the primary DNS server is reported, and a value of 0 resolves to an empty string.
        val dns = wifiManager.dhcpInfo.dns1
        dnsGetPromise.resolve(int2Ip(dns))
    }

    @ReactMethod
    fun getGateway(gatewayGetPromise: Promise) {
        val wifiManager = reactContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val gateway = wifiManager.dhcpInfo.gateway
        gatewayGetPromise.resolve(int2Ip(gateway))
    }

    /**
     * The packed address holds the first octet in its lowest byte, so bytes are emitted from low
     * to high: 0x0101A8C0 gives 192.168.1.1. Masking each byte with 0xFF keeps the output correct
     * for negative ints, which occur when the last octet is 128 or more, despite the
     * sign-extending shift.
     */
    private fun int2Ip(ip: Int): String {
        var ip = ip
        if (ip == 0) return ""
        val sb = StringBuilder()
        sb.append(ip and 0xFF).append(".")
        ip = ip shr 8
        sb.append(ip and 0xFF).append(".")
        ip = ip shr 8
        sb.append(ip and 0xFF).append(".")
        ip = ip shr 8
        sb.append(ip and 0xFF)
        return sb.toString()
    }
}
