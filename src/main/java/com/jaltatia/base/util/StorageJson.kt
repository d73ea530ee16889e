@file:JvmName("StorageJson")

package com.jaltatia.base.util

import json.GsonHolder

/**
 * A storage message (StorageSPMessage, StorageRecordMessage) as the JSON the storage calls take.
 */
fun Any.wrap(): String = GsonHolder.gson.toJson(this)
