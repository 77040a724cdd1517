/*
 * Pairs a country list with ct and location strings; @Keep keeps the class from being removed or
 * renamed by code shrinking.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

import androidx.annotation.Keep

@Keep
data class IpConfigure(
    var country: List<String>,
    var ct: String,
    var location: String
)
