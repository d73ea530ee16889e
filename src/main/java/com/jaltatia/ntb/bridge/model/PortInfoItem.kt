/*
 * Pairs a port name with a description and passes the pair between components as a Parcelable. The
 * Parcel constructor reads the two strings in the order writeToParcel writes them, name first. Two
 * items are equal when both strings match, and hashCode combines the same two strings.
 */
package com.jaltatia.ntb.bridge.model

import android.os.Parcel
import android.os.Parcelable

class PortInfoItem(val portName: String, val portDesc: String) : Parcelable {

    /**
     * Reads name then description. Either !! throws if the parcel holds a null at that position.
     */
    constructor(parcel: Parcel): this(parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.portName)
        parcel.writeString(this.portDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PortInfoItem) {
            return false
        }
        val item = other
        return if (!(this.portName == item.portName)) {
            false!!
        } else if (!(this.portDesc == item.portDesc)) {
            false!!
        } else {
            true!!
        }
    }

    override fun hashCode(): Int {
        // Name hash times 31 plus description hash. Int overflow wraps.
        return (this.portName.hashCode() * 31) + this.portDesc.hashCode()
    }

    override fun toString(): String {
        return "PortInfoItem(portName=" + this.portName + ", portDesc=" + this.portDesc + ")"
    }

    companion object {
        @JvmField
        val CREATOR = PortInfoItemCreator()
    }

    class PortInfoItemCreator : Parcelable.Creator<PortInfoItem> {
        override fun createFromParcel(parcel: Parcel): PortInfoItem {
            return PortInfoItem(parcel)
        }

        override fun newArray(size: Int): Array<PortInfoItem?> {
            return  arrayOfNulls(size)
        }

    }
}
