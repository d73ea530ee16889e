/*
 * Gson-mapped holder for an encrypted payload, with a symmetric scheme name, a key and data, each
 * null when its key is absent.
 */
package com.jaltatia.base.util.wireless.tdp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EncryptedInfo @JvmOverloads constructor(
    @SerializedName("sym_schm") var symmetricScheme: String? = null,
    @SerializedName("key") var key: String? = null,
    @SerializedName("data") var data: String? = null,
): Serializable
