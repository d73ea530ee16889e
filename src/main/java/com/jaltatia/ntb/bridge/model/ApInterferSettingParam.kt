/*
 * Holds seven thresholds for flagging identical-channel and adjacent-channel access-point
 * interference, and passes them between Android components as a Parcelable. Values are fixed at
 * construction and read through getters. equals and hashCode both use all seven fields.
 * writeToParcel and the nested creator must handle the fields in the same order, with each Boolean
 * carried as an Int.
 */
package com.jaltatia.ntb.bridge.model

import android.os.Parcel
import android.os.Parcelable

/**
 * With no arguments, both triggers are on, both minimum signals are -90, both maximums are 5 and
 * signalNum is 3. All values are kept as given, with no range check.
 */
class ApInterferSettingParam(
    private val signalNum: Int = 3,
    private val identicalTrigger: Boolean = true,
    private val identicalMinSignal: Int = -90,
    private val identicalMax: Int = 5,
    private val adjacentTrigger: Boolean = true,
    private val adjacentMinSignal: Int = -90,
    private val adjacentMax: Int = 5
): Parcelable {
    fun getAdjacentMax(): Int {
        return this.adjacentMax
    }

    fun getAdjacentMinSignal(): Int {
        return this.adjacentMinSignal
    }

    fun getAdjacentTrigger(): Boolean {
        return this.adjacentTrigger
    }

    fun getIdenticalMax(): Int {
        return this.identicalMax
    }

    fun getIdenticalMinSignal(): Int {
        return this.identicalMinSignal
    }

    fun getIdenticalTrigger(): Boolean {
        return this.identicalTrigger
    }

    fun getSignalNum(): Int {
        return this.signalNum
    }

    /**
     * Compares the fields in declaration order and returns false at the first mismatch, so two
     * objects are equal only when all seven values match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ApInterferSettingParam) {
            return false
        }
        val param = other
        if (this.signalNum != param.signalNum) {
            return false
        }
        if (this.identicalTrigger != param.identicalTrigger) {
            return false
        }
        if (this.identicalMinSignal != param.identicalMinSignal) {
            return false
        }
        if (this.identicalMax != param.identicalMax) {
            return false
        }
        if (this.adjacentTrigger != param.adjacentTrigger) {
            return false
        }
        if (this.adjacentMinSignal != param.adjacentMinSignal) {
            return false
        }
        if (this.adjacentMax != param.adjacentMax) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier polynomial over the fields in declaration order, letting
        // Int overflow wrap. Boolean fields add the JVM Boolean hash, 1231 for true and 1237 for
        // false. Any field used in equals must also be used here, or equal objects could hash
        // differently.
        var num = (((((((signalNum.hashCode() * 31) + identicalTrigger.hashCode()) * 31) + identicalMinSignal.hashCode()) * 31) + identicalMax.hashCode()) * 31) + adjacentTrigger.hashCode()
        return (((num * 31) + adjacentMinSignal.hashCode()) * 31) + adjacentMax.hashCode()
    }

    override fun toString(): String {
        val identicalTriggerLabel = ", identicalTrigger="
        val identicalMaxLabel = ", identicalMax="
        val adjacentTriggerLabel = ", adjacentTrigger="
        val adjacentMinSignalLabel = ", adjacentMinSignal="
        // The label locals only split up the literal, so the output reads like a data-class
        // toString, for example "ApInterferSettingParam(signalNum=3, identicalTrigger=true, ...)".
        return "ApInterferSettingParam(signalNum=" + signalNum + identicalTriggerLabel + identicalTrigger + ", identicalMinSignal=" + identicalMinSignal + identicalMaxLabel + this.identicalMax + adjacentTriggerLabel + this.adjacentTrigger + adjacentMinSignalLabel + this.adjacentMinSignal + ", adjacentMax=" + this.adjacentMax + ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the wire format that createFromParcel reads back. Adding, removing
     * or reordering a field means changing both places together. Booleans are written as 1 or 0
     * because only Ints are written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.signalNum)
        parcel.writeInt(if (this.identicalTrigger) 1 else 0)
        parcel.writeInt(this.identicalMinSignal)
        parcel.writeInt(this.identicalMax)
        parcel.writeInt(if (this.adjacentTrigger) 1 else 0)
        parcel.writeInt(this.adjacentMinSignal)
        parcel.writeInt(this.adjacentMax)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApInterferSettingParam> = ApInterferSettingParamCreator()
    }

    class ApInterferSettingParamCreator : Parcelable.Creator<ApInterferSettingParam> {
        override fun createFromParcel(parcel: Parcel): ApInterferSettingParam {
            // Named arguments make the code easy to read, but Kotlin still evaluates them left to
            // right, so the reads follow the write order. Any nonzero Int becomes true.
            return ApInterferSettingParam(
                signalNum = parcel.readInt(),
                identicalTrigger = parcel.readInt() != 0,
                identicalMinSignal = parcel.readInt(),
                identicalMax = parcel.readInt(),
                adjacentTrigger = parcel.readInt() != 0,
                adjacentMinSignal = parcel.readInt(),
                adjacentMax = parcel.readInt()
            )
        }

        /**
         * Returns an all-null array of the requested size, as the Parcelable.Creator contract
         * expects for typed array unmarshalling.
         */
        override fun newArray(size: Int): Array<ApInterferSettingParam?> {
            return arrayOfNulls(size)
        }
    }
}
