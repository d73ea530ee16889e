/*
 * Encryption types, which Gson matches against the exact strings "AES" and "KLAP".
 */
package com.jaltatia.base.util.wireless.tdp.bean

import com.google.gson.annotations.SerializedName

enum class EnumEncryptType {
    @SerializedName("AES")
    AES,

    @SerializedName("KLAP")
    KLAP
}
