package com.jaltatia.base.entity.storage

import java.io.Serializable

/**
 * One stored record: recordName and recordSubName are the module and tool it belongs to.
 */
class StorageRecordMessage(
    @JvmField val id: Long,
    @JvmField val recordName: String?,
    @JvmField val recordSubName: String?,
    @JvmField val recordType: String?,
    @JvmField val record: String?,
) : Serializable {
    val moduleName: String? get() = recordName
    val toolName: String? get() = recordSubName
}
