/*
 * Gson-mapped record of HTTPS support, encryption type and HTTP port. Because every parameter has
 * a default, @JvmOverloads adds a no-argument constructor, and missing keys stay false, null and
 * 0.
 */
package com.jaltatia.base.util.wireless.tdp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EncryptScheme @JvmOverloads constructor(
    @SerializedName("is_support_https") val isSupportHttps: Boolean = false,
    @SerializedName("encrypt_type") val encryptType: EnumEncryptType? = null,
    @SerializedName("http_port") val httpPort: Int = 0
): Serializable
