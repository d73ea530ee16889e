package validator

import address.AddressUtil

/** Whether a typed target is a literal IPv4 or IPv6 address. */
object IpValidator {
    @JvmStatic
    fun isValid(ip: String?): Boolean = AddressUtil.isIpv4(ip) || AddressUtil.isIpv6(ip)
}
