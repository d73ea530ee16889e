/*
 * Groups one examination's results by category into a Parcelable record, so the whole set can
 * travel through an Android Bundle or Intent.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Each section defaults to a new empty instance; only operator may be null.
 */
@Parcelize
data class Detail(
    /**
     * 安全数据
     */
    val safetyData: AllSafeData = AllSafeData(),
    /**
     * 信号数据
     */
    val signalData: SignalData = SignalData(),
    /**
     * 网速信息
     */
    val speedData: AllSpeedData = AllSpeedData(),
    /**
     * Ping数据
     */
    val pingData: PingData = PingData(),

    /**
     * 无线质量数据
     */
    val interfereData: InterfereData = InterfereData(),
    /**
     *
     * 特殊网页访问
     */
    val webpageData: WebpageData = WebpageData(),
    /**
     *
     * 接入设备
     */
    val apData: ApData = ApData(),

    val networkInfo: NetworkInfo = NetworkInfo(),
    val operator: String? = null,
) : Parcelable
