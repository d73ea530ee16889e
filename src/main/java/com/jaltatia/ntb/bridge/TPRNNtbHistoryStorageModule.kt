/*
 * Exposes per-tool history records to React Native through blocking bridge calls, keyed by an
 * integer type. TPReactNtbFunctionType maps each type to a module, tool and record-type triple.
 * Each method first resolves the type; an unknown type turns the rest of the chain into a no-op,
 * or into an empty JSON array for reads. Reads, saves and bulk deletes pass the triple to
 * StorageApi, while a single delete passes only the record id. Errors are logged and swallowed, so
 * JavaScript never receives an exception from these calls.
 */
package com.jaltatia.ntb.bridge

import com.facebook.proguard.annotations.DoNotStrip
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.jaltatia.base.entity.storage.StorageRecordMessage
import logging.Logger
import org.json.JSONObject
import app.tools.StorageApi

class TPRNNtbHistoryStorageModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    private fun getNtbFunctionType(type: Int): TPReactNtbFunctionType? {
        // Linear search over the enum that returns null for any number with no matching entry,
        // such as 9 or -1.
        return TPReactNtbFunctionType.values().firstOrNull { functionType ->
            functionType.type == type
        }
    }

    override fun getName(): String = TAG

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    fun syncGetHistory(type: Int): String {
        // Starts as an empty array and is reassigned only when the whole chain completes, so any
        // exception leaves "[]" as the result.
        var historyJsonArray: JsonElement = JsonArray()
        try {
            val ntbFunctionType = getNtbFunctionType(type)
            historyJsonArray = ntbFunctionType?.let {
                // Here the message only carries the lookup triple; its id of 0 and its empty
                // record are not passed on.
                StorageRecordMessage(
                    0L,
                    it.moduleName,
                    it.toolName,
                    it.recordType,
                    "",
                )
            }?.let {
                StorageApi.queryRecords(
                    reactApplicationContext,
                    it.moduleName,
                    it.toolName,
                    it.recordType
                )
            }.let { list ->
                // Each record is returned with its database id merged in, or raw if it is not a JSON object
                list?.map { item ->
                    try {
                        // A record such as {"ms":12} with id 5 becomes {"ms":12,"id":5}, which
                        // hands JavaScript the id that syncDeleteHistoryItem takes. A record that
                        // does not parse as a JSON object, such as a bare array, is returned
                        // unchanged and without an id.
                        JSONObject(item.record).put("id", item.id).toString()
                    } catch (e: Exception) {
                        item.record
                    }
                }
            }?.let {
                // Gson serialises a list of strings, so the result is a JSON array of JSON
                // strings, such as ["{\"ms\":12,\"id\":5}"], and each element must be parsed
                // again. A null or empty list gives [].
                JavaOnlyArray.from(it).toArrayList()
            }.let { list ->
                if (!list.isNullOrEmpty()) Gson().toJsonTree(list).asJsonArray else JsonArray()
            }
            Logger.info(
                "syncGetHistory ",
                historyJsonArray.toString()
            )
        } catch (e: Throwable) {
            Logger.e("syncGetHistory ", e.message.toString())
        }
        return historyJsonArray.toString()
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    fun syncSaveHistory(type: Int, history: String) {
        try {
            val ntbFunctionType = getNtbFunctionType(type)
            ntbFunctionType?.let {
                // The history string is stored as given, with no check that it is JSON.
                StorageRecordMessage(
                    0L,
                    it.moduleName,
                    it.toolName,
                    it.recordType,
                    history,
                )
            }?.let {
                StorageApi.saveRecord(
                    reactApplicationContext,
                    it.moduleName,
                    it.toolName,
                    it.recordType,
                    it.record
                )
            }
        } catch (e: Exception) {
            Logger.e("syncSaveHistory", e.message.toString())
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    fun syncDeleteHistoryItem(type: Int, id: Double) {
        try {
            // The type only gates the call, and the record is deleted by id alone. The id arrives
            // as a JavaScript number (Double) and is truncated to Long, so 5.0 becomes 5.
            getNtbFunctionType(type)?.let {
                StorageApi.deleteRecord(
                    reactApplicationContext,
                    id.toLong()
                )
            }
        } catch (e: Throwable) {
            Logger.e("syncClearHistory ", e.message.toString())
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    fun syncClearHistory(type: Int) {
        try {
            val ntbFunctionType = getNtbFunctionType(type)
            ntbFunctionType?.let {
                StorageRecordMessage(
                    0L,
                    it.moduleName,
                    it.toolName,
                    it.recordType,
                    "",
                )
            }?.let {
                // Unlike syncDeleteHistoryItem, no id is passed; the call is scoped only by this
                // type's module, tool and record type.
                StorageApi.deleteRecords(
                    reactApplicationContext,
                    it.moduleName,
                    it.toolName,
                    it.recordType,
                )
            }
        } catch (e: Throwable) {
            Logger.e("syncClearHistory ", e.message.toString())
        }
    }

    companion object {
        private const val TAG = "TPRNNtbHistoryStorageModule"

    }
}
