/*
 * Mutable record for one access-point test entry: a title, content and signal text, plus optional
 * SSID, MAC, test time and co-channel and adjacent-channel text. Setters exist only for ssid, mac,
 * testTime and signal; the other fields stay as constructed. equals and hashCode cover all eight
 * fields, so changing a field changes the hash of an object already stored in a hash-based
 * collection.
 */
package com.jaltatia.ntb.bridge.model

class ApTestInfo(
    private var title: String,
    private var content: String,
    private var ssid: String?,
    private var mac: String?,
    private var testTime: String?,
    private var signal: String,
    private var coChannel: String? = null,
    private var adjChannel: String? = null
) {
    fun getMac(): String? {
        return mac
    }

    fun getSsid(): String? {
        return ssid
    }


    fun setMac(mac: String?) {
        this.mac = mac
    }

    fun setSignal(signal: String) {
        this.signal = signal
    }

    fun setSsid(ssid: String?) {
        this.ssid = ssid
    }

    fun setTestTime(testTime: String?) {
        this.testTime = testTime
    }

    /**
     * Field-by-field comparison in constructor order. Kotlin's != on the nullable Strings treats
     * two nulls as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ApTestInfo) {
            return false
        }
        val info = other
        if (title != info.title) {
            return false
        }
        if (content != info.content) {
            return false
        }
        if (ssid != info.ssid) {
            return false
        }
        if (mac != info.mac) {
            return false
        }
        if (testTime != info.testTime) {
            return false
        }
        if (signal != info.signal) {
            return false
        }
        if (coChannel != info.coChannel) {
            return false
        }
        if (adjChannel != info.adjChannel) {
            return false
        }
        return true
    }

    /**
     * Folds all eight fields with a 31 multiplier. Nullable fields use Kotlin's Any?.hashCode(),
     * which gives 0 for null, so an unset ssid, mac or channel value adds nothing. The local
     * `value` is reused for each nullable field only to hold it during its step.
     */
    override fun hashCode(): Int {
        var result = title.hashCode() * 31 + content.hashCode()
        val ssidValue = ssid
        result = ssidValue.hashCode() + (result * 31)
        var value = mac
        result = value.hashCode() + (result * 31)
        value = testTime
        result = value.hashCode() + (result * 31)
        result = signal.hashCode() + (result * 31)
        value = coChannel
        result = value.hashCode() + (result * 31)
        value = adjChannel
        result = (result * 31) + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApTestInfo(title=$title, content=$content, ssid=$ssid, mac=$mac, testTime=$testTime, signal=$signal, coChannel=$coChannel, adjChannel=$adjChannel)"
    }
}
