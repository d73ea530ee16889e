/*
 * Sort direction that Gson writes and reads as the strings "asc" and "desc".
 */
package com.jaltatia.cloud.bean.push;

import com.google.gson.annotations.SerializedName;

public enum EnumNotificationDirection {
    @SerializedName("asc")
    ASC,
    @SerializedName("desc")
    DESC
}
