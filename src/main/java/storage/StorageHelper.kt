package storage

import android.content.Context
import app.tools.StorageApi
import com.jaltatia.base.entity.storage.StorageRecordMessage
import com.jaltatia.base.entity.storage.StorageSPMessage
import json.GsonHolder
import prefs.PreferenceStore

/**
 * The tools library's storage. Records (name, sub-name, type, JSON body) go to the app's record
 * database through app.tools.StorageApi, newest first; settings are key-value pairs in the
 * preferences file spName, passed as StorageSPMessage JSON (see com.jaltatia.base.util.wrap).
 */
class StorageHelper @JvmOverloads constructor(context: Context, spName: String = "tools_app_share") {
    private val context = context.applicationContext ?: context
    private val settings = PreferenceStore(context, spName)

    private fun message(json: String) = GsonHolder.gson.fromJson(json, StorageRecordMessage::class.java)

    fun insertRecord(msg: StorageRecordMessage): Boolean {
        StorageApi.saveRecord(context, msg.recordName, msg.recordSubName, msg.recordType, msg.record)
        return true
    }

    fun queryRecords(msg: StorageRecordMessage): List<StorageRecordMessage> =
        StorageApi.queryRecords(context, msg.recordName, msg.recordSubName, msg.recordType)

    /** Replaces the record of the message's id by the message (it is saved anew, newest). */
    fun updateRecord(json: String): Boolean {
        val msg = message(json)
        StorageApi.deleteRecord(context, msg.id)
        return insertRecord(msg)
    }

    fun deleteRecord(json: String): Boolean {
        StorageApi.deleteRecord(context, message(json).id)
        return true
    }

    fun clearRecords(json: String): Boolean {
        val msg = message(json)
        StorageApi.deleteRecords(context, msg.recordName, msg.recordSubName, msg.recordType)
        return true
    }

    private fun setting(json: String) = GsonHolder.gson.fromJson(json, StorageSPMessage::class.java)

    /** The stored string, or the message's own value when none is stored. */
    fun getString(json: String): String? = setting(json).let { settings.getString(it.key, it.stringValue) }

    fun putString(json: String): Boolean = setting(json).let { settings.putString(it.key, it.stringValue); true }

    fun getBoolean(json: String): Boolean = setting(json).let { settings.getBoolean(it.key, it.boolValue ?: false) }

    fun putBoolean(json: String): Boolean = setting(json).let { settings.putBoolean(it.key, it.boolValue ?: false); true }
}
