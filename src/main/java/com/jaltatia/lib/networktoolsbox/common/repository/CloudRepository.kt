/*
 * Provides network-tool lookups for the current account. IP connection info, IP location and MAC
 * vendor queries go to the cloud API with the account id and are subscribed on the io scheduler. A
 * local vendor lookup instead matches OUIs against a JSON table bundled in the app assets. The API
 * client is created once from the account context's cloud client, and clear() resets the
 * connectionIpInfo slot to null.
 */
package com.jaltatia.lib.networktoolsbox.common.repository

import android.app.Application
import android.content.Context

import com.jaltatia.cloud.bean.common.CloudResult
import com.jaltatia.cloud.bean.tool.MacVendorBean
import com.jaltatia.cloud.bean.tool.params.IpLocationParams
import com.jaltatia.cloud.bean.tool.params.LookupMacVendorParams
import com.jaltatia.cloud.bean.tool.result.ConnectionIpInfoResult
import com.jaltatia.cloud.bean.tool.result.IpLocationResult
import com.jaltatia.cloud.bean.tool.result.LookupMacVendorResult

import io.reactivex.Observable

import json.GsonHolder

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent

import com.google.gson.reflect.TypeToken

import api.NetworkToolApi

import com.jaltatia.lib.networktoolsbox.common.di.AccountContext

import base.BaseRepository

import io.reactivex.schedulers.Schedulers

class CloudRepository(accountContext: AccountContext) : BaseRepository(accountContext),
    Repository, KoinComponent {
    private val networkToolApi: NetworkToolApi = accountContext.cloudClient.create(NetworkToolApi::class.java)
    var connectionIpInfo: ConnectionIpInfoResult? = null

    override fun clear() {
        connectionIpInfo = null
    }

    /**
     * 获取当前联网IP信息
     */
    fun getCurrentConnectionIpInfo(): Observable<CloudResult<ConnectionIpInfoResult>> {
        return networkToolApi.getCurrentConnectionIpInfo(mAccountContext.accountInfo.accountId)
            .subscribeOn(Schedulers.io())
    }

    fun getIpLocation(ip: String): Observable<CloudResult<IpLocationResult>> {
        return networkToolApi.getIpLocation(mAccountContext.accountInfo.accountId, IpLocationParams(ip))
            .subscribeOn(Schedulers.io())
    }

    fun lookupMacVendorCloud(ouis: List<String>): Observable<CloudResult<LookupMacVendorResult>> {
        return networkToolApi.lookupMacVendor(
            mAccountContext.accountInfo.accountId,
            LookupMacVendorParams(ouis)
        ).subscribeOn(Schedulers.io())
    }

    /**
     * Runs on the IO dispatcher and reads and parses the whole asset table on every call. Each
     * requested OUI has its dashes stripped and is upper-cased before it is compared with every
     * key, so "00-1a-2b" matches key "001A2B" and is stored as "00-1a-2b". Results follow the
     * input order, duplicate inputs yield duplicate entries, and unmatched ones are dropped.
     */
    suspend fun lookupMacVendorLocal(ouis: List<String>): ArrayList<MacVendorBean> {
        return withContext(Dispatchers.IO) {
            val list = ArrayList<MacVendorBean>()
            val application = getKoin().get<Application>()
            val jsonFile = readFromAssets("mac_oui.json", application)
            // The anonymous subclass captures the generic map type so the parser builds a
            // String-to-String map.
            val type = object : TypeToken<HashMap<String, String>>() {}.type
            val printing = GsonHolder.gson.fromJson<HashMap<String, String>>(jsonFile, type)
            ouis.forEach { mac ->
                printing.entries.forEach {
                    if (mac.replace("-", "").uppercase() == it.key) {
                        list.add(MacVendorBean().apply {
                            oui = mac
                            vendor = it.value
                        })
                    }
                }
            }
            list
        }
    }

    /**
     * Concatenates the asset's lines with their line breaks removed. Any exception, including a
     * null name hitting !!, is printed and the text read so far is returned, so the result is an
     * empty string rather than null when nothing was read.
     */
    fun readFromAssets(fileName: String?, context: Context): String? {
        val buffer = StringBuilder()
        var bufferedReader: BufferedReader? = null
        var streamReader: InputStreamReader? = null
        var inputStream: InputStream? = null
        try {
            val assetsManager = context.resources.assets
            inputStream = assetsManager.open(fileName!!)
            streamReader = InputStreamReader(inputStream)
            bufferedReader = BufferedReader(streamReader)
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                buffer.append(line)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            // Readers are closed outermost first, and each is null if opening failed before it was
            // created.
            try {
                bufferedReader?.close()
                streamReader?.close()
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return buffer.toString()
    }
}
