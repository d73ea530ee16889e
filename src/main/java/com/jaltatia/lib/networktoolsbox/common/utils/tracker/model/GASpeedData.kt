/*
 * Parcelable bundle of bandwidth, upload and download figures with region and country code.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Numbers default to zero; region and countryCode default to empty but also accept null.
 */
@Parcelize
data class GASpeedData(

    /**
     * 带宽
     */
    val bandwidth: Int = 0,

    /**
     * 上行速度
     */
    val upload: Float = 0f,

    /**
     * 下行速度
     */
    val download: Float = 0f,

    /**
     * [region] 地区
     */
    val region: String? = "",

    /**
     * [countryCode] 国家码
     */
    val countryCode: String? = ""
) : Parcelable
