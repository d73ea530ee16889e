/*
 * Describes one network's channel span on a band: its SSID, start and end channels, RSSI, display
 * colour and a selected flag. It is immutable and passed between components as a Parcelable. The
 * parcel layout is the constructor parameter order, so writeToParcel, the creator and the
 * constructor must stay in step. equals and hashCode cover all seven fields.
 */
package com.jaltatia.ntb.bridge.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorInt

/**
 * SSID defaults to the "<Hidden SSID>" text, colour to DEFAULT_COLOR, and selected to true. band,
 * startChannel, endChannel and rssi have no defaults and no range checks.
 */
class ChannelInterferResult(
    private val band: Int,
    private val ssid: String = "<Hidden SSID>",
    private val startChannel: Int,
    private val endChannel: Int,
    private val rssi: Int,
    @ColorInt
    private val color: Int = DEFAULT_COLOR,
    private val selected: Boolean = true
): Parcelable {
    fun getBand(): Int {
        return this.band
    }

    fun getEndChannel(): Int {
        return this.endChannel
    }

    fun getRssi(): Int {
        return this.rssi
    }

    fun getSsid(): String {
        return this.ssid
    }

    fun getStartChannel(): Int {
        return this.startChannel
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChannelInterferResult) {
            return false
        }
        val result = other
        if (this.band != result.band) {
            return false
        }
        if (this.ssid != result.ssid) {
            return false
        }
        if (this.startChannel != result.startChannel) {
            return false
        }
        if (this.endChannel != result.endChannel) {
            return false
        }
        if (this.rssi != result.rssi) {
            return false
        }
        if (this.color != result.color) {
            return false
        }
        // selected is the last field checked, so colour and selected both count toward equality,
        // even though only five fields have getters.
        return this.selected == result.selected
    }

    override fun hashCode(): Int {
        // Same 31-multiplier fold as the other models, split over two lines. The first line ends
        // by multiplying by 31 ahead of rssi, and the second line adds rssi, colour and selected
        // in that order.
        var num = ((((((band.hashCode() * 31) + ssid.hashCode()) * 31) + startChannel.hashCode()) * 31) + endChannel.hashCode()) * 31
        return (((num + rssi.hashCode()) * 31) + color.hashCode()) * 31 + selected.hashCode()
    }

    override fun toString(): String {
        val ssidLabel = ", ssid="
        val startChannelLabel = ", startChannel="
        val endChannelLabel = ", endChannel="
        val rssiLabel = ", rssi="
        val colorLabel = ", color="
        return "ChannelInterferResult(band=" + band + ssidLabel + ssid + startChannelLabel + this.startChannel + endChannelLabel + this.endChannel + rssiLabel + this.rssi + colorLabel + this.color + ", selected=" + this.selected + ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is band, ssid, startChannel, endChannel, rssi, color, selected. ssid is a
     * non-null String here, so a null is never written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(band)
        parcel.writeString(ssid)
        parcel.writeInt(startChannel)
        parcel.writeInt(endChannel)
        parcel.writeInt(rssi)
        parcel.writeInt(color)
        parcel.writeInt(if (selected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelInterferResult> = ChannelInterferResultCreator()

        /**
         * Used only as the colour constructor default, so objects built from a parcel always carry
         * an explicit colour instead.
         */
        private const val DEFAULT_COLOR = -1
    }

    class ChannelInterferResultCreator : Parcelable.Creator<ChannelInterferResult> {

        override fun createFromParcel(parcel: Parcel): ChannelInterferResult {
            // The positional reads rely on the constructor parameter order matching the write
            // order. The !! throws if the parcel holds a null string where ssid was expected.
            return ChannelInterferResult(parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ChannelInterferResult?> {
            return arrayOfNulls(size)
        }
    }
}
